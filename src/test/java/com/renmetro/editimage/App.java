/*
 * Helpers the tests share for driving the app. start resets the static counter dem before each
 * launch. Every helper that changes the screen ends with settle, so fragment transactions have run
 * before the caller looks up views by fragment tag.
 */
package com.renmetro.editimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/** Drives the app as a user does: launches MainActivity, taps the screen, lets the main looper run. */
final class App {
    private App() {
    }

    static MainActivity start() {
        // dem is static, so a value left over from an earlier launch would carry over.
        // MainActivityTest expects it to read 1, 2, 0 over three taps that start from zero.
        MainActivity.dem = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper long enough for fragment transactions and animations to finish. */
    static void settle() {
        // idleFor advances the paused looper's clock by one second and runs every task that falls
        // due in that time, including delayed ones such as animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the item at position of list, at its centre in the window. */
    static void tapItem(Activity activity, RecyclerView list, int position) {
        // findViewByPosition gives null for a position with no attached view, so the list is
        // scrolled and laid out first.
        list.scrollToPosition(position);
        settle();
        View item = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        item.getLocationInWindow(at);
        // Activity touch coordinates are window-relative, so the centre is the item's window
        // location plus half its size. For example, an item at (0, 300) that is 240 by 200 is
        // tapped at (120, 400).
        tap(activity, at[0] + item.getWidth() / 2f, at[1] + item.getHeight() / 2f);
    }

    /** A down and an up at the same window point. */
    static void tap(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up is stamped 50 ms after the down, far below the long-press timeout, so the gesture
        // detector sees a tap rather than a long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The view of the screen last added under tag, or null when none is. */
    static View screen(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    /** A phone with a web browser and no store app: a started intent that nothing answers throws. */
    static void browserOnly() throws PackageManager.NameNotFoundException {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Only a DEFAULT VIEW filter for the http scheme is registered, so an intent on any other
        // scheme finds no activity.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
    }

    static void click(View view) {
        view.performClick();
        settle();
    }
}
