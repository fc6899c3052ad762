/*
 * Shows the entry selected in NoteFragment, found through its static thoiGianBieuListUpdate and
 * pos. The user can delete that entry after confirming in a dialog. On confirmation the entry is
 * removed through DBThoiGianBieuManager, and the full list is read again and passed to the
 * callback from setCallBack. The dialog then closes and the fragment pops the back stack.
 * NoteFragment's static list and index must be set before this view is created.
 */
package com.renmetro.editimage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class DetailEventFragment extends Fragment {
    View view;
    ImageView imgDelete;
    Dialog dialogXoaSuKien;
    Button btndongy;
    Button btnhuy;
    EditText edttitle;
    EditText edtContent;
    List<ThoiGianBieu> thoiGianBieuList;
    DBThoiGianBieuManager dbThoiGianBieuManager;
    private NoteFragment.onListen onListen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detailevent, container, false);

        imgDelete = view.findViewById(R.id.img_delete);
        edttitle = view.findViewById(R.id.edt_title);
        edtContent = view.findViewById(R.id.edt_content);

        thoiGianBieuList = new ArrayList<>();

        dbThoiGianBieuManager = new DBThoiGianBieuManager(getActivity());

        // Throws IndexOutOfBoundsException if pos is outside the static list.
        edttitle.setText(NoteFragment.thoiGianBieuListUpdate.get(NoteFragment.pos).tieude);
        edtContent.setText(NoteFragment.thoiGianBieuListUpdate.get(NoteFragment.pos).noidung);

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so its buttons are looked up and wired each
                // time.
                dialogXoaSuKien = new Dialog(getActivity());
                dialogXoaSuKien.setContentView(R.layout.dialog_xoasukien);
                // Must run before the next call, which sets listeners on the buttons found here.
                initViewForDialogXoaSuKien();
                catchEventForDialogXoaSuKien();
                dialogXoaSuKien.setCanceledOnTouchOutside(true);
                dialogXoaSuKien.show();
                // Widens the dialog to the full window width, with its height fitting the content.
                dialogXoaSuKien.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        });
        return view;
    }

    private void initViewForDialogXoaSuKien() {
        btndongy = dialogXoaSuKien.findViewById(R.id.btn_dongy);
        btnhuy = dialogXoaSuKien.findViewById(R.id.btn_huy);

    }

    private void catchEventForDialogXoaSuKien() {

        btnhuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogXoaSuKien.dismiss();
            }
        });
        btndongy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the id of the entry at pos. The static list itself is not changed
                // here; only the list given to the callback reflects the removal.
                dbThoiGianBieuManager.deleteThoiGianBieu(NoteFragment.thoiGianBieuListUpdate.get(NoteFragment.pos));
                thoiGianBieuList = dbThoiGianBieuManager.getAll();
                if (onListen != null) {
                    onListen.OnUpdate(thoiGianBieuList);
                }
                dialogXoaSuKien.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });


    }

    public void setCallBack(NoteFragment.onListen onListen) {
        this.onListen = onListen;
    }
}
