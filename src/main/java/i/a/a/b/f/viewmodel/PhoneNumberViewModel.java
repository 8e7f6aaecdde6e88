/*
 * Empty ViewModel with no state; its type is the first parameter of PhoneNumberObserver's
 * constructor.
 */
package i.a.a.b.f.viewmodel;

import androidx.lifecycle.ViewModel;

public class PhoneNumberViewModel extends ViewModel {
}
