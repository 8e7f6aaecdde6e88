/*
 * A ViewModel with no fields or methods of its own.
 */
package app.ads.viewmodel;

import androidx.lifecycle.ViewModel;

public class AdsViewModel extends ViewModel {
}
