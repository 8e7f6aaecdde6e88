/*
 * Confirm action of the "get more credits" dialog that CreditsObserver shows: it closes the
 * pre-call popup, then either posts a sticky event or switches the host HomeActivity to the second
 * item of its bottom navigation.
 */
package app.call.basecall.ui;

import android.widget.PopupWindow;

import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;

import app.util.common.DialogUtil;

import org.greenrobot.eventbus.EventBus;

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
        if (fragment.getActivity() == null) {
            // With no activity, only the sticky event "get_free_credits" is posted; HomeActivity
            // takes it.
            EventBus.getDefault().postSticky("get_free_credits");
        } else {
            // The cast requires the host to be HomeActivity.
            HomeActivity activity = (HomeActivity) fragment.getActivity();
            // The controller is looked up lazily from the fragment_home_host container and cached
            // on the activity.
            if (activity.navController == null) {
                activity.navController = Navigation.findNavController(activity, R.id.fragment_home_host);
            }
            // Item 1 is the second menu entry; NavigationUI navigates to the destination whose id
            // matches that item.
            NavigationUI.onNavDestinationSelected(activity.bottomNav.getMenu().getItem(1), activity.navController);
        }
    }
}
