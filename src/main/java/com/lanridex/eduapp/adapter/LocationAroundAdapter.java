/*
 * Lists nearby map points of interest, each showing a title and an address snippet. One row is
 * marked as selected: its title turns blue and its selector mark is shown, while other rows get
 * grey titles and a hidden mark. Callers change the selection through setSelePos, which redraws
 * the whole list.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.LocationItemHelper;

import java.util.List;

public class LocationAroundAdapter extends BaseAdapter<PoiItem,LocationItemHelper> {

    /**
     * Starts at 0, so the first row is selected until setSelePos is called. There is no range
     * check, and a value outside the list marks no row.
     */
    private int selePos;
    public LocationAroundAdapter(Context context, List list, EventListener eventListener) {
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

        PoiItem location = list.get(position);

        // Both branches set a color, so a recycled row that was once selected is reset to grey.
        if(position == selePos)
            holder.tvLocation.setTextColor(context.getResources().getColor(R.color.color_0383FB));
        else
            holder.tvLocation.setTextColor(context.getResources().getColor(R.color.clor_333333));

        String title = location.getTitle();
        if(!TextUtils.isEmpty(title)){
            holder.tvLocation.setText(title);
        } else {
            holder.tvLocation.setText("");
        }
        String snippet = location.getSnippet();
        if(!TextUtils.isEmpty(snippet)){
            holder.tvLocationDEtail.setText(snippet);
        } else {
            holder.tvLocationDEtail.setText("");
        }


        if(position == selePos){
            holder.tbSlector.setVisibility(View.VISIBLE);
        }else{
            holder.tbSlector.setVisibility(View.GONE);
        }
    }

    /**
     * A full refresh is used because both the old and the new selected rows must be redrawn.
     */
    public void setSelePos(int selePos){
        this.selePos =  selePos;
        notifyDataSetChanged();
    }

    public int getSelectedPos(){
        return  selePos;
    }
}
