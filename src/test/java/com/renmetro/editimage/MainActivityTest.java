/*
 * Launches MainActivity under Robolectric and checks the start screen, the drawer's store links,
 * moving to and back from the wallpaper screen, and how often ads are requested. No ad ever loads
 * here, so the ad checks go by what the app and the ad classes write to the log.
 */
package com.renmetro.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsGridAndSeedsFavoritesOnce() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals(374, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        List<String> rows = new DBManager(activity).getAll();
        assertEquals(1902, rows.size());
        // Every seeded row holds "sai". WallpaperScreenTest shows that "dung" marks a favourite
        // and "sai" marks none.
        assertEquals(1902, Collections.frequency(rows, "sai"));
        // The first activity is torn down, so the second launch opens the existing database as a
        // later start of the app would.
        first.pause().stop().destroy();

        // The second launch must not seed again, so the count stays at 1902 instead of doubling.
        Robolectric.buildActivity(MainActivity.class).setup();
        App.settle();
        assertEquals(1902, new DBManager(activity).getAll().size());
    }

    @Test
    public void drawerOpensStorePages() throws Exception {
        MainActivity activity = App.start();
        App.click(activity.findViewById(R.id.img_menu));
        // The host draws no frames by itself; the drawer slides as frames are drawn.
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            activity.getWindow().getDecorView().draw(new Canvas(frame));
            App.settle();
        }
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawerlayout)).isDrawerOpen(Gravity.START));

        App.click(activity.findViewById(R.id.ln_rate));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.renmetro.editimage", rate.getDataString());

        App.click(activity.findViewById(R.id.ln_moreapp));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q="));

        // With only the browser answering, the market intent throws. The same search is then
        // started on the http store address, and that is the intent recorded.
        App.browserOnly();
        App.click(activity.findViewById(R.id.ln_moreapp));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://play.google.com/store/search?q="));
    }

    @Test
    public void gridTapOpensWallpaperScreenAndBackReturns() {
        MainActivity activity = App.start();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        App.tapItem(activity, grid, 5);
        assertEquals(5, MainActivity.pos);
        View screen = App.screen(activity, "setwall");
        ImageView image = screen.findViewById(R.id.img_park);
        // The wallpaper screen shows the mipmap named ar plus the tapped position, which here is
        // ar5.
        assertEquals(activity.getResources().getIdentifier("ar5", "mipmap", activity.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        // The favourites button is hidden while the wallpaper screen is open. Both img_back and
        // onBackPressed close the screen and bring the button back.
        assertFalse(MainActivity.floatFavorite.isShown());

        App.click(screen.findViewById(R.id.img_back));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        App.tapItem(activity, grid, 2);
        assertEquals(2, MainActivity.pos);
        activity.onBackPressed();
        App.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("setwall"));
        assertTrue(MainActivity.floatFavorite.isShown());
    }

    @Test
    public void everyThirdNavigationAsksForAnInterstitialAndFirstTapForABanner() {
        MainActivity activity = App.start();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        ShadowLog.clear();
        // Starting from dem = 0, the three taps give dem values of 1, 2 and 0, so the counter
        // wraps on every third navigation.
        for (int i = 1; i <= 3; i++) {
            App.tapItem(activity, grid, i);
            assertEquals(i % 3, MainActivity.dem);
            assertEquals(i, MainActivity.pos);
            activity.onBackPressed();
            App.settle();
        }
        // loadBanner always fails here, so the banner listener's error callback being logged under
        // kiemtra shows that a banner was requested.
        assertTrue(logged("kiemtra", "onUnityBannerError"));
        // load always reports NOT_INITIALIZED here, so this log line shows that the third
        // navigation requested an interstitial.
        assertTrue(logged("UnityAds", "no ad network: NOT_INITIALIZED interstitial"));
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
