/*
 * Binds a list of ThoiGianBieu entries to RecyclerView rows that show a title, the content and a
 * day/month/year date. Rows are inflated from item_thoigianbieu, and the ViewHolder looks up its
 * three TextViews once so that binding only sets text.
 */
package com.renmetro.editimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ThoiGianBieuAdapter extends RecyclerView.Adapter<ThoiGianBieuAdapter.ViewHolder> {

    Context context;

    private List<ThoiGianBieu> thoiGianBieuList;

    /**
     * The list is stored by reference, so the owner must call a notify method after changing it.
     */
    public ThoiGianBieuAdapter(List<ThoiGianBieu> thoiGianBieuList,Context context) {
        this.thoiGianBieuList= thoiGianBieuList;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thoigianbieu,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.txtTitle.setText(thoiGianBieuList.get(position).tieude);
        holder.txtContent.setText(thoiGianBieuList.get(position).noidung);
        // zero-pad day and month to two digits
        String ngay;
        String thang;
        // Only day and month are padded; e.g. day 5 and month 11 give "05/11/" followed by the
        // year exactly as stored.
        if(thoiGianBieuList.get(position).day<10){
            ngay="0"+thoiGianBieuList.get(position).day;
        }else{
            ngay=""+thoiGianBieuList.get(position).day;
        }
        if(thoiGianBieuList.get(position).month<10){
            thang="0"+thoiGianBieuList.get(position).month;
        }else{
            thang=""+thoiGianBieuList.get(position).month;
        }
        holder.txtdaymonthyear.setText(ngay+"/"+thang+"/"+thoiGianBieuList.get(position).year);


        }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return thoiGianBieuList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per inflated row and reused each time the holder is bound again.
         */
        TextView txtTitle,txtContent,txtdaymonthyear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle=itemView.findViewById(R.id.txt_title);
            txtContent=itemView.findViewById(R.id.txt_content);
            txtdaymonthyear=itemView.findViewById(R.id.txt_daymonthyear);

        }
    }

}
