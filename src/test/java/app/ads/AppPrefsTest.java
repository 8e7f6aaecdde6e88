package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    @Test
    public void clickCountGrowsOnlyWhenEnabledAndStopsAtTheLimit() {
        AppPrefs prefs = new AppPrefs(CCcallApplication.appContext);
        prefs.prefs.edit().putString("gfs_4", "3").putString("gfs_2", "no").commit();

        prefs.updateClickCount(true);
        assertEquals(1, prefs.getClickCount());
        assertFalse(prefs.isClickLimitReached());

        prefs.prefs.edit().putString("gfs_2", "YES").commit();
        for (int i = 0; i < 4; i++) {
            prefs.updateClickCount(true);
        }
        assertEquals(3, prefs.getClickCount());
        assertTrue(prefs.isClickLimitReached());
    }

    @Test
    public void backCountStopsAtItsOwnLimit() {
        AppPrefs prefs = new AppPrefs(CCcallApplication.appContext);
        prefs.prefs.edit().putString("gfs_3", "2").commit();

        assertFalse(prefs.isBackClickLimitReached());
        prefs.updateBackClickCount();
        prefs.updateBackClickCount();
        assertEquals(2, prefs.getBackClickCount());
        assertTrue(prefs.isBackClickLimitReached());
    }
}
