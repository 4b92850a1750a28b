/*
 * Binds one evaluation record per row: reviewer name, avatar, grade and subject line, time,
 * comment text and a read-only star rating. When the record has picture URLs, a nested
 * three-column grid shows them, and a click on a picture opens the photo viewer at that picture's
 * position. Each text field falls back to an empty string, so a recycled row never keeps the
 * previous record's text.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemdecoration.GridDecoration;
import com.lanridex.eduapp.adapter.itemhelper.ItemEvaluteHelper;
import com.lanridex.eduapp.bean.netresult.EvaluateListResult;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.PhotoViewerUtils;
import com.lanridex.eduapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluteAdapter extends BaseAdapter<EvaluateListResult.DataBean,ItemEvaluteHelper> {

    /**
     * One viewer helper is shared by the click handlers of every picture grid this adapter builds.
     */
    private PhotoViewerUtils utils = new PhotoViewerUtils();
    public EvaluteAdapter(Context context, List<EvaluateListResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_evalute_detail;
    }

    @Override
    public ItemEvaluteHelper getViewHelper(View contentView) {
        return new ItemEvaluteHelper(contentView);
    }

    @Override
    public void onBindViewHolder(ItemEvaluteHelper holder, int position) {
        super.onBindViewHolder(holder, position);

        EvaluateListResult.DataBean dataBean = list.get(position);

        String desc = dataBean.getOrderDescribe();
        // An empty string is set rather than skipping the call, so a reused row does not show the
        // previous record's comment.
        if(!TextUtils.isEmpty(desc))
            holder.evalute.setText(desc);
        else
            holder.evalute.setText("");

        //是否只是展示,true不能编辑
        holder.rating_bar.setIsIndicator(true);

        //查询评价用户的名称
        String fromName = dataBean.getUserName();
        if(!TextUtils.isEmpty(fromName))
            holder.username.setText(fromName);
        else
            holder.username.setText("");
        String grade = dataBean.getGrade();
        String subject = dataBean.getSubTitle();

        // Grade and subject are joined with two spaces: grade "G3" and subject "Math" give "G3
        // Math". With only a subject, the subject is shown alone. With only a grade, the grade is
        // unchanged.
        if(!TextUtils.isEmpty(subject)){
            grade = TextUtils.isEmpty(grade) ? subject : grade + "  "+subject;
        }

        if(!TextUtils.isEmpty(grade))
            holder.grader.setText(grade);
        else
            holder.grader.setText("");

        String date = dataBean.getCreateTime();
        if(!TextUtils.isEmpty(date))
            holder.time.setText(date);
        else
            holder.time.setText("");

        // The integer order grade becomes the star count. The bar was set to indicator mode above,
        // so users cannot change it.
        int level = dataBean.getOrderGrade();
        holder.rating_bar.setRating(level);

        setImages(dataBean.getFileUrls(), holder);

        BitmapLoader.getInstance().loadBitmap(context, dataBean.getHeadImg(),holder.icon);

    }

    private void setImages(List<String> fileUrls, ItemEvaluteHelper holder) {

        // A null or empty list hides the grid and returns before any adapter or layout manager is
        // set.
        if(fileUrls == null || fileUrls.size() == 0){
            holder.picRecycler.setVisibility(View.GONE);
            return;
        }
        holder.picRecycler.setVisibility(View.VISIBLE);


        // A new picture adapter is built on each bind. The click handler reads the tapped
        // picture's position from the view's item_pos tag and passes it with the whole URL list to
        // the viewer.
        holder.picRecycler.setAdapter(new PictureAdapter(context,fileUrls,new BaseAdapter.EventListener(){
            @Override
            public void onClick(View view) {
                super.onClick(view);
                int tag =(int)view.getTag(R.id.item_pos);

                utils.showImg(tag,holder.picRecycler,(BaseActivity)context,(ArrayList<String>)fileUrls);
            }
        }));
        // The grid has three columns, and its layout manager is replaced on every bind that has
        // pictures.
        holder.picRecycler.setLayoutManager(new GridLayoutManager(context,3));
        //复用的列表项已有间距装饰，避免重复叠加
        if(holder.picRecycler.getItemDecorationCount() == 0)
            holder.picRecycler.addItemDecoration(new GridDecoration(20));
    }
}
