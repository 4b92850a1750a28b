/*
 * Shows a read-only grid of image URLs, reusing the item_select_picture layout and loading each
 * URL into the row's image view through BitmapLoader.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.SlectPictureHelper;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class PictureAdapter extends BaseAdapter<String, SlectPictureHelper> {

    public PictureAdapter(Context context, List<String> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select_picture;
    }

    @Override
    public SlectPictureHelper getViewHelper(View contentView) {
        SlectPictureHelper slectPictureHelper = new SlectPictureHelper(contentView);
        // The clear button belongs to the editable picker layout; hiding it when the holder is
        // created keeps every recycled holder without it, since binding never shows it again.
        slectPictureHelper.ivClear.setVisibility(View.GONE);
        return slectPictureHelper;
    }


    @Override
    public void onBindViewHolder(SlectPictureHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        BitmapLoader.getInstance().loadBitmap(context,list.get(position), holder.itemPic);
    }
}
