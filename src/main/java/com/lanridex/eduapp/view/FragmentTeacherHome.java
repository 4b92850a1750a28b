/*
 * Builds a teacher's home screen with two child order lists in a ViewPager, a tab indicator, a
 * banner, a city label and a start/stop work toggle. onCreateView uses pager right after the base
 * onCreateView returns, so the views bound in initView must already be set by that point. lazyLoad
 * sizes the scroll content, starts location once permission is granted, and requests the banner
 * and the work status. Presenter callbacks then fill in the banner, the city text and the toggle.
 * The work state is kept in teacherWorkStaus and in shared preferences, and the toggle button
 * sends that state to the presenter.
 */
package com.lanridex.eduapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.ImageAdapter;
import com.lanridex.eduapp.adapter.MineFragmentAdapter;
import com.lanridex.eduapp.bean.netresult.BannerBean;
import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.TeacherHomeConstruct;
import com.lanridex.eduapp.utils.DisplayUtil;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataFragment;
import com.lanridex.eduapp.widget.CustomLinearLayout;
import com.lanridex.eduapp.widget.dialog.DoubleChooseDilaog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentTeacherHome extends BaseNoDataFragment<TeacherHomeConstruct.TeacherHomeStatusPrtesenter> implements TeacherHomeConstruct.TeacherHomeStautsView {

    private ViewPager pager;
    private MagicIndicator magic_indicator;
    private ImageView iv_notifi, iv_work;
    private TextView tv_work;
    private TextView tv_location;
    /**
     * The number of titles sets the tab count, and their order must match the two fragments added
     * in onCreateView.
     */
    private String[] mTitles = {"接单大厅", "预约订单"};
    private MineFragmentAdapter adapter;
    private ArrayList<Fragment> fragments;
    /**
     * Guards location so that lcoate is requested at most once per instance, whether lazyLoad or
     * setGrant reaches it first.
     */
    private boolean hasLocate;
    private boolean isGrant;
    /**
     * Last work status from the server, either 1 or 0, which the work button sends back as a
     * string.
     */
    private int teacherWorkStaus;
    private RelativeLayout rl_title;
    private View spaceView;
    private NestedScrollView scroller;
    private Banner banner;
    private ImageAdapter bannerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragments = new ArrayList<>();
        // Both child lists are built again each time the view is created, and arguments 1 and 2
        // pick the list for each tab.
        fragments.add(FragmentTeacherHomeOrder.newInstance(1));
        fragments.add(FragmentTeacherHomeOrder.newInstance(2));
        adapter = new MineFragmentAdapter  (getChildFragmentManager(), fragments, mTitles);
        pager.setAdapter(adapter);
        // A limit of 2 keeps both pages attached while switching tabs.
        pager.setOffscreenPageLimit(2);
        adapteIndicator();
        return view;
    }

    @Override
    protected void initView(View view) {
        pager = view.findViewById(R.id.pager);
        magic_indicator = view.findViewById(R.id.magic_indicator);
        iv_notifi = view.findViewById(R.id.iv_notifi);
        tv_location = view.findViewById(R.id.tv_location);
        rl_title = view.findViewById(R.id.rl_title);
        iv_work = view.findViewById(R.id.iv_work);
        tv_work = view.findViewById(R.id.tv_work);
        spaceView = view.findViewById(R.id.spaceing_view);
        scroller = view.findViewById(R.id.scroller);
        iv_work.setOnClickListener(this);

        iv_notifi.setOnClickListener(this);
        banner = view.findViewById(R.id.iv_banner);
        // Reattaches an adapter built earlier by onGetBanner when the view is created again,
        // because onGetBanner binds only when banner is non-null.
        if (bannerAdapter != null && banner != null) {
            banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter)
                    .setIndicator(new CircleIndicator(getContext()));

        }
        // Sizes the spacer to the status bar height. When no params exist yet, width -1 means
        // MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        int statusHeight = DisplayUtil.getStatusHeight(getContext());
        if (layoutParams != null) {
            layoutParams.height = statusHeight;
        } else {
            spaceView.setLayoutParams(new ViewGroup.LayoutParams(-1, statusHeight));
        }
        Log.e(getClass().getSimpleName(), "initView: " + spaceView.getHeight());

    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_teacher_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_work:
                // Sends the current status rather than a target status, and the reply goes to
                // onWorkRsult, which redraws the toggle.
                mPresenter.startWork(SharedPreferencesTool.getString("key_user_userid", ""), teacherWorkStaus + "");
                break;
            case R.id.iv_notifi:
                clearParams();
                nextActivityTitle = "通知";
                startActivity(new Intent(getActivity(), ActivityNotificationCategory.class));
                break;
        }
    }

    private void adapteIndicator() {
        magic_indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour shifts from grey to the selected colour as pages scroll, and
                // tapping a title moves the pager to that index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_2D2D2D));
                simplePagerTitleView.setText(mTitles[index]);


                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_0383FB));
                return linePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(magic_indicator, pager);
    }

    @Override
    protected void lazyLoad() {
        if (scroller != null) {
            View childAt = scroller.getChildAt(0);
            // Assumes the host is ActivityHomePage.
            int bottomHeight = ((ActivityHomePage) getActivity()).getBottomHeight();
            int height = MainApplication.getApp().screenHeight;
            int titleHeight = ScreenUtil.getStatusBarHeight();
            int rlLayoutHeight = rl_title.getMeasuredHeight();
            // When the title bar has not been laid out its measured height is 0, so it is measured
            // with unspecified specs to get its content height.
            if (rlLayoutHeight==0){
                rl_title.measure(0,0);
                rlLayoutHeight=rl_title.getMeasuredHeight();

            }
            // The available height is the screen minus the bottom bar, title bar and status bar.
            // For example, a 2000 px screen with a 150 px bottom bar, a 120 px title and an 80 px
            // status bar gives 1650.
            int resize=height-bottomHeight-rlLayoutHeight-titleHeight;
            ((CustomLinearLayout) childAt).setResize(resize);
        }
        // Starts location here only when permission was granted before the first load.
        if (isGrant&&!hasLocate){
            hasLocate=true;
            mPresenter.lcoate();
        }
        // The banner request uses user type "1" when none is stored. The banner and work-status
        // requests run on every lazy load.
        mPresenter.fitchBanner(SharedPreferencesTool.getString("key_user_usertype", "1"));
        mPresenter.queryWorkStatus(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    /**
     * Called with the permission result. If the presenter already exists, location starts here,
     * and otherwise lazyLoad starts it later.
     */
    public  void  setGrant(boolean isGrant){
        this.isGrant=isGrant;
        if (isGrant&&mPresenter!=null&&!hasLocate){
           hasLocate=true;
            mPresenter.lcoate();
        }
    }



    @Override
    protected TeacherHomeConstruct.TeacherHomeStatusPrtesenter createPresenter() {
        return new TeacherHomeConstruct.TeacherHomeStatusPrtesenter();
    }

    @Override
    public void onStatus(SimpleResultWithDataString result) {
        // Results with an empty code are ignored.
        if (TextUtils.isEmpty(result.getCode()))return;
        setWorkSattus(result);
    }
    private  void setWorkSattus(SimpleResultWithDataString result){
        // For code 40043 a two-button dialog shows the server message, or a fixed text when the
        // data is empty, and confirming opens ActivityPerfectStatus. The toggle is left unchanged
        // in that case.
        if ("40043".equals(result.getCode())){
            String msg = result.getData();
            new DoubleChooseDilaog(getContext(), R.mipmap.icon_dialog_cert, ""
                    , TextUtils.isEmpty(msg)?"您还未完成认证，赶紧完成认证接单挣钱吧~":msg
                    , "取消",
                    "去认证", () -> {

                    clearParams();
                    nextActivityTitle="完善信息";
                    startActivity(new Intent(getContext(),  ActivityPerfectStatus.class));

            }, null).showDialog();
            return;
        }
        // Only the data value "1" counts as working, and any other value, including null, shows
        // the stopped state.
        if ("1".equals(result.getData())) {
            teacherWorkStaus = 1;

            iv_work.setImageResource(R.mipmap.icon_stop_work);
            tv_work.setText("停止接单");
            // The state is also stored in shared preferences under KEY_TEACHER_WORKSTATUS.
            SharedPreferencesTool.putInt("KEY_TEACHER_WORKSTATUS", 1);
        } else {
            //停止接单
            teacherWorkStaus = 0;
            iv_work.setImageResource(R.mipmap.icon_start_work);
            tv_work.setText("开始接单");
            SharedPreferencesTool.putInt("KEY_TEACHER_WORKSTATUS", 0);
        }
    }

    @Override
    public void statusError(Throwable e) {

    }

    @Override
    public void onWorkRsult(SimpleResultWithDataString re) {
        // The toggle reply goes through the same handling as the status query, including the 40043
        // dialog.
        setWorkSattus(re);
    }

    @Override
    public void onWorkError(Throwable e) {

    }

    @Override
    public void onLocate(AMapLocation result) {

        // The label changes only when a non-empty city is returned.
        if (result != null) {
            String city = result.getCity();
            if (!TextUtils.isEmpty(city)) {
                tv_location.setText(city);
            }
        }
    }

    @Override
    public void onGetBanner(BannerBean t) {
        List<BannerBean.DataBean> data = t.getData();
        if (data != null) {

            // The adapter is built only on the first response with a list, and later responses
            // rebind that same adapter.
            if (bannerAdapter == null) {
                bannerAdapter = new ImageAdapter(data, getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int posTag = (int) v.getTag(R.id.item_pos);
                        // Positions past the end of the list, and banners without a skip URL, do
                        // nothing.
                        if (posTag > data.size() - 1) return;
                        BannerBean.DataBean dataBean = data.get(posTag);
                        String skipUrl = dataBean.getSkipUrl();
                        if (!TextUtils.isEmpty(skipUrl)) {
                            ((ActivityHomePage) getActivity()).jumpToBannerPage(skipUrl);
                        }
                    }
                });
            }
            if (banner != null) {
                banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter)
                        .setIndicator(new CircleIndicator(getContext()));
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only between onStart and onStop.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public <F extends BaseResult> void onNetRequestError(F t) {
        super.onNetRequestError(t);
    }
}
