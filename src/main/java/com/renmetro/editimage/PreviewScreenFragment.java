/*
 * Shows the image for the grid position MainActivity last stored. It builds the resource name from
 * the shared prefix and that position, so position 12 gives "ar12". It then looks that name up
 * among the app's mipmap resources. The back icon pops the top back-stack entry.
 */
package com.renmetro.editimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class PreviewScreenFragment extends Fragment {
    View view;
    ImageView imgback;
    ImageView imgPark;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_previewscreen,container,false);
        imgPark=view.findViewById(R.id.img_park);
        imgback=view.findViewById(R.id.imgback);
        String picname= MainActivity.getName()+MainActivity.pos;
        // getIdentifier returns 0 when no mipmap has that name.
        int resID = getActivity().getResources().getIdentifier(picname , "mipmap",getActivity().getPackageName());
        imgPark.setImageResource(resID);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }


}
