/*
 * Shows pictures in a full-screen black dialog holding a ViewPager, one ImageView page per url,
 * loaded with Glide. The pager reads the urls list directly for its count and its items, and a tap
 * on any page dismisses the dialog. Pages are built on demand by instantiateItem and removed by
 * destroyItem, so only the pages the pager keeps around the current one exist at a time.
 */
package com.lanridex.eduapp.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanridex.eduapp.view.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer for a list of pictures: swipe between them, tap to close.
 */
public class PhotoViewerUtils {

    /**
     * @param pos      index of the tapped picture, shown first
     * @param recycler the list the picture was tapped in
     * @param urls     all pictures of that list
     */
    public void showImg(int pos, RecyclerView recycler, BaseActivity activity, ArrayList<String> urls) {
        // Nothing to show, so no dialog is created.
        if (activity == null || urls == null || urls.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself, so a page and its key object are
                // the same instance.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                Glide.with(activity).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Clamps the start page into range: pos 5 with 3 urls opens page 2, and pos -1 opens page
        // 0.
        pager.setCurrentItem(Math.max(0, Math.min(pos, urls.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
