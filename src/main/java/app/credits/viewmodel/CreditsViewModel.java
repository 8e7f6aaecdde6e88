/*
 * Empty ViewModel whose nested marker interface Callback types the credits observer's callback.
 */
package app.credits.viewmodel;

import androidx.lifecycle.ViewModel;

public class CreditsViewModel extends ViewModel {

    public interface Callback {

    }
}
