package freecall.unlimitedcalls.freephonecall.allmodule.getcredits.comcredit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.LoginTimeChecker;
import app.rewards.result.ActionResult;

import org.greenrobot.eventbus.EventBus;

/**
 * On a new day refills the wheel, video and credit counters, then tells the credits screen and
 * the notifications to show them.
 */
public class DateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LoginTimeChecker.checkLoginTimeChanged();
        EventBus.getDefault().post(new ActionResult("date_changed", true));
    }
}
