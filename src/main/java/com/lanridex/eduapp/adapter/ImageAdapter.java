/*
 * Supplies the pages of a banner carousel. Each page is a full-size, center-cropped ImageView
 * loaded from the bean's banner URL. An optional click listener is shared by every page, and each
 * page's view is tagged with its position so that one listener can tell which banner was tapped.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.BannerBean;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean.DataBean, ImageAdapter.BannerViewHolder> {

    private final Context context;
    /**
     * Stays null when the two-argument constructor is used; then pages get no click handler.
     */
    private View.OnClickListener listener;
    public ImageAdapter(List<BannerBean.DataBean> mDatas,Context context) {
        super(mDatas);
        this.context = context;
    }

    public ImageAdapter(List<BannerBean.DataBean> mDatas,Context context, View.OnClickListener listener) {
        this(mDatas,context);
        this.listener = listener;

    }


    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if(listener != null)
            imageView.setOnClickListener(listener);

        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean.DataBean data, int position, int size) {

        // The position is stored under item_pos so the shared listener can map the clicked view
        // back to its banner item.
        holder.itemView.setTag(R.id.item_pos,position);
        // Banner 2.2.x's onCreateViewHolder replaces the listener set in onCreateHolder, so it is
        // set again here, after that.
        if (listener != null) holder.itemView.setOnClickListener(listener);
        BitmapLoader.getInstance().loadBitmap(context,data.getBannerUrl(),holder.imageView);
    }

    /**
     * Keeps the page's ImageView so onBindView can load the image without a lookup, because the
     * page view is the ImageView itself.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
