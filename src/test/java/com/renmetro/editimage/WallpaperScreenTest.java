/*
 * Opens the wallpaper screen by tapping grid items and checks each of its controls. These are the
 * heart that stores a favourite in DBManager, the favourites list, the full-screen preview, saving
 * to MediaStore, setting the wallpaper and the store link. In every check, the image shown is the
 * mipmap named ar plus the tapped position, so mipmap looks the expected ids up by name.
 */
package com.renmetro.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {

    private static View open(MainActivity activity, int position) {
        App.tapItem(activity, activity.findViewById(R.id.recyclerview), position);
        return App.screen(activity, "setwall");
    }

    private static int mipmap(MainActivity activity, String name) {
        // getIdentifier gives 0 when no mipmap has that name, which then fails the comparison.
        return activity.getResources().getIdentifier(name, "mipmap", activity.getPackageName());
    }

    @Test
    public void heartFlipsAndStoresTheFavorite() {
        MainActivity activity = App.start();
        View screen = open(activity, 7);
        App.click(screen.findViewById(R.id.img_favorite));
        assertEquals(View.GONE, screen.findViewById(R.id.img_favorite).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_favorite_clicked).getVisibility());
        // Favourite state is stored per grid position, so image 7 is row 7. It holds "dung" when
        // the heart is filled and "sai" when it is not.
        assertEquals("dung", new DBManager(activity).getAll().get(7));

        App.click(screen.findViewById(R.id.img_back));
        screen = open(activity, 7);
        // Reopening the screen reads the stored state, so the filled heart shows without another
        // tap.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_favorite_clicked).getVisibility());
        App.click(screen.findViewById(R.id.img_favorite_clicked));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_favorite).getVisibility());
        assertEquals("sai", new DBManager(activity).getAll().get(7));
    }

    @Test
    public void favoritesScreenListsFavoritesOrSaysThereAreNone() {
        MainActivity activity = App.start();
        IUnityAdsListener grid = UnityAds.getListener();
        App.click(MainActivity.floatFavorite);
        // With no favourites, txt_countfavorite is shown as the empty message.
        assertEquals(View.VISIBLE, App.screen(activity, "favorite").findViewById(R.id.txt_countfavorite).getVisibility());
        activity.onBackPressed();
        App.settle();
        // Ad errors reach the grid again, not the closed screen.
        assertSame(grid, UnityAds.getListener());

        // Hearts image 3 so that the favourites list holds exactly one item.
        App.click(open(activity, 3).findViewById(R.id.img_favorite));
        activity.onBackPressed();
        App.settle();
        App.click(MainActivity.floatFavorite);
        View favorites = App.screen(activity, "favorite");
        RecyclerView list = favorites.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, favorites.findViewById(R.id.txt_countfavorite).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // A tap below the only favourite opens nothing.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The tap point is a quarter of the way across the list and 5 px above its bottom edge.
        App.tap(activity, at[0] + list.getWidth() / 4f, at[1] + list.getHeight() - 5);
        assertNull(App.screen(activity, "setwall"));

        // pos is reset first, so reading 3 afterwards shows the tap set it from the stored image
        // and not from list position 0.
        MainActivity.pos = 0;
        App.tapItem(activity, list, 0);
        assertEquals(3, MainActivity.pos);
        ImageView image = App.screen(activity, "setwall").findViewById(R.id.img_park);
        assertEquals(mipmap(activity, "ar3"), shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void previewShowsTheImageFullScreen() {
        MainActivity activity = App.start();
        App.click(open(activity, 4).findViewById(R.id.btn_preview));
        View preview = App.screen(activity, "fullscreen");
        ImageView image = preview.findViewById(R.id.img_park);
        assertEquals(mipmap(activity, "ar4"), shadowOf(image.getDrawable()).getCreatedFromResId());
        // The preview's height equals that of relativeLayout.
        assertEquals(activity.findViewById(R.id.relativeLayout).getHeight(), preview.getHeight());

        App.click(preview.findViewById(R.id.imgback));
        assertNull(App.screen(activity, "fullscreen"));
        // Closing the preview returns to the wallpaper screen, which stayed shown beneath it.
        assertTrue(App.screen(activity, "setwall").isShown());
    }

    @Test
    public void saveStoresTheImageOnceThePermissionIsGranted() {
        MainActivity activity = App.start();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        View screen = open(activity, 1);

        App.click(screen.findViewById(R.id.btn_save));
        // Launch already asked for WRITE_EXTERNAL_STORAGE. A new request object shows that save
        // asks again while the permission is denied, and it neither inserts nor shows a toast.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(resolver.getInsertStatements().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(screen.findViewById(R.id.btn_save));
        assertEquals("Download image successfully", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the same button inserts one row into the MediaStore
        // images table and shows a success toast.
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        // A failed write of the image deletes the inserted row again.
        assertTrue(resolver.getDeletedUris().isEmpty());
    }

    @Test
    public void setWallpaperSetsTheImageScaledToTheScreen() {
        MainActivity activity = App.start();
        App.click(open(activity, 2).findViewById(R.id.btn_setwall));
        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensTheStoreSearch() throws Exception {
        MainActivity activity = App.start();
        View screen = open(activity, 0);
        App.click(screen.findViewById(R.id.btn_moreapp));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q="));

        // This is the same fallback as the drawer: a market search first, then the http store
        // address once only a browser answers.
        App.browserOnly();
        App.click(screen.findViewById(R.id.btn_moreapp));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://play.google.com/store/search?q="));
    }
}
