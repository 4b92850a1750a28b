/*
 * Binds evaluation entries on a teacher resume: rating, grade and subject, time, avatar, user name
 * and text, plus an optional nested grid of attached pictures. Each bind builds a fresh
 * PictureAdapter for that row's file URLs. A tap on one of those pictures opens the shared photo
 * viewer at that picture's index over the whole URL list.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemdecoration.GridDecoration;
import com.lanridex.eduapp.adapter.itemhelper.ItemEvaluteHelper;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherResumeResult;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.PhotoViewerUtils;
import com.lanridex.eduapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ResumeTeaEvaluateAdapter extends BaseAdapter<TeacherResumeResult.DataBean.TeaEvaluateMapBean, ItemEvaluteHelper> {

    /**
     * One viewer helper serves the picture clicks of every row.
     */
    private final PhotoViewerUtils photoViewerUtilsKt = new PhotoViewerUtils();

    public ResumeTeaEvaluateAdapter(Context context, List<TeacherResumeResult.DataBean.TeaEvaluateMapBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_evalute_resumel;
    }

    @Override
    public ItemEvaluteHelper getViewHelper(View contentView) {
        return new ItemEvaluteHelper(contentView);
    }

    @Override
    public void onBindViewHolder(ItemEvaluteHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        TeacherResumeResult.DataBean.TeaEvaluateMapBean data = list.get(position);
        // The bar only displays the order grade and cannot be changed by touch.
        holder.rating_bar.setIsIndicator(true);
        holder.rating_bar.setRating(data.getOrderGrade());
        String subTitle = data.getSubTitle();
        String grade = data.getGrade();
        // Grade and subject show only as a pair, joined by a space; if either is empty the line is
        // cleared.
        if (!TextUtils.isEmpty(subTitle) && !TextUtils.isEmpty(grade)) {
            holder.grader.setText(grade+" "+subTitle);
        } else {
            holder.grader.setText("");
        }
        String createTime = data.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            holder.time.setText(createTime);
        } else {
            holder.time.setText("");
        }
        String headImg = data.getHeadImg();
        BitmapLoader.getInstance().loadBitmap(context, headImg, holder.icon);
        String userName = data.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            holder.username.setText(userName);
        } else {
            holder.username.setText("");
        }

        String orderDescribe = data.getOrderDescribe();
        if (!TextUtils.isEmpty(orderDescribe)) {
            holder.evalute.setText(orderDescribe);
        } else {
            holder.evalute.setText("");
        }
        setImagePic(data.getFileUrls(), holder);
    }

    private void setImages(List<String> list, ItemEvaluteHelper holder) {
    }

    private void setImagePic(List<String> fileUrls, ItemEvaluteHelper holder) {
        // A null or empty URL list hides the picture grid, so a recycled holder never shows the
        // previous row's pictures.
        if (fileUrls == null || fileUrls.size() == 0) {
            holder.picRecycler.setVisibility(View.GONE);
            return;
        }
        holder.picRecycler.setVisibility(View.VISIBLE);

        // A new adapter is set on every bind, replacing whatever a recycled holder held.
        PictureAdapter adapter = new PictureAdapter(context, fileUrls, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The click reads the index stored under R.id.item_pos on the tapped view; the
                // casts require the context to be a BaseActivity and the URL list to be an
                // ArrayList, otherwise a ClassCastException is thrown.
                int pos = (int) view.getTag(R.id.item_pos);
                photoViewerUtilsKt.showImg(pos,holder.picRecycler,(BaseActivity) context,(ArrayList<String>) fileUrls);
            }
        });
        holder.picRecycler.setAdapter(adapter);
        // Three columns per row, so five pictures lay out as three over two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        holder.picRecycler.setLayoutManager(gridLayoutManager);
        // recycled holders already carry the spacing decoration
        if (holder.picRecycler.getItemDecorationCount() == 0) {
            holder.picRecycler.addItemDecoration(new GridDecoration(20));
        }

    }
}
