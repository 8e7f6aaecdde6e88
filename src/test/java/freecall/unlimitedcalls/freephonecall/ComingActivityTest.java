/*
 * Builds ComingActivity through its full lifecycle and checks that the first child of its layout
 * root is a TextView reading "Coming soon".
 */
package freecall.unlimitedcalls.freephonecall;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.ComingActivity;

@RunWith(RobolectricTestRunner.class)
public class ComingActivityTest {
    @Test
    public void showsComingLayout() {
        ComingActivity activity = Robolectric.buildActivity(ComingActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout root is the single child placed in android.R.id.content; both casts depend on
        // that shape.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals("Coming soon", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
