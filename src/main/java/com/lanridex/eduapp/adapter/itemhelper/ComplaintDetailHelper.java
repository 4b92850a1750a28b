/*
 * Holds the title, message and time texts of one complaint-detail row, plus a nested RecyclerView.
 * The nested list needs its own layout manager and adapter, set by binding code for each row,
 * before it shows anything.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;

public class ComplaintDetailHelper extends ViewHelper {
    public TextView title;
    public TextView message;
    public TextView time;
    public RecyclerView recyclerView;

    public ComplaintDetailHelper(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title_1);
        message = itemView.findViewById(R.id.tv_message1);
        time = itemView.findViewById(R.id.tv_time1);
        recyclerView = itemView.findViewById(R.id.recycler);
    }


}
