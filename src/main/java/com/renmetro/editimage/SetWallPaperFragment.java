/*
 * Shows the one wallpaper chosen by the static MainActivity.pos and lets the user mark it as a
 * favourite, preview it full screen, save it to the gallery or set it as the system wallpaper. The
 * favourite flag is read from DBManager by position and written back there. Two overlapping image
 * views are swapped so that one of them is visible and enabled at a time. Preview, save and
 * set-wallpaper share the static counter MainActivity.dem to pace interstitial ads. While the view
 * exists, the fragment replaces the global Unity Ads listener and puts the previous one back in
 * onDestroyView, so those two steps must stay paired.
 */
package com.renmetro.editimage;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetWallPaperFragment extends Fragment {
    Button btnsave;
    Button btnPreview, btnSetWallpaper, btnMoreapps;
    ImageView imgPark, imgFavorite, imgFavoriteClicked;
    ImageView imgBack;
    View view;


    /**
     * Favourite flags from DBManager.getAll(), indexed by the same position as the image; the
     * empty list made in onCreateView is replaced a few lines later.
     */
    List<String> list;

    String placementIdInterstitial = "interstitial";
    /**
     * Listener installed before this fragment's own, kept so onDestroyView can put it back.
     */
    IUnityAdsListener previousListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setwallpaper, container, false);
        imgBack = view.findViewById(R.id.img_back);
        imgPark = view.findViewById(R.id.img_park);
        list = new ArrayList<>();
        btnsave = view.findViewById(R.id.btn_save);
        btnPreview = view.findViewById(R.id.btn_preview);
        btnMoreapps = view.findViewById(R.id.btn_moreapp);
        btnSetWallpaper = view.findViewById(R.id.btn_setwall);
        imgFavorite = view.findViewById(R.id.img_favorite);
        imgFavoriteClicked = view.findViewById(R.id.img_favorite_clicked);

        // Position and name prefix are static on MainActivity, so they must be set before this
        // fragment is added; with prefix "p" and pos 4 the resource name is "p4".
        int pos = MainActivity.pos;
        String imageName = MainActivity.getName() + pos;
        // getIdentifier returns 0 when no mipmap has that name.
        int res = getActivity().getResources().getIdentifier(imageName, "mipmap", getActivity().getPackageName());
        imgPark.setImageResource(res);
        // Must be read before setListener below, or the fragment's own listener would be saved and
        // later restored.
        previousListener = UnityAds.getListener();
        UnityAds.setListener(new UnityAdsListener());
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        btnMoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Example Publisher"));
                // Falls back to the web search when no store app answers.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher")));
                }
            }
        });

        final DBManager dbManager = new DBManager(getActivity());
        list = dbManager.getAll();

        Log.d("kkakaa", pos + "");
        // "sai" means not a favourite, "dung" means a favourite
        if (list.get(pos).equals("sai")) {
            imgFavorite.setVisibility(View.VISIBLE);
            imgFavoriteClicked.setVisibility(View.GONE);
            imgFavorite.setEnabled(true);
            imgFavoriteClicked.setEnabled(false);


        } else {
            imgFavoriteClicked.setVisibility(View.VISIBLE);
            imgFavorite.setVisibility(View.GONE);
            imgFavoriteClicked.setEnabled(true);
            imgFavorite.setEnabled(false);

        }
        imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgFavorite.setVisibility(View.GONE);
                imgFavoriteClicked.setVisibility(View.VISIBLE);
                imgFavoriteClicked.setEnabled(true);
                imgFavorite.setEnabled(false);

                // Stores the new flag by position so the next onCreateView starts in the favourite
                // state; the handler below writes the opposite value.
                dbManager.Update(pos, "dung");


            }
        });


        imgFavoriteClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgFavoriteClicked.setVisibility(View.GONE);
                imgFavorite.setVisibility(View.VISIBLE);
                imgFavoriteClicked.setEnabled(false);
                imgFavorite.setEnabled(true);

                dbManager.Update(pos, "sai");


            }
        });


        // every third action shows an interstitial ad
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is shared with save and set-wallpaper, so the third press across all
                // three buttons triggers the ad; e.g. dem 2 becomes 3 here, is reset to 0 and a
                // load is requested.
                MainActivity.dem++;
                if(MainActivity.dem ==3){
                    MainActivity.dem=0;
                    // isReady is checked right after load, so an ad shows only if one is already
                    // available at that moment.
                    UnityAds.load(placementIdInterstitial);
                    if(UnityAds.isReady(placementIdInterstitial)){
                        UnityAds.show(getActivity());
                    }
                    ((MainActivity) getActivity()).addFragment(new PreviewScreenFragment(), "fullscreen");
                }else{
                    ((MainActivity) getActivity()).addFragment(new PreviewScreenFragment(), "fullscreen");

                }

            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request is asynchronous, so the check below on the same tap still
                // sees it as not granted; the image is saved on a later tap after the user allows
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The drawing cache is a bitmap of the view as currently drawn, at
                        // on-screen size rather than the resource's own size.
                        imgPark.setDrawingCacheEnabled(true);
                        Bitmap bitmap = imgPark.getDrawingCache();
                        // Inserts the bitmap into the device image collection through the
                        // ContentResolver, with the given title and an empty description.
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Hinh \u1ea3nh Jack", "");
                        Toast.makeText(getActivity(), "Download image successfully", Toast.LENGTH_SHORT).show();

                    }
                }
                // Same shared counter; here the back-stack pop sits inside the third-action
                // branch, so only that save also closes this screen.
                MainActivity.dem++;
                if(MainActivity.dem ==3){
                    MainActivity.dem=0;
                    UnityAds.load(placementIdInterstitial);
                    if(UnityAds.isReady(placementIdInterstitial)){
                        UnityAds.show(getActivity());
                    }
                getActivity().getSupportFragmentManager().popBackStack();
            }

            }
        });
        btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes the wallpaper bitmap to the full display width and the display height
                // minus the title-bar height.
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int widthPixel = metrics.widthPixels;
                int heightPixel = metrics.heightPixels;
                Rect rectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // The top of the visible display frame is the height taken by the status bar.
                int statusbarHeight = rectangle.top;
                int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                // E.g. status bar 63 px and content top 63 px give 0, so the full display height
                // is used.
                int titlebarHeight = contentViewTop - statusbarHeight;
                imgPark.buildDrawingCache();
                // createScaledBitmap stretches to the exact size, so the aspect ratio of the view
                // is not kept.
                Bitmap bmScreen = Bitmap.createScaledBitmap(imgPark.getDrawingCache(), widthPixel, heightPixel - titlebarHeight, true);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity().getApplicationContext());
                // A failed setBitmap is only logged, and the success toast is not shown.
                try {
                    wallpaperManager.setBitmap(bmScreen);
                    Toast.makeText(getActivity(), "Set wallpaper successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Unlike preview, the counter is reset after the ad call, and the screen closes
                // only on this third action.
                MainActivity.dem++;
                if(MainActivity.dem ==3){
                    UnityAds.load(placementIdInterstitial);
                    if(UnityAds.isReady(placementIdInterstitial)){
                        UnityAds.show(getActivity());
                    }
                    MainActivity.dem=0;
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ad errors go back to the screen underneath, so none reaches this detached fragment.
        UnityAds.setListener(previousListener);
    }

    /**
     * Callbacks only log, except for errors.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

            Log.d("unity_ads", "onUnityAdsReady");

        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.d("unity_ads", "onUnityAdsStart");

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.d("unity_ads", "onUnityAdsFinish");

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d("unity_ads", "onUnityAdsError");
            // fall back to a StartApp ad when Unity Ads fails
            StartAppAd.showAd(getActivity());
        }
    }
}
