/*
 * Lists DisCountBean items in the simple-text row layout through DisCountItem holders. Binding
 * only attaches the shared listener and the position tag from the base class, so each row's
 * contents are whatever the layout and holder set up.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.DisCountItem;
import com.lanridex.eduapp.bean.netresult.DisCountBean;

import java.util.List;

public class DiscountAdapter extends BaseAdapter<DisCountBean, DisCountItem> {

    public DiscountAdapter(Context context, List<DisCountBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_simpletext;
    }

    @Override
    public DisCountItem getViewHelper(View contentView) {
        return new DisCountItem(contentView);
    }

    @Override
    public void onBindViewHolder(DisCountItem holder, int position) {
        super.onBindViewHolder(holder, position);

    }
}
