/*
 * Holds the views of one address row in a list. Each view is looked up once by id from the row
 * view, so binding code can set text and icons without searching again.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class AddressItemHelper extends ViewHelper {
    public TextView tv_address_detail;
    public ImageView iv_edit;
    public TextView tv_isdefault;
    public TextView tv_addressname;

    public AddressItemHelper(View itemView) {
        super(itemView);
        tv_address_detail = itemView.findViewById(R.id.tv_address_detail);
        iv_edit = itemView.findViewById(R.id.iv_edit);
        tv_isdefault = itemView.findViewById(R.id.tv_isdefault);
        tv_addressname = itemView.findViewById(R.id.tv_addressname);
    }
}
