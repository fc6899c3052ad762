/*
 * Fills a grid of wallpaper thumbnails in which row n shows the mipmap named
 * MainActivity.getName() followed by n, loaded through Glide. The list sets only the row count;
 * its entries are never read, so it must be as long as the number of numbered images.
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

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder>{

    Context context;
    private List<String> imageParkList;

    public WallpaperAdapter(List<String> imageParkList,Context context) {
        this.imageParkList= imageParkList;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // image resources are named by prefix plus position
        String imageName = MainActivity.getName() + position;
        int res = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
        // thumbnail(0.5f) first loads a copy at half the target size and shows it until the full
        // image arrives; Glide.with on the view's context ties the load to that view.
        Glide.with(holder.imgPark.getContext()).load(res).thumbnail(0.5f).into(holder.imgPark);



    }

    @Override
    public int getItemCount() {
        // The count must not exceed the number of numbered mipmaps, or the last rows get resource
        // id 0.
        return imageParkList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPark;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per inflated row so binding only starts a load.
            imgPark=itemView.findViewById(R.id.img_park);
        }
    }
}
