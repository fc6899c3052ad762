/*
 * Lists the images marked as favorites in DBManager as a two-column grid and opens
 * SetWallPaperFragment for the one tapped. Each favorite becomes a name built from
 * MainActivity.getName() and its row index. A tap parses that index back into MainActivity.pos
 * before the new fragment opens. Taps also advance the MainActivity.dem counter, which
 * AddNoteFragment increments too, so an interstitial is tried on every third press across both
 * screens. Between onCreateView and onDestroyView, Unity Ads events go to a local listener with a
 * StartApp fallback on error.
 */
package com.renmetro.editimage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {
    View view;
    TextView txtCountFavorite;
    RecyclerView recyclerView;
    ImageView imgback;
    /**
     * A field rather than a local so the tap handler can read the name at the tapped position. Its
     * order matches the adapter's order.
     */
    List<String> listImage = new ArrayList<>();
    String placementIdInterstitial = "interstitial";
    IUnityAdsListener previousListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite, container, false);
        txtCountFavorite = view.findViewById(R.id.txt_countfavorite);
        recyclerView = view.findViewById(R.id.recyclerview);
        imgback = view.findViewById(R.id.img_back);


        DBManager dbManager = new DBManager(getActivity());
        List<String> stringList = dbManager.getAll();

        // Rows marked "dung" are favorites; the row index identifies the image
        for (int i = 0; i < stringList.size(); i ++) {
            // For example, names "x", "dung", "dung" give entries for indices 1 and 2, so grid
            // position 0 opens image 1.
            if (stringList.get(i).equals("dung")) {
                Log.d("kaiaiisis", "" + i);
                listImage.add(MainActivity.getName() + i);
            }
        }

        // The empty-state text is visible only when no row is a favorite.
        if (listImage.size() == 0) {
            txtCountFavorite.setVisibility(View.VISIBLE);
        } else {
            txtCountFavorite.setVisibility(View.GONE);
        }

        // Saved before it is replaced so that onDestroyView can restore it.
        previousListener = UnityAds.getListener();
        UnityAds.setListener(new UnityAdsListener());

        // Two columns, with item views supplied by WallpaperAdapterFavorite over listImage.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        WallpaperAdapterFavorite wallpaperAdapter = new WallpaperAdapterFavorite(listImage, getActivity());
        recyclerView.setAdapter(wallpaperAdapter);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // Skip the first two characters to get the image index
                        String imageIndex = "";
                        // The two characters skipped must match the length of getName(). With a
                        // two-character prefix and index 12, imageIndex is "12". Any other prefix
                        // length makes parseInt read wrong digits or throw NumberFormatException.
                        for (int i = 2; i < listImage.get(position).length(); i++) {
                            imageIndex = imageIndex + listImage.get(position).charAt(i);
                        }


                        // Set before SetWallPaperFragment is added in either branch below.
                        MainActivity.pos = Integer.parseInt(imageIndex);
                        MainActivity.dem ++;
                        // The third press since the last reset, counting saves in AddNoteFragment
                        // too. The counter returns to 0 and an ad is requested. If the ad is not
                        // ready, none is shown, and the wallpaper screen opens anyway.
                        if (MainActivity.dem == 3) {
                            MainActivity.dem = 0;
                            UnityAds.load(placementIdInterstitial);
                            if (UnityAds.isReady(placementIdInterstitial)) {
                                UnityAds.show(getActivity());
                            }
                            ((MainActivity) getActivity()).addFragment(new SetWallPaperFragment(), "setwall");
                        } else {
                            ((MainActivity) getActivity()).addFragment(new SetWallPaperFragment(), "setwall");
                        }



                    }

                    // Long presses do nothing.
                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ad errors go back to the screen underneath, so none reaches this detached fragment.
        UnityAds.setListener(previousListener);
    }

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
            // Shows a StartApp ad on the hosting activity in place of the failed Unity ad.
            StartAppAd.showAd(getActivity());
        }
    }
}
