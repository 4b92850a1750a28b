/*
 * Caches the views of one review row, each found once by id: avatar, name, grade, star rating,
 * review text, time, and a nested RecyclerView for pictures.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.ScaleRatingBar;
import com.lanridex.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemEvaluteHelper extends ViewHelper {
    public CircleImageView icon;
    public TextView username;
    public TextView grader;
    /**
     * ScaleRatingBar comes from the willy ratingbar library; binding code sets its rating for each
     * row.
     */
    public ScaleRatingBar rating_bar;
    public TextView evalute;
    public TextView time;
    public RecyclerView picRecycler;


    public ItemEvaluteHelper(View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.icon);
        username = itemView.findViewById(R.id.username);
        grader = itemView.findViewById(R.id.grader);
        rating_bar = itemView.findViewById(R.id.rating_bar);
        evalute = itemView.findViewById(R.id.evalute);
        time = itemView.findViewById(R.id.time);
        picRecycler = itemView.findViewById(R.id.picRecycler);
    }
}
