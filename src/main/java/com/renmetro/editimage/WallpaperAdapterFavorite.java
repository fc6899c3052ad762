/*
 * Fills a grid of thumbnails in the same way as WallpaperAdapter, but each row's mipmap name comes
 * from the list entry itself. Any subset of the images can therefore be shown in any order. Each
 * image is loaded through Glide with a half-size preview first, and the list is held by reference,
 * so it must not change without a notify call.
 */
package com.renmetro.editimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class WallpaperAdapterFavorite extends RecyclerView.Adapter<WallpaperAdapterFavorite.ViewHolder> {

    Context context;
    private List<String> imageParkList;

    public WallpaperAdapterFavorite(List<String> imageParkList, Context context) {
        this.imageParkList = imageParkList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // list entries are mipmap resource names
        String imageName = imageParkList.get(position);
        // getIdentifier returns 0 when the name matches no mipmap in this package.
        int res = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
        // thumbnail(0.5f) shows a half-size copy first; the request is bound to the row's view, so
        // a recycled row gets the new image.
        Glide.with(holder.imgPark.getContext()).load(res).thumbnail(0.5f).into(holder.imgPark);


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows an empty grid.
        return imageParkList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPark = itemView.findViewById(R.id.img_park);
        }
    }
}
