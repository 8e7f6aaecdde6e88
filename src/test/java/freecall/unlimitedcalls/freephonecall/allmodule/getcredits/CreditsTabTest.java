/*
 * Robolectric tests that drive the Credits tab of HomeActivity with clicks, looper time and
 * EventBus posts, then read its text views, the newest dialog, the shared preferences and the
 * backend replacement's user record. Each test starts from the state CreditsTestSupport builds: a
 * server user with 300 points, a signed-in user info allowing 100 wheel spins and 150 videos, and
 * a new default bus. A typical test opens the tab, triggers one action and runs the main looper
 * with idle or advance so that posted and timed work finishes. TestApp.resetClickGuard comes
 * before any click that must reach its handler instead of the fast-click guard.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.getcredits;

import static freecall.unlimitedcalls.freephonecall.allmodule.getcredits.CreditsTestSupport.advance;
import static freecall.unlimitedcalls.freephonecall.allmodule.getcredits.CreditsTestSupport.idle;
import static freecall.unlimitedcalls.freephonecall.allmodule.getcredits.CreditsTestSupport.latestDialog;
import static freecall.unlimitedcalls.freephonecall.allmodule.getcredits.CreditsTestSupport.message;
import static freecall.unlimitedcalls.freephonecall.allmodule.getcredits.CreditsTestSupport.ok;
import static freecall.unlimitedcalls.freephonecall.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.rewards.ads.RewardAdManager;
import app.rewards.ads.RewardState;
import app.rewards.wheel.WheelCreditsStore;
import app.signin.SignInEvent;
import app.util.common.UserInfoHolder;
import backend.BackendServer;
import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.CallerIDActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.comcredit.DateChangeReceiver;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.service.ForegroundService;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.invitefrd.FriendsInviteActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.PackageActivity;

/** The Credits tab of HomeActivity against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTabTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own fixture
     * and preference handles.
     */
    private final CreditsTestSupport t = new CreditsTestSupport();

    @Before
    public void setUp() throws Exception {
        // Must run before any tab is opened, because it starts the server and points ApiParams at
        // it.
        t.setUp();
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tabShowsCountersAndTheRowsOfItsDisplayType() {
        // The values are written with commit so they are stored before the tab reads them; with
        // this display type and these ids the test expects the video row and the promo image shown
        // and the pay row hidden.
        t.app.edit().putString("display_ad_type", "1").putString("video_code", "rv-1")
                .putString("nativead", "na-1").putString("native_banner_ad", "")
                .putString("queurl", "http://promo.example/").commit();
        // 7 spins left out of max_wheel 100 from setUp gives "7/100"; 40 is shown as the credits
        // total.
        t.data.edit().putInt("rest_wheel_count_key", 7).putInt("get_credits_total", 40).commit();
        Fragment_Credits tab = t.openTab();

        // 300 comes from the UserRegisterInfo points set in setUp, not from the server.
        assertEquals("300", text(tab.pointsText));
        assertEquals("7/100", text(tab.countDownText));
        assertEquals("40", text(tab.creditsText));
        assertEquals(View.VISIBLE, tab.watchVideoLayout.getVisibility());
        assertEquals(View.GONE, tab.payLayout.getVisibility());
        assertEquals(View.VISIBLE, tab.adsImageLayout.getVisibility());
        // templateView is static on Fragment_Credits, so it is read through the class.
        assertEquals(View.VISIBLE, Fragment_Credits.templateView.getVisibility());
    }

    /** Spins, claims the sector, waits out the lock. */
    private int spinAndClaim(Fragment_Credits tab) throws InterruptedException {
        // After the click the wheel animates; 5500 ms of looper time lets it stop and show the won
        // dialog.
        tab.luckWheelButton.performClick();
        advance(5500);
        Dialog won = latestDialog();
        String amount = text(won.findViewById(R.id.tv_credits_dialog_point));
        t.claim(tab);
        // The dialog text has a leading sign, so "+25" gives 25.
        return Integer.parseInt(amount.substring(1));
    }

    @Test
    public void wheelSpinsClaimsLocksAndUnlocks() throws Exception {
        Fragment_Credits tab = t.openTab();
        int won = spinAndClaim(tab);

        assertEquals("wheel", tab.pendingAction);
        // Points rise from 300 by the amount won, the credits total starts at 0 so it equals the
        // amount, and one of the 100 spins is used.
        assertEquals(String.valueOf(300 + won), text(tab.pointsText));
        assertEquals(String.valueOf(won), text(tab.creditsText));
        assertEquals("99/100", text(tab.countDownText));
        assertEquals(99, WheelCreditsStore.getWheelCount());
        assertEquals(won, WheelCreditsStore.getCreditsTotal());
        assertEquals(300 + won, t.user.points);

        // The guard is reset so this click reaches the tab, which still refuses it with
        // click_so_fast_tip while the wheel is locked after a claim.
        TestApp.resetClickGuard();
        tab.luckWheelButton.performClick();
        idle();
        assertEquals(t.string(R.string.click_so_fast_tip), message(latestDialog()));
        // After 10000 ms the lock has run out: canSpin is true and the countdown reads "00:00".
        advance(10000);
        assertTrue(tab.canSpin);
        assertEquals("00:00", text(tab.countdownView));
    }

    @Test
    public void wheelRefusesWithoutChancesAndIgnoresFastClicks() throws Exception {
        t.data.edit().putInt("rest_wheel_count_key", 2).commit();
        Fragment_Credits tab = t.openTab();
        // The second click comes straight after the first without a guard reset, so only one spin
        // is spent: 2 becomes 1.
        tab.luckWheelButton.performClick();
        tab.luckWheelButton.performClick();
        idle();
        assertEquals("1/100", text(tab.countDownText));

        TestApp.resetClickGuard();
        tab.luckWheelButton.performClick();
        assertEquals("0/100", text(tab.countDownText));
        // Waits out the spin before clicking with 0 spins left, which shows no_more_chance.
        advance(5500);
        tab.luckWheelButton.performClick();
        idle();
        assertEquals(t.string(R.string.no_more_chance), message(latestDialog()));
    }

    @Test
    public void failedWheelClaimGivesTheChanceBack() throws Exception {
        Fragment_Credits tab = t.openTab();
        // With the server's users cleared the claim fails, and the tab gives the spin back
        // (100/100) and keeps 300 points.
        t.server.users().clear();
        spinAndClaim(tab);

        assertEquals(t.string(R.string.get_credits_failed_tips), message(latestDialog()));
        assertEquals("100/100", text(tab.countDownText));
        assertEquals("300", text(tab.pointsText));
    }

    @Test
    public void claimThatCannotReachTheServerClosesTheLoadingDialog() throws Exception {
        Fragment_Credits tab = t.openTab();
        // Starting and stopping a server leaves a URL with nothing listening, so the claim's
        // request cannot connect.
        BackendServer down = BackendServer.start(0);
        down.stop();
        // Replaces the server URL set in setUp for the rest of this test.
        System.setProperty(ApiParams.SERVER_PROPERTY, down.url());
        spinAndClaim(tab);
        assertEquals(t.string(R.string.get_credits_failed_tips), message(latestDialog()));
        assertEquals("100/100", text(tab.countDownText));
    }

    @Test
    public void wheelDotsStopWhenDetachedAndRunAgainWhenAttached() {
        Fragment_Credits tab = t.openTab();
        ViewGroup parent = (ViewGroup) tab.luckWheel.getParent();
        // Detached, the wheel's dot animation stops: dotState set to 0 stays 0 through 1000 ms,
        // and changes again once the view is added back.
        parent.removeView(tab.luckWheel);
        tab.luckWheel.dotState = 0;
        advance(1000);
        assertEquals(0, tab.luckWheel.dotState);
        parent.addView(tab.luckWheel);
        advance(1000);
        assertNotEquals(0, tab.luckWheel.dotState);
    }

    @Test
    public void newDayWithoutAUserUpdatesTheCredits() {
        // No user is held when the tab opens; the total of 40 is written only afterwards and must
        // still appear after the date-change broadcast.
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = null;
        Fragment_Credits tab = t.openTab();
        t.data.edit().putInt("get_credits_total", 40).commit();
        // The receiver is called directly with ACTION_DATE_CHANGED rather than through a system
        // broadcast.
        new DateChangeReceiver().onReceive(t.context, new Intent(Intent.ACTION_DATE_CHANGED));
        idle();
        assertEquals("40", text(tab.creditsText));
    }

    /** Opens the check-in dialog; returns it. */
    private Dialog openCheckIn(Fragment_Credits tab) throws ReflectiveOperationException {
        // Reset because a test may open the dialog more than once in quick succession.
        TestApp.resetClickGuard();
        tab.checkInButton.performClick();
        idle();
        return latestDialog();
    }

    @Test
    public void checkInPaysTheDayRecordsItAndRefusesASecondOne() throws Exception {
        Fragment_Credits tab = t.openTab();
        Dialog checkIn = openCheckIn(tab);
        assertTrue(text(checkIn.findViewById(R.id.tv_check_in_days)).contains("0"));
        checkIn.findViewById(R.id.tv_check_in_btn).performClick();
        // The check-in waits on SdkInitializer's loading dialog, which setUp clears, so the click
        // must create it.
        await(() -> !app.core.SdkInitializer.loadingDialog.dialog.isShowing());

        Dialog success = latestDialog();
        assertEquals(t.string(R.string.sign_in_success), message(success));
        // 300 plus the first day's 10, which the following credits dialog shows as "+10".
        assertEquals(310, t.user.points);
        assertEquals(1, t.data.getInt("check_in_days", 0));
        assertTrue(app.core.SdkInitializer.isSignedIn());
        ok(success);
        assertEquals("+10", text(latestDialog().findViewById(R.id.tv_credits_dialog_point)));
        // Taking the credits and waiting 1500 ms for the coin animation updates the tab's points
        // text.
        latestDialog().findViewById(R.id.tv_credits_dialog_get).performClick();
        advance(1500);
        assertEquals("310", text(tab.pointsText));

        // A second check-in on the same day shows the tip, answers sign_in_tips and pays nothing.
        checkIn = openCheckIn(tab);
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.tv_check_in_tip).getVisibility());
        checkIn.findViewById(R.id.tv_check_in_btn).performClick();
        idle();
        assertEquals(t.string(R.string.sign_in_tips), message(latestDialog()));
        assertEquals(310, t.user.points);
    }

    @Test
    public void streakGrowsNextDayAndResetsAfterAMissedDay() throws Exception {
        long now = System.currentTimeMillis();
        // The last check-in is exactly one day (86,400,000 ms) earlier with a streak of 1, so this
        // check-in continues the streak.
        t.data.edit().putLong("last_check_in", now - 86_400_000L).putInt("check_in_days", 1).commit();
        Fragment_Credits tab = t.openTab();
        Dialog checkIn = openCheckIn(tab);
        assertTrue(text(checkIn.findViewById(R.id.tv_check_in_days)).contains("1"));
        assertEquals(View.INVISIBLE, checkIn.findViewById(R.id.tv_check_in_tip).getVisibility());
        checkIn.findViewById(R.id.tv_check_in_btn).performClick();
        await(() -> !app.core.SdkInitializer.loadingDialog.dialog.isShowing());
        // The second day pays 20: 300 becomes 320 and the streak becomes 2.
        assertEquals(320, t.user.points);
        assertEquals(2, t.data.getInt("check_in_days", 0));

        // A last check-in three days back with a streak of 3: opening the dialog alone resets the
        // streak to 0.
        t.data.edit().putLong("last_check_in", now - 3 * 86_400_000L).putInt("check_in_days", 3).commit();
        openCheckIn(tab);
        assertEquals(0, t.data.getInt("check_in_days", -1));
    }

    @Test
    public void checkInWithoutUserFails() throws Exception {
        Fragment_Credits tab = t.openTab();
        // The user is cleared after the tab opens, so only the check-in itself meets the missing
        // user; server points stay 300.
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = null;
        openCheckIn(tab).findViewById(R.id.tv_check_in_btn).performClick();
        idle();
        assertEquals(t.string(R.string.sign_in_fail), message(latestDialog()));
        assertEquals(300, t.user.points);
    }

    @Test
    public void rewardedVideoPaysItsRewardAndCountsDown() throws Exception {
        t.app.edit().putString("display_ad_type", "1").putString("video_code", "rv-1").commit();
        Fragment_Credits tab = t.openTab();
        // The rewarded ad loads asynchronously into RewardAdManager's static field; the text is
        // checked only once it has loaded.
        await(() -> RewardAdManager.rewardedAd != null);
        assertEquals(t.string(R.string.add_five_to_five_hundred), text(tab.watchVideoText));

        tab.watchVideoText.performClick();
        idle();
        // One watch uses one of the 150 videos from max_video.
        assertEquals(149, t.data.getInt("video_count", -1));
        String amount = text(latestDialog().findViewById(R.id.tv_credits_dialog_point));
        t.claim(tab);
        int reward = Integer.parseInt(amount.substring(1));
        assertEquals(300 + reward, t.user.points);
        assertEquals(String.valueOf(300 + reward), text(tab.pointsText));
        // The server also counts the ad click, which may arrive after the claim.
        await(() -> t.user.adclicks == 1);

        TestApp.resetClickGuard();
        RewardAdManager.rewardedAd = null; // not loaded yet: no ad, no chance spent
        tab.watchVideoText.performClick();
        idle();
        assertEquals(149, t.data.getInt("video_count", -1));

        // With no videos left the click shows no_more_chance instead of an ad.
        t.data.edit().putInt("video_count", 0).commit();
        TestApp.resetClickGuard();
        tab.watchVideoText.performClick();
        idle();
        assertEquals(t.string(R.string.no_more_chance), message(latestDialog()));
    }

    @Test
    public void rowsOpenTheirScreensAfterTheAdGate() throws Exception {
        // click limit reached (gfs_4 == click count 1): each row first passes the AdMob interstitial
        t.app.edit().putString("native_banner_ad", "5").putString("is_native_banner", "0")
                .putString("queurl", "http://promo.example/").putString("gfs_4", "1")
                .putString("display_ad_type", "1").putString("Interstialads_id", "int-1").commit();
        Fragment_Credits tab = t.openTab();
        // getNextStartedActivity returns and removes the oldest started intent, so each check
        // reads the next screen in order.
        org.robolectric.shadows.ShadowActivity home = shadowOf(t.home.get());

        tab.inviteButton.performClick();
        // Nothing starts at once: the interstitial gate runs first and the screen starts after
        // 2100 ms.
        assertNull(home.getNextStartedActivity());
        advance(2100);
        assertEquals(FriendsInviteActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
        TestApp.resetClickGuard();
        tab.setPhoneNumButton.performClick();
        advance(2100);
        assertEquals(CallerIDActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
        tab.payLayout.performClick();
        advance(2100);
        assertEquals(PackageActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
        tab.adsImageLayout.performClick();
        // The promo row opens its URL at once in Chrome, without waiting on the gate.
        Intent promo = home.getNextStartedActivity();
        assertEquals("http://promo.example/", promo.getDataString());
        assertEquals("com.android.chrome", promo.getPackage());
    }

    @Test
    public void rewardsFromElsewhereReachTheTab() throws Exception {
        Fragment_Credits tab = t.openTab();
        // Sticky events reach the tab even if it registers after the post; the type and amount
        // produce a "+500" credits dialog.
        EventBus.getDefault().postSticky(new SignInEvent("set_phone_number", "500"));
        idle();
        Dialog first = latestDialog();
        assertEquals("+500", text(first.findViewById(R.id.tv_credits_dialog_point)));
        first.findViewById(R.id.tv_credits_dialog_get).performClick();
        advance(1500);
        assertEquals("800", text(tab.pointsText));
        // 300 + 500 shows as 800 and the credits total becomes 500.
        assertEquals(500, WheelCreditsStore.getCreditsTotal());
        EventBus.getDefault().postSticky(new SignInEvent("set_phone_number", "500"));
        idle();
        // The same type posted again opens no new dialog.
        assertSame(first, latestDialog());

        // A different type does open a new dialog.
        EventBus.getDefault().postSticky(new SignInEvent("payment", "100"));
        idle();
        assertNotSame(first, latestDialog());
        String amount = text(latestDialog().findViewById(R.id.tv_credits_dialog_point));
        t.claim(tab);
        // The server's points show only the payment amount added to the initial 300.
        assertEquals(300 + Integer.parseInt(amount.substring(1)), t.user.points);
    }

    @Test
    public void phoneNumberSetFromTheCallsTabIsClaimedLaterWithTheServiceRunning() throws Exception {
        // Runs with no rewarded ad loaded before the tab opens.
        setPhoneFromTheCallsTabThenClaimOnCredits(false);
    }

    @Test
    public void phoneNumberRewardIsNotLostToARewardedAdLoadedBeforeTheTabOpens() throws Exception {
        t.app.edit().putString("display_ad_type", "1").putString("video_code", "rv-1").commit();
        // Enables rewarded video so an ad loads while only the home screen is open.
        setPhoneFromTheCallsTabThenClaimOnCredits(true);
    }

    /** Sets the number through the caller-ID screen with the Credits tab never opened, then claims it there. */
    private void setPhoneFromTheCallsTabThenClaimOnCredits(boolean adLoaded) throws Exception {
        // The service runs for the whole flow and is destroyed at its end.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class).create();
        t.app.edit().putString("gfs_4", "3").commit();
        HomeActivity home = t.openHome();
        if (adLoaded) {
            // Home's param reply preloads the rewarded ad, whose load posts the sticky "onAdLoaded"
            await(() -> EventBus.getDefault().getStickyEvent(RewardState.class) != null);
        }
        // The caller-ID screen is built on its own, with the Credits tab never opened; its click's
        // intent is used to build the phone screen.
        CallerIDActivity callerId = Robolectric.buildActivity(CallerIDActivity.class).setup().get();
        callerId.findViewById(R.id.iv_set_caller_id).performClick();
        Intent next = shadowOf(callerId).getNextStartedActivity();
        Activity_SetPhoneNum setPhone = Robolectric.buildActivity(Activity_SetPhoneNum.class, next).setup().get();
        setPhone.countryCodePicker.setCountryForNameCode("US");
        // A US number, stored by the server as "001" followed by these digits.
        setPhone.phoneNumInput.setText("2015550188");
        setPhone.submitButton.performClick();
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && t.string(R.string.set_phone_number_success).equals(message(latestDialog())));
        // Kept to tell, by identity, when the refreshed user replaces it.
        Object signedUp = UserInfoHolder.SingletonHolder.INSTANCE.userInfo;
        ok(latestDialog());
        assertTrue(setPhone.isFinishing());
        // the user is refreshed from the server before the Credits tab opens
        await(() -> UserInfoHolder.SingletonHolder.INSTANCE.userInfo != signedUp);
        assertEquals("0012015550188", UserInfoHolder.SingletonHolder.INSTANCE.userInfo.phone);

        // The sticky RewardState is present only when the ad was loaded.
        assertEquals(adLoaded, EventBus.getDefault().getStickyEvent(RewardState.class) != null);
        // Home is already open, so the tab is selected directly instead of through openTab.
        home.bottomNav.setSelectedItemId(home.bottomNav.getMenu().getItem(1).getItemId());
        idle();
        Fragment_Credits tab = (Fragment_Credits) t.currentTab();
        if (adLoaded) {
            assertEquals(t.string(R.string.add_five_to_five_hundred), text(tab.watchVideoText));
        }
        // The pending phone reward is shown as soon as the tab opens.
        Dialog claim = latestDialog();
        assertEquals("+500", text(claim.findViewById(R.id.tv_credits_dialog_point)));
        claim.findViewById(R.id.tv_credits_dialog_get).performClick();
        advance(1500);
        // 300 + 500 appears both in the tab and in the held user's points.
        assertEquals("800", text(tab.pointsText));
        assertEquals(800, UserInfoHolder.SingletonHolder.INSTANCE.userInfo.points);
        service.destroy();
    }

    @Test
    public void getMoreCreditsLandsOnTheTab() {
        t.openHome();
        // HomeActivity does not start on the Credits tab.
        assertFalse(t.currentTab() instanceof Fragment_Credits);
        // The string is posted sticky while home is paused and is taken up after it resumes.
        t.home.pause();
        // what the result screen's "get more credits" and the pre-call popup post
        EventBus.getDefault().postSticky("get_free_credits");
        t.home.resume();
        idle();
        assertTrue(t.currentTab() instanceof Fragment_Credits);
    }
}
