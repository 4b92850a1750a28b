// Stand-in for TUIKit's PopDialogAdapter (Tencent IM TUIKit, not served here): a list adapter that
// shows each PopMenuAction's label as a row (rows built in Java).
package com.tencent.qcloud.tim.uikit.component.action;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopDialogAdapter extends BaseAdapter {
    private List<PopMenuAction> dataSource = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public PopMenuAction getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        row.setText(getItem(position).getActionName());
        return row;
    }
}
