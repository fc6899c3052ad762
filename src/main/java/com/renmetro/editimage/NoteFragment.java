/*
 * Lists ThoiGianBieu entries read from DBThoiGianBieuManager, newest first, and shows a status
 * text when there are none. The add button opens AddNoteFragment and a row tap opens
 * DetailEventFragment. Each of these gets an onListen callback that replaces the list and redraws
 * it. Both actions advance MainActivity.dem, so every third opening across the app first tries a
 * Unity interstitial. While the view exists, this fragment's ad listener replaces the one that was
 * active and restores it in onDestroyView.
 */
package com.renmetro.editimage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends Fragment {
    View view;
    ImageView icBack;
    RecyclerView recyclerView;
    FloatingActionButton floatingActionButtonNote;
    TextView txtStatus;

    /**
     * Static list in stored order, loaded in onCreateView and replaced through the onListen
     * callbacks.
     */
    public static List<ThoiGianBieu> thoiGianBieuList;
    /**
     * Reversed copy that the adapter shows, so row positions index this list, not the stored one.
     */
    public static List<ThoiGianBieu> thoiGianBieuListUpdate;


    String placementIdInterstitial = "interstitial";
    /**
     * Whatever listener was active when the view was created, restored in onDestroyView.
     */
    IUnityAdsListener previousListener;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_note,container,false);
        txtStatus=view.findViewById(R.id.txt_status);
        icBack=view.findViewById(R.id.ic_back);
        recyclerView=view.findViewById(R.id.recyclerview);
        floatingActionButtonNote=view.findViewById(R.id.floatactionbutton_note);

         // Reread on every view creation, so returning to this screen picks up rows written
         // elsewhere.
         DBThoiGianBieuManager dbThoiGianBieuManager= new DBThoiGianBieuManager(getActivity());
         thoiGianBieuList=dbThoiGianBieuManager.getAll();



        previousListener = UnityAds.getListener();
        // Replaces the listener MainActivity registered. Until this view is destroyed, ad errors
        // fall back using this fragment's activity.
        UnityAds.setListener(new UnityAdsListener());
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry, which is this fragment while it is on top.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });






        floatingActionButtonNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddNoteFragment addNoteFragment= new AddNoteFragment();

                // Shares MainActivity's counter, so the third opening counts whichever screen it
                // happens on.
                MainActivity.dem++;

                if (MainActivity.dem == 3) {
                    MainActivity.dem = 0;
                    // The callback is set before the fragment is added, so it is in place when the
                    // child reports a changed list.
                    addNoteFragment.setCallBack(new onListen() {
                        @Override
                        public void OnUpdate(List<ThoiGianBieu> thoiGianBieuArrayList) {
                            thoiGianBieuList=thoiGianBieuArrayList;
                            updateData();
                        }
                    });
                    UnityAds.load(placementIdInterstitial);
                    if (UnityAds.isReady(placementIdInterstitial)) {
                        UnityAds.show(getActivity());
                    }
                    ((MainActivity)getActivity()).addFragment(addNoteFragment,"addnote");

                } else {
                    addNoteFragment.setCallBack(new onListen() {
                        @Override
                        public void OnUpdate(List<ThoiGianBieu> thoiGianBieuArrayList) {
                            thoiGianBieuList=thoiGianBieuArrayList;
                            updateData();
                        }
                    });
                    ((MainActivity)getActivity()).addFragment(addNoteFragment,"addnote");
                }


            }
        });

        Log.d("kakakakka",""+thoiGianBieuList.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       // Fills the list and status text for the first time; later refreshes come from the
       // callbacks.
       updateData();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position in the reversed list: with three stored entries, tapping row 0 selects
                // the last stored one, which is index 2 of thoiGianBieuList and index 0 of
                // thoiGianBieuListUpdate.
                pos=position;
                final DetailEventFragment detailEventFragment= new DetailEventFragment();
                MainActivity.dem++;

                if(MainActivity.dem == 3){
                    MainActivity.dem = 0;
                    detailEventFragment.setCallBack(new onListen() {
                        @Override
                        public void OnUpdate(List<ThoiGianBieu> thoiGianBieuArrayList) {
                            thoiGianBieuList=thoiGianBieuArrayList;
                            updateData();
                        }
                    });
                    UnityAds.load(placementIdInterstitial);
                    if (UnityAds.isReady(placementIdInterstitial)) {
                        UnityAds.show(getActivity());
                    }
                    ((MainActivity)getActivity()).addFragment(detailEventFragment,"detailevent");

                } else {
                    detailEventFragment.setCallBack(new onListen() {
                        @Override
                        public void OnUpdate(List<ThoiGianBieu> thoiGianBieuArrayList) {
                            thoiGianBieuList=thoiGianBieuArrayList;
                            updateData();
                        }
                    });
                    ((MainActivity)getActivity()).addFragment(detailEventFragment,"detailevent");
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ad errors go back to the screen underneath, so none reaches this detached fragment.
        UnityAds.setListener(previousListener);
    }

    /**
     * Shows the status text when the list is empty, then builds the reversed copy and a new
     * adapter on each call: a stored [A, B, C] is shown as C, B, A.
     */
    public void updateData(){
        if (thoiGianBieuList.size()==0){
            txtStatus.setVisibility(View.VISIBLE);
        }
        else {
            txtStatus.setVisibility(View.GONE);
        }
        thoiGianBieuListUpdate=new ArrayList<>();
        for (int i=thoiGianBieuList.size()-1; i>=0; i--){
            thoiGianBieuListUpdate.add(thoiGianBieuList.get(i));
        }
        ThoiGianBieuAdapter thoiGianBieuAdapter= new ThoiGianBieuAdapter(thoiGianBieuListUpdate,getActivity());
        recyclerView.setAdapter(thoiGianBieuAdapter);
    }


    /**
     * Row position last tapped, as an index into thoiGianBieuListUpdate.
     */
    public static int pos;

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
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d("unity_ads", "onUnityAdsError");
            // getActivity() is the activity this fragment is attached to when the error arrives.
            StartAppAd.showAd(getActivity());
        }
    }


    /**
     * Implemented here and handed to the add and detail screens, which pass back the full new
     * list.
     */
    public interface onListen{
        void OnUpdate(List<ThoiGianBieu> thoiGianBieuList);
    }
}
