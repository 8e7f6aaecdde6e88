/*
 * Checks More_Activity, which builds its app list from the myresult preference. The list is shown
 * as a three-column staggered grid whose items open a link, or as an empty view when nothing is
 * stored. Back opens a dialog whose No returns to SplashActivity and whose Yes exits. Each test
 * builds a fresh activity and waits on views, since the list is filled after setup.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** More apps: the grid of myresult, the empty text, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoreActivityTest {
    @Test
    public void gridOpensAnAppAndNoReturnsToSplash() {
        // Copies the config's data JSON into myresult, so the grid has the three entries the wait
        // below expects.
        TestApp.prefs().edit().putString("myresult", TestApp.config().get("data").toString()).commit();
        More_Activity activity = Robolectric.buildActivity(More_Activity.class).setup().get();
        assertTrue(TestApp.waitFor(() -> activity.recyclerView.getChildCount() == 3));
        assertEquals(3, ((StaggeredGridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // Tapping the third item starts an activity whose data is that entry's link.
        TestApp.tap(activity.recyclerView, 2);
        assertEquals("https://www.backend.example/apps/radio", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // checkActivities(true) makes Robolectric throw for intents that no activity resolves,
        // which is the case the final tap exercises.
        shadowOf(TestApp.app()).checkActivities(true);
        TestApp.tap(activity.recyclerView, 2); // no app opens the link: nothing opens, no crash
    }

    @Test
    public void noAppsShowsTheEmptyTextAndYesExits() {
        // No myresult is written here, so the list is empty and emptyView must turn visible.
        More_Activity activity = Robolectric.buildActivity(More_Activity.class).setup().get();
        assertTrue(TestApp.waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE));

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes both finishes the activity and dismisses the dialog.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
