package app.call.basecall.ui;

import android.widget.PopupWindow;

import f.r.e.y;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;

import app.util.common.DialogUtil;

/**
 * Confirm action of the get-more-credits dialog; the popup is always dismissed first.
 */
public class GetCreditsCallback implements DialogUtil.ActionCallback {
    // Attributes and constructor
    public final BaseCallFragment fragment;
    public final PopupWindow popup;

    public GetCreditsCallback(BaseCallFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }


    // Since fragment in the homeActivity, activity will be homeActivity
    @Override
    public final void onConfirm() {
        popup.dismiss();
        if (fragment.getLifecycleActivity() == null) {
            // With no activity, only the string "get_free_credits" is handed to m.a.a.c.b().j.
            m.a.a.c.b().j("get_free_credits");
        } else {
            // The cast throws ClassCastException if the host is not HomeActivity.
            HomeActivity activity = (HomeActivity) fragment.getLifecycleActivity();
            if (activity.navController == null) {
                activity.navController = y.b(activity, R.id.fragment_home_host);
            }
            // Selects bottom navigation item at index 1.
            f.t.t.b.x(activity.bottomNav.getMenu().getItem(1), activity.navController);
        }
    }
}
