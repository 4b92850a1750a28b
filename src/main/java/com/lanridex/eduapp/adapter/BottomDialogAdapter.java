/*
 * Shows each string of the list as one row of text in the simple-text layout. The base binding
 * gives every holder the shared EventListener and tags the row with its position, so a handler can
 * map a click back to the string.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.SimpleTextHelper;

import java.util.List;

public class BottomDialogAdapter extends BaseAdapter<String, SimpleTextHelper> {

    public BottomDialogAdapter(Context context, List<String> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_simpletext;
    }

    @Override
    public SimpleTextHelper getViewHelper(View contentView) {
        return new SimpleTextHelper(contentView);
    }

    @Override
    public void onBindViewHolder(SimpleTextHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        String s = list.get(position);
        holder.tvContent.setText(s);
    }
}
