/*
 * Collects a title and content for a new dated entry, stores it through DBThoiGianBieuManager,
 * passes the refreshed list to the callback set with setCallBack, then closes itself by popping
 * the back stack. The date comes from the device calendar when the view is built, not when the
 * button is pressed. A press counter in MainActivity.dem decides when an interstitial is loaded
 * and shown. FavoriteFragment increments the same counter. While the view exists, Unity Ads events
 * go to a local listener that falls back to a StartApp ad on error. The earlier listener is saved
 * first and restored when the view is destroyed.
 */
package com.renmetro.editimage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddNoteFragment extends Fragment {
    View view;
    EditText edtTitle;
    EditText edtContent;
    Button btnAccept;
    /**
     * The date parts are captured once in onCreateView, so an entry saved after midnight still
     * gets the earlier day.
     */
    int day;
    int month;
    int year;
    List<ThoiGianBieu> thoiGianBieuList;
    /**
     * Receives the refreshed list. It may stay null, in which case saving still works but no one
     * is notified.
     */
    private NoteFragment.onListen onListen;
    String placementIdInterstitial = "interstitial";
    IUnityAdsListener previousListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_note, container, false);

        thoiGianBieuList = new ArrayList<>();


        edtTitle = view.findViewById(R.id.edt_title);
        edtContent = view.findViewById(R.id.edt_content);
        btnAccept = view.findViewById(R.id.btn_accept);

        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so adding 1 stores a March date with month 3 rather than
        // 2.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        Log.d("kaakkaak", day + "   " + month + "   " + year);

        DBThoiGianBieuManager dbThoiGianBieuManager = new DBThoiGianBieuManager(getActivity());


        // Saved before it is replaced so that onDestroyView can put it back. It must run before
        // setListener.
        previousListener = UnityAds.getListener();
        UnityAds.setListener(new UnityAdsListener());

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(getActivity());

                Log.d("mamamma", edtTitle.getText().toString() + "   " + edtContent.getText().toString());
                // The entry is saved when at least one field has text. With both empty, nothing is
                // inserted.
                if (edtTitle.getText().toString().length() > 0 || edtContent.getText().toString().length() > 0) {
                    dbThoiGianBieuManager.addValue(edtTitle.getText().toString(), edtContent.getText().toString(), day, month, year);

                }
                // The whole table is read again so the callback sees every stored entry, including
                // a new one.
                thoiGianBieuList = dbThoiGianBieuManager.getAll();
                // Every third save shows an interstitial ad
                MainActivity.dem++;
                // The counter is shared with taps in FavoriteFragment. For example, two favorite
                // taps and then one save show the ad here. The reset to 0 starts the next cycle of
                // three.
                if (MainActivity.dem == 3) {
                    MainActivity.dem = 0;
                    if (onListen != null) {
                        onListen.OnUpdate(thoiGianBieuList);
                    }
                    UnityAds.load(placementIdInterstitial);
                    // load only requests the ad. If the ad is not ready at this moment, nothing is
                    // shown, yet the counter has already been reset, so the next try comes three
                    // presses later.
                    if (UnityAds.isReady(placementIdInterstitial)) {
                        UnityAds.show(getActivity());
                    }
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {

                    if (onListen != null) {
                        onListen.OnUpdate(thoiGianBieuList);
                    }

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
     * Static so any screen can call it. It does nothing when no view holds focus, and any
     * exception is only printed, so a failure here never stops the save.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();
            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller must set this before the button is pressed to receive the updated list.
     */
    public void setCallBack(NoteFragment.onListen onListen) {
        this.onListen = onListen;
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
            // On a Unity load or show error, a StartApp ad is shown instead on the hosting
            // activity.
            StartAppAd.showAd(getActivity());
        }
    }
}
