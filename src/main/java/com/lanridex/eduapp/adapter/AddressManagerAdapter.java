/*
 * Shows a list of addresses in one of two modes fixed at construction. In edit mode each row shows
 * an edit icon. In any other mode the icon is hidden, and a selected position can be tracked. Each
 * row shows the name, a default badge, and the area name joined to the street address.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.AddressItemHelper;
import com.lanridex.eduapp.bean.netresult.AddressResult;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter<AddressResult.DataBean, AddressItemHelper> {
    public static final int TYPE_SELECT = 1;
    public static final int TYPE_EDIT = 2;
    /**
     * The constructor overwrites this default with any int it is given. Every value other than
     * TYPE_EDIT takes the select-mode branches below.
     */
    private int type = TYPE_EDIT;
    /**
     * Starts at 0 and changes only through setSelectedPosition, and never in edit mode.
     */
    private int selectedPosition;

    public AddressManagerAdapter(Context context, int type, List<AddressResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
        this.type = type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_address;
    }

    @Override
    public AddressItemHelper getViewHelper(View contentView) {
        return new AddressItemHelper(contentView);
    }

    @Override
    public void onBindViewHolder(AddressItemHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        AddressResult.DataBean bean = list.get(position);

        String isDefault = bean.getIsDefault();
        // Only the exact string "1" marks the default address. Null, "0" or any other value hides
        // the badge.
        boolean isDef = "1".equals(isDefault);

        holder.tv_isdefault.setVisibility(isDef ? View.VISIBLE : View.GONE);

        String extName = bean.getExtName();
        holder.tv_addressname.setText(TextUtils.isEmpty(extName) ? "" : extName);

        String areaName = bean.getAreaName();
        String address = bean.getAddress();

        // Area and address are joined with no separator. For example, area "North" and address "12
        // Main St" give "North12 Main St", and a missing part becomes "".
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtils.isEmpty(areaName) ? "" : areaName);
        sb.append(TextUtils.isEmpty(address) ? "" : address);
        holder.tv_address_detail.setText(sb.toString());

        if (type == TYPE_EDIT) {
            holder.iv_edit.setImageResource(R.mipmap.icon_edit_black);
        } else {
            holder.iv_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored in edit mode and when the position is unchanged, so repeated calls don't redraw the
     * list. Otherwise every row is rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (type != TYPE_EDIT && selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
