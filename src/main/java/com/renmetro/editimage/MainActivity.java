/*
 * Shows a two-column grid of 374 image names and opens screens for notes, favorites and the
 * wallpaper picked from the grid, each added on top of the grid with its own back-stack entry. A
 * static counter shared with NoteFragment makes every third such opening try a Unity interstitial
 * first, and any Unity ad error shows a StartApp ad instead. The first grid tap loads a Unity
 * banner into the banner container. On first launch the activity also seeds the DBManager table
 * and records in shared preferences that it did so. The static fields pos, floatFavorite and dem
 * carry state to the fragments it opens.
 */
package com.renmetro.editimage;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    DrawerLayout drawerLayout;
    ImageView imgMenu;
    LinearLayout lnRate;
    LinearLayout lnMoreApp;
    ImageView imgNote;
   /**
    * Holds the names built in onCreate; a name's index is its grid position.
    */
   List<String> listImage ;



    //Unity Ads
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize; false asks for live ads rather than test ads.
     */
    private Boolean testMode = false;
    /**
     * Set before the first banner load so later grid taps don't load it again; the banner error
     * callback clears it so the next tap retries.
     */
    private boolean bannerShowing = false;
    /**
     * Grid position of the last tapped image, set before SetWallPaperFragment is added;
     * PreviewScreenFragment appends it to getName(), so position 5 gives "ar5".
     */
    public static int pos;

    String placementIdBanner = "banner";
    String placementIdInterstitial = "interstitial";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialised here, before either ad listener can call StartAppAd.showAd as its error
        // fallback.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        // Runtime permissions exist only from API 23, so older devices skip the request; the
        // dialog is asynchronous and onCreate carries on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        }

        // The same listener is set globally and passed to initialize, so readiness and error
        // events reach it from the start.
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.setListener(unityAdsListener);
        UnityAds.initialize(this, unityGameID, unityAdsListener, testMode);
        // When a banner view arrives, it is removed from the container before being added; adding
        // a view that is already a child of that container would throw.
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String s, View view) {
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).removeView(view);
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).addView(view);
                Log.d("kiemtra", "onUnityBannerLoaded");
            }

            @Override
            public void onUnityBannerUnloaded(String s) {
                Log.d("kiemtra", "onUnityBannerUnloaded");
            }

            @Override
            public void onUnityBannerShow(String s) {
                Log.d("kiemtra", "onUnityBannerShow");
            }

            @Override
            public void onUnityBannerClick(String s) {
                Log.d("kiemtra", "onUnityBannerClick");
            }

            @Override
            public void onUnityBannerHide(String s) {
                Log.d("kiemtra", "onUnityBannerHide");

            }

            @Override
            public void onUnityBannerError(String s) {
                Log.d("kiemtra", "onUnityBannerError");
                // Clearing the flag lets the next grid tap call loadBanner again.
                bannerShowing = false;
            }
        });


        // Assigned to the static field before any listener below can run, because those listeners,
        // onBackPressed and other screens call hide and show on it.
        floatFavorite = findViewById(R.id.float_favorite);
        drawerLayout = findViewById(R.id.drawerlayout);
        imgMenu = findViewById(R.id.img_menu);
        lnRate = findViewById(R.id.ln_rate);
        lnMoreApp = findViewById(R.id.ln_moreapp);
        imgNote = findViewById(R.id.img_note);
        imgNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays hidden while a screen covers the grid; onBackPressed shows it
                // again once the back stack is empty.
                floatFavorite.hide();
                // The counter is shared across screens: taps that take it to 1, 2 and then 3 make
                // the third one reset it to 0 and try the interstitial.
                dem++;

                if (dem == 3) {
                    dem = 0;
                    // The show step runs only if the ad is already ready, so a placement that
                    // isn't loaded yet skips the ad for this round even though the counter has
                    // reset; the fragment opens in both branches.
                    UnityAds.load(placementIdInterstitial);
                    if (UnityAds.isReady(placementIdInterstitial)) {
                        UnityAds.show(MainActivity.this);
                    }
                    addFragment(new NoteFragment(), "note");

                } else {
                    addFragment(new NoteFragment(), "note");
                }
            }
        });
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        floatFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatFavorite.hide();
                dem++;

                if (dem == 3) {
                    dem = 0;
                    UnityAds.load(placementIdInterstitial);
                    if (UnityAds.isReady(placementIdInterstitial)) {
                        UnityAds.show(MainActivity.this);
                    }
                    addFragment(new FavoriteFragment(), "favorite");

                } else {
                    addFragment(new FavoriteFragment(), "favorite");
                }


            }
        });

        lnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's page for this package first, and falls back to the store's
                // web page if no app handles the market scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store page out of this app's back stack and open it as a
                // separate document and task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        lnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW);
                myAppLinkToMarket.setData(Uri.parse("market://search?q=pub:Sample Studio"));
                // Falls back to the web search when no store app answers, as Rate does.
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Studio")));
                }
            }
        });

        listImage= new ArrayList<>();
        recyclerView= findViewById(R.id.recyclerview);
        // The bound is inclusive, so it builds 374 names, "ar0" through "ar373"; each must match a
        // mipmap resource for the preview to find an image.
        for (int i=0; i<=373; i++){
            listImage.add(getName() + i);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        WallpaperAdapter adapter= new WallpaperAdapter(listImage,this);
        recyclerView.setAdapter(adapter);
        // The position passed in is the adapter position, which matches the index in listImage
        // because the adapter gets that list in order.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // The banner is loaded only on the first tap, or on the next tap after a banner
                // error.
                if (!bannerShowing) {
                    bannerShowing = true;
                    UnityBanners.loadBanner(MainActivity.this,
                            placementIdBanner);
                }

                floatFavorite.hide();
                // Stored before the fragment is created, because the screens opened from here read
                // MainActivity.pos rather than an argument.
                pos=position;

                dem++;

                if (dem == 3) {
                    dem = 0;
                    UnityAds.load(placementIdInterstitial);
                    if (UnityAds.isReady(placementIdInterstitial)) {
                        UnityAds.show(MainActivity.this);
                    }
                    addFragment(new SetWallPaperFragment(), "setwall");

                } else {
                    addFragment(new SetWallPaperFragment(), "setwall");
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // Seed the database once on first launch
        SharedPreferences prefs = getSharedPreferences("testcheckkupdate",
                Context.MODE_PRIVATE);
        // The flag is written only once the seeding below is done, so a launch cut short during
        // it seeds again on the next launch.
        boolean isExistsDB = prefs.getBoolean("isExistsDB", false);
        // Passed the activity as its context; used only for seeding below.
        DBManager dbManager = new DBManager(MainActivity.this);
        if (!isExistsDB){
            // Seeds rows up to 1902, ids 0 to 1901, each with the value "sai", going on after the
            // rows a cut-short launch left. This happens only while the flag is unset.
            for (int i=dbManager.getAll().size(); i<=1901;i++){
                // Starting from the current row count means rows already written are not added
                // again; a table that already holds 1902 or more rows gets no new ones.
                dbManager.addValue(i,"sai");
            }
        }
        // commit writes synchronously, so the flag is on disk before onCreate returns.
        if (!isExistsDB) {
            SharedPreferences.Editor editor = getSharedPreferences("testcheckkupdate",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("isExistsDB", true);
            editor.commit();
        }


    }

    /**
     * Adds rather than replaces, so the grid stays underneath and Back returns to it; the four
     * animations are enter, exit, pop-enter and pop-exit. commitAllowingStateLoss lets the commit
     * go through even after the activity state has been saved, but such a transaction is lost if
     * the activity is later restored.
     */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_right_to_leftf,
                        R.anim.exit_right_to_left, R.anim.enter_left_to_right,
                        R.anim.exit_left_to_right)
                .addToBackStack(tag).add(R.id.relativeLayout, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Prefix shared by the grid names and the preview's resource lookup.
     */
    public static String getName() {
        return "ar";
    }

    public static FloatingActionButton floatFavorite ;
    /**
     * Counts screen openings across MainActivity and NoteFragment, which both read and reset it;
     * it lives as long as the process.
     */
    public static int dem = 0;

    @Override
    public void onBackPressed() {
        // super pops the top fragment first, so the count below already excludes it: with one
        // screen open, Back leaves 0 entries and the button reappears.
        super.onBackPressed();
        Log.d("kakakak","aaa");
        if (getSupportFragmentManager().getBackStackEntryCount()==0) {
            if (!floatFavorite.isShown()) {
                floatFavorite.show();
            }
        }
    }

    /**
     * Only the error callback acts; the others only log.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            Log.d("unity_ads", "onUnityAdsReady");
        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.d("unity_ads", "onUnityAdsStart");

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Log.d("unity_ads", "onUnityAdsFinish");
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d("unity_ads", "onUnityAdsError");
            // A failed Unity ad is replaced by a StartApp ad, which is why StartApp is initialised
            // early in onCreate.
            StartAppAd.showAd(MainActivity.this);
        }
    }


}
