/*
 * Shows a guide as a swipeable banner of images whose URLs come from the presenter. Each URL is
 * wrapped in a banner item for the image adapter. The banner neither auto-plays nor loops, so the
 * last page is a real end. A page listener marks that last page, and a tap on an image there opens
 * registration and closes the guide, while taps on earlier pages do nothing.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.ImageAdapter;
import com.lanridex.eduapp.bean.netresult.BannerBean;
import com.lanridex.eduapp.bean.netresult.GuiideBean;
import com.lanridex.eduapp.construct.ActivityGuiideConstruct;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityGuiide extends BaseNoDataActivity<ActivityGuiideConstruct.GuiidePresenter> implements ActivityGuiideConstruct.GuiideView {
    private TextView tv_next_step;
    private Banner banner;
    /**
     * True only while the last banner page is selected; image taps check it before leaving.
     */
    private boolean canClick;
    private float lastX;
    private float lastY;
    private float touch;

    @Override
    protected void initView() {

        banner = findViewById(R.id.banner);
        banner.isAutoLoop(false);
        banner.setOnClickListener(this);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                int realCount = banner.getRealCount();

                // With looping off, page positions equal real indexes, so realCount - 1 is the
                // final image.
                if (i == realCount - 1) {
                    canClick = true;
                } else {
                    canClick = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        ViewConfiguration configuration = ViewConfiguration.get(this);

        touch = configuration.getScaledTouchSlop();
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_guiide;
    }

    @Override
    protected ActivityGuiideConstruct.GuiidePresenter createPresenter() {
        return new ActivityGuiideConstruct.GuiidePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The images are requested once on creation; nothing is shown until onGetImgSuccess, and a
        // null list leaves the banner empty.
        mPresenter.getPictures();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGetImgSuccess(GuiideBean result) {
        List<String> data = result.getData();
        if (data != null) {
            List<BannerBean.DataBean> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                BannerBean.DataBean bannerBean = new BannerBean.DataBean();
                bannerBean.setBannerUrl(data.get(i));
                list.add(bannerBean);
            }
            ImageAdapter imageAdapter = new ImageAdapter(list, this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canClick) {
                        startActivity(new Intent(ActivityGuiide.this, ActivityRegist.class));
                        finish();
                    }
                }
            });
            // Passing false turns off infinite looping, which keeps positions matching the
            // last-page check in onPageSelected.
            banner.setAdapter(imageAdapter, false);
        }
    }

    @Override
    protected void initStausBar(int color, boolean darkMode) {
        // The passed colour and mode are ignored; ImmersionBar is applied with its default
        // settings.
        ImmersionBar.with(this).init();
    }
}
