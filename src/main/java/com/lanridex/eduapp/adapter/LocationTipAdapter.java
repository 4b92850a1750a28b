/*
 * Lists map input tips, showing each tip's name and its address below it, on the no-empty wrapper
 * base. It stores a selected position like the nearby-places adapter, but binding never reads it,
 * so every row looks the same whatever is selected.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.help.Tip;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.LocationItemHelper;

import java.util.List;

public class LocationTipAdapter extends BaseNoEmptyAdapterWrapper<Tip,LocationItemHelper> {

    /**
     * Starts at 0. It is read only by getSelectedPos and does not change how rows are drawn.
     */
    private int selePos;
    public LocationTipAdapter(Context context, List list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_location;
    }

    @Override
    public LocationItemHelper getViewHelper(View contentView) {
        return new LocationItemHelper(contentView);
    }

    @Override
    public void onBindViewHolder(LocationItemHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        Tip location = list.get(position);

        String title = location.getName();
        if(!TextUtils.isEmpty(title)){
            holder.tvLocation.setText(title);
        } else {
            holder.tvLocation.setText("");
        }
        String snippet = location.getAddress();
        if(!TextUtils.isEmpty(snippet)){
            holder.tvLocationDEtail.setText(snippet);
        } else {
            holder.tvLocationDEtail.setText("");
        }


    }

    /**
     * Changing the selection still refreshes every row, even though binding ignores it.
     */
    public void setSelePos(int selePos){
        this.selePos =  selePos;
        notifyDataSetChanged();
    }

    public int getSelectedPos(){
        return  selePos;
    }
}
