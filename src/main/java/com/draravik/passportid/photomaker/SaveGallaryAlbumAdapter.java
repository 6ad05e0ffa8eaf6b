package com.draravik.passportid.photomaker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the saved photos in My creations. Each cell shows a file's thumbnail and opens it in
 * ShareImageActivity when tapped.
 */
public class SaveGallaryAlbumAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> imgList;
    ImageLoader imgLoader;

    public SaveGallaryAlbumAdapter(Context context, ArrayList<String> imgList,
                                   ImageLoader imgLoader) {
        this.context = context;
        this.imgList = imgList;
        this.imgLoader = imgLoader;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; its click listener is replaced below, so a tap always
        // opens the path at the current position and not the one the cell showed first.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(
                    R.layout.gallery_item, parent, false);
        }
        imgLoader.displayImage("file://" + imgList.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(context, ShareImageActivity.class);
                i.putExtra("ImagePath", imgList.get(position));
                context.startActivity(i);
            }
        });
        return imageView;
    }
}
