/*
 * Empty ViewModel; ParamSubscriber accepts one in its constructor but keeps no reference.
 */
package app.param.viewmodel;

import androidx.lifecycle.ViewModel;

public class ParamViewModel extends ViewModel {

}
