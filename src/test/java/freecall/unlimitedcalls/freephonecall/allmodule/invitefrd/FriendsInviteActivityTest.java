/*
 * Drives FriendsInviteActivity with a user whose invite_country_points map two point levels to
 * country codes. It then checks the two country grids, the coloured spans in the tips and title,
 * the share chooser started by the invite button, and the SignInEvent posted when the screen
 * resumes after sharing. The test registers itself on the default EventBus so onSignIn can capture
 * that event. setUp and tearDown must pair, or later tests would still deliver events to this
 * instance. The reward check depends on the public lastInviteTime field, which the test shifts
 * back by hand.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.invitefrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.signin.SignInEvent;
import app.util.common.GsonProvider;
import app.util.common.UserInfoHolder;
import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

/** The invite screen: country grids, coloured tips, the share chooser and the reward on return. */
@RunWith(RobolectricTestRunner.class)
public class FriendsInviteActivityTest {
    /**
     * Stays null until a SignInEvent arrives, so its null check tells whether the reward was sent.
     */
    private SignInEvent received;

    @Subscribe
    public void onSignIn(SignInEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A RecyclerView adds its rows only during layout, so this forces a 1080-wide pass of up to
     * 2000 pixels and reads the name in the first row; it throws if the grid is empty.
     */
    private static String firstCountry(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        return ((TextView) grid.getChildAt(0).findViewById(R.id.tv_item_country_name)).getText().toString();
    }

    @Test
    public void gridsTipsShareAndRewardAfterFiveSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // The 3000 level lists IN and PK and the 10000 level lists US, GB and DE, so the first
        // grid should hold 2 rows and the second 3, each code shown as an English country name.
        UserInfoHolder.SingletonHolder.INSTANCE.setUserInfo(GsonProvider.getGson().fromJson(
                "{\"sip\":\"10001\",\"invite_country_points\":{\"3000\":[\"IN\",\"PK\"],\"10000\":[\"US\",\"GB\",\"DE\"]}}",
                UserRegisterInfo.class));
        ActivityController<FriendsInviteActivity> controller = Robolectric.buildActivity(FriendsInviteActivity.class).setup();
        FriendsInviteActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.inviteAdapterOne.getItemCount());
        assertEquals(3, activity.inviteAdapterTwo.getItemCount());
        assertEquals("India", firstCountry(activity.rvInviteOne));
        assertEquals("United States", firstCountry(activity.rvInviteTwo));

        // The tip must be a Spanned with exactly two colour spans, the point figure 10000 among
        // them in the highlight colour.
        Spanned tip = (Spanned) activity.tipsTwo.getText();
        ForegroundColorSpan[] spans = tip.getSpans(0, tip.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("10000", tip.subSequence(tip.getSpanStart(spans[1]), tip.getSpanEnd(spans[1])).toString());
        assertEquals(context.getColor(R.color.color_ffeb3f), spans[1].getForegroundColor());
        Spanned title = (Spanned) activity.titleTwo.getText();
        assertEquals(context.getColor(R.color.colorPrimary),
                title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        // The invite button wraps an ACTION_SEND intent in a chooser; the inner text must hold a
        // store link built from this app's package name.
        activity.findViewById(R.id.tv_invite_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + context.getPackageName()));

        // back too soon: no reward yet
        controller.pause().resume();
        // Resuming right after the share finds too little time passed since the stamp, so nothing
        // is posted.
        assertNull(received);

        // the screen stamps the wall clock, which the looper clock does not move: back-date it
        controller.pause();
        // Moving the stamp six seconds back puts it past the five-second wait, so this resume
        // posts the reward.
        activity.lastInviteTime -= 6000;
        controller.resume();
        assertNotNull(received);
        assertEquals("invite_friend", SignInEvent.eventName);
        // The amount is drawn from a fixed set of seven, so any of them passes, and the toast must
        // name the same amount that went into the event.
        assertTrue(Arrays.asList("5", "10", "20", "50", "100", "200", "500").contains(SignInEvent.eventData));
        assertEquals("you get " + SignInEvent.eventData + " credits", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_invite_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
