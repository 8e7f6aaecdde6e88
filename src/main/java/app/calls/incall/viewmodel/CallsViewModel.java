/*
 * ViewModel subclass for the in-call screen, declaring no fields or methods.
 */
package app.calls.incall.viewmodel;

import androidx.lifecycle.ViewModel;

public class CallsViewModel extends ViewModel {

}
