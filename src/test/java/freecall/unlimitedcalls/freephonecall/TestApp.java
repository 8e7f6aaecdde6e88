package freecall.unlimitedcalls.freephonecall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.core.SdkInitializer;
import backend.BackendServer;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the start and splash tests share: the backend replacement, the app's prefs and waiting. */
public final class TestApp {
    private static BackendServer server;
    private static JsonObject original;

    private TestApp() {
    }

    /** Starts the backend replacement once per JVM and points the freecall.server setting at it. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(ApiParams.SERVER_PROPERTY, server.url());
        return server;
    }

    /** The backend's config of this app's package (from its data file); tests may change keys of it. */
    public static JsonObject config() {
        JsonObject all = ReflectionHelpers.getField(backend(), "config");
        if (original == null) {
            original = all.getAsJsonObject("freecall.unlimitedcalls.freephonecall").deepCopy();
        }
        return all.getAsJsonObject("freecall.unlimitedcalls.freephonecall");
    }

    /** Puts the backend's config back as its data file has it. */
    public static void restoreConfig() {
        JsonObject all = ReflectionHelpers.getField(backend(), "config");
        if (original != null) {
            all.add("freecall.unlimitedcalls.freephonecall", original.deepCopy());
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The package-named preferences the app keeps its config in. */
    public static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
    }

    /** The manifest's launcher intent. */
    public static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /**
     * Runs the main looper, the clock advancing 100 ms a round, until the condition holds; gives
     * up after 20 s of real time (network replies come on real threads).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            LockSupport.parkNanos(5_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the main looper without moving its clock until the condition holds (a reply coming
     * through an io thread); fails after about 10 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The click guard (SdkInitializer.isFastClick) reads the real clock: forget the last guarded click. */
    public static void resetClickGuard() {
        ReflectionHelpers.setStaticField(SdkInitializer.class, "lastClickTime", 0L);
    }

    /** Waits for the next activity the app starts and returns its intent (null if none). */
    public static Intent nextActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger tap on the recycler's child at that index. */
    public static void tap(RecyclerView recycler, int index) {
        View child = recycler.getChildAt(index);
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
