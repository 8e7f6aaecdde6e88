/*
 * Keeps two status-bar notifications in step with the user's state: a sign-in reminder under id 16
 * and a wheel-and-credits summary under id 32, both in one group on channel "1". onCreate
 * subscribes the service to the default EventBus and registers a receiver for date changes, and
 * onDestroy undoes both, so the two must stay paired. Each start command and each matching bus
 * event calls the show methods again, which either rebuild a notification or cancel it by the same
 * id.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.getcredits.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.comcredit.DateChangeReceiver;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

import app.core.SdkInitializer;

import app.rewards.wheel.WheelCreditsStore;
import app.rewards.result.ActionResult;
import app.util.common.AppLogger;
import app.util.common.PrefsHelper;
import app.util.common.UserInfoHolder;

import app.signin.SignInEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("WrongConstant")
public class ForegroundService extends Service {

    public ForegroundService() {
    }
    /**
     * Channel id passed both to the NotificationChannel in createChannel and to every builder; the
     * two must match for the notifications to be shown on API 26 and later.
     */
    public String channelId=  "1";
    public String groupId="cc_call_group";
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    public DateChangeReceiver dateChangeReceiver;
    public IntentFilter intentFilter;
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("ForegroundService", "onCreate");

        EventBus.getDefault().register(this);
        // The receiver is kept in a field because onDestroy must unregister this same instance.
        dateChangeReceiver = new DateChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(dateChangeReceiver,intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info("ForegroundService", "onDestroy");
        EventBus.getDefault().unregister(this);
        unregisterReceiver(dateChangeReceiver);
    }

    public final void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, "cc_call_notify", importance);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // This runs before every notify; creating a channel that already exists with the same
            // values does nothing, so repeating it does not duplicate the channel.
            notificationManager.createNotificationChannel(channel);
        }
    }
    public final void showSignInNotification() {
        // The reminder is shown only when the user is not signed in and the daily-check preference
        // is on; in any other case the notification with id 16 is removed, so an earlier reminder
        // disappears after sign-in.
        if(SdkInitializer.isSignedIn()||!PrefsHelper.getDailyCheck()){
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(16);
        }else {
            createChannel();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setSmallIcon(android.R.drawable.ic_menu_call);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(getString(R.string.notify_sign_in_text));
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, LaunchActivity.class), 0));
            builder.setShowWhen(false);
            builder.setGroup(groupId);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // Reusing id 16 replaces any reminder already shown instead of stacking a second one.
            notificationManager.notify(16, builder.build());
        }

    }


    public final void showWheelNotification() {
        // The wheel preference alone decides here: off cancels id 32, on rebuilds the summary from
        // the current stored counts.
        if(!PrefsHelper.getWheelCheck()){
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(32);
        }else {

            createChannel();

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, LaunchActivity.class), 0);

            String wheelCountText = null;
            String contentFormat = getString(R.string.service_content1);
            int wheelCount = WheelCreditsStore.getWheelCount();
            UserInfoHolder userInfoHolder = UserInfoHolder.SingletonHolder.INSTANCE;
            // Without loaded user info the limit falls back to 100; for example 3 spins with
            // max_wheel 10 read "3/10", and 3 spins with no user info read "3/100".
            if (userInfoHolder.userInfo != null) {
                wheelCountText = wheelCount + "/" + userInfoHolder.userInfo.max_wheel;
            } else {
                wheelCountText = wheelCount + "/100";
            }
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setSmallIcon(android.R.drawable.ic_menu_call);
            builder.setContentTitle(getString(R.string.notification_title));
            // The content format receives the total credits first and the spin text second, so its
            // placeholders must accept them in that order.
            builder.setContentText(String.format(contentFormat, WheelCreditsStore.getCreditsTotal(), wheelCountText));
            builder.setContentIntent(pendingIntent);
            builder.setShowWhen(false);
            builder.setGroup(groupId);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationManager.notify(32, builder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both notifications are refreshed on every start, so starting the service again also acts
        // as a refresh.
        showSignInNotification();
        showWheelNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onMessageEvent(SignInEvent signInEvent) {
        // Only the sign-in notification depends on this event, so the wheel notification is left
        // as it is.
        if (SignInEvent.eventName.equals("sign_in")) {
            showSignInNotification();
        }
        // The sticky event is left for the credits tab, which removes it once it has taken it.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionResult actionResult) {
        // Any action result may change sign-in status or the credit and spin counts, so both
        // notifications are rebuilt.
        showSignInNotification();
        showWheelNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Plain string events act as refresh commands; a message matching neither value is
        // ignored.
        if (message.equals("update_sign_in")) {
            showSignInNotification();
        }

        if (message.equals("update_wheel")) {
            showWheelNotification();
        }
    }

}
