package app.call.basecall.ui;

import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean.BeanReturnPreCall;

import app.util.common.DialogUtil;

/** Shows the call rate and remaining minutes in the pre-call popup.
 * */
public class CreditsObserver implements Observer {

    /**
     * The fields are written to the shared fragment, so the response to the popup's latest
     * request sets ratePerMinute and callMinutes for startCall.
     */
    public final BaseCallFragment fragment;
    public final PopupWindow popup;
    public final BaseCallFragment.PreCallViews views;

    public CreditsObserver(BaseCallFragment fragment, PopupWindow popup, BaseCallFragment.PreCallViews views) {
        this.fragment = fragment;
        this.popup = popup;
        this.views = views;
    }

    @Override
    public final void onChanged(Object o) {
        BeanReturnPreCall preCall = (BeanReturnPreCall) o;
        // A null result leaves the button in its waiting state.
        if (preCall == null) {
            // No result, do nothing

            return;
        }
        // Call rates exist
        if (preCall.errcode == 0) {
            // A balance equal to the rate counts as too low: 10 points at 10 credits/min opens the
            // get-more-credits dialog.
            fragment.ratePerMinute = preCall.points;    // credits/min
            // If not enough credits
            if (fragment.userStore.userInfo.points <= fragment.ratePerMinute) {
                // Get more credits or invite friends
                DialogUtil.showMessageDialogWithCallback(fragment.context, null,
                        null, R.string.get_more_credits, new GetCreditsCallback(fragment, popup));
            } else {
                // Minutes use integer division: 25 points at 10 credits/min gives 2, and the
                // remainder is dropped.
                views.creditLayout.setVisibility(View.VISIBLE);
                // calculate available call minutes
                fragment.callMinutes = fragment.userStore.userInfo.points / fragment.ratePerMinute;
                // set the info on the pre-call views
                views.remainingTimeView.setText(String.valueOf(fragment.callMinutes));
                views.callButton.setText("Call(" + preCall.points + " credits/min)");
                views.callButton.setClickable(true);
            }
        } else { // Call rates not exist
            // Hide views for credits available and call time remaining
            views.creditLayout.setVisibility(View.GONE);
            // Prompt country not support to call
            DialogUtil.showMessageDialog(fragment.context, null, null, R.string.call_rates_not_exist);
            // The call button stays non-clickable while the selected country has no rate.
            views.callButton.setClickable(false);

        }
    }
}
