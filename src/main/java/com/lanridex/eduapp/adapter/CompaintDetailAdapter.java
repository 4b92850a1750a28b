/*
 * Shows the steps of one complaint as a timeline. Each step has its time, a title chosen from its
 * position and status, and its text. When a step has pictures, a nested three-column grid shows
 * them, and tapping one opens a photo viewer at that index. The adapter's context must be a
 * BaseActivity, because the viewer call casts it.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemdecoration.GridDecoration;
import com.lanridex.eduapp.adapter.itemhelper.ComplaintDetailHelper;
import com.lanridex.eduapp.bean.Complaint;
import com.lanridex.eduapp.utils.PhotoViewerUtils;
import com.lanridex.eduapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CompaintDetailAdapter extends BaseAdapter<Complaint, ComplaintDetailHelper> {
    /**
     * One viewer is shared by all rows and their nested picture grids.
     */
    private PhotoViewerUtils photoViewerUtilsKt = new PhotoViewerUtils();
    public CompaintDetailAdapter(Context context, List<Complaint> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_complaint_progress;
    }

    @Override
    public ComplaintDetailHelper getViewHelper(View contentView) {
        return new ComplaintDetailHelper(contentView);
    }

    @Override
    public void onBindViewHolder(ComplaintDetailHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        Complaint complaint = list.get(position);

        String time = complaint.getTime();
        if (!TextUtils.isEmpty(time)) {
            holder.time.setText(time);
        } else {
            holder.time.setText("");
        }

        int status = complaint.getStatus();
        // 201: still waiting for a reply
        String title = position == 0 ? "提交投诉消息" : (status == 201 ? "等待回复" : "已回复");
        holder.title.setText(title);

        String desc = complaint.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            holder.message.setText(desc);
        } else {
            holder.message.setText("");
        }
        setImages(complaint.getPicturs(),holder);
    }

    private void setImages(List<String>list,ComplaintDetailHelper holder){
        // Hiding the grid matters because recycled rows may still show a previous complaint's
        // pictures.
        if (list == null || list.size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            return;
        }

        holder.recyclerView.setVisibility(View.VISIBLE);
        // A new picture adapter is built on every bind, and it shares this step's picture list.
        // Its click handler expects the tapped view to carry the item_pos tag and passes that
        // index to the viewer. The cast needs the list to actually be an ArrayList.
        holder.recyclerView.setAdapter(new PictureAdapter(context, list, new EventListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                int pos = (int) v.getTag(R.id.item_pos);
                photoViewerUtilsKt.showImg(pos,holder.recyclerView,(BaseActivity) context, (ArrayList<String>) list);
            }
        }));
        // Three columns, so for example seven pictures take three rows.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // recycled holders already carry the decoration
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new GridDecoration(10));
        }
    }
}
