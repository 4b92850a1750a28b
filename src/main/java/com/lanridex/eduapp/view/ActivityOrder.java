/*
 * Shows the order list as eight FragmentOrder pages in a ViewPager, each page created with the
 * index of its tab, under a MagicIndicator tab strip whose titles come from the same title array.
 * onCreate builds the pages and the adapter, then adapteIndicator binds the strip to the pager so
 * swipes and tab taps stay in sync. A Databus subscription on "key_refresh_recycle_user" reloads
 * the visible page and flags every other page through setFirstLoad(true). When the intent carries
 * fromType 1, the screen also opens the order detail screen for the given orderId on top of
 * itself.
 */
package com.lanridex.eduapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.MineFragmentAdapter;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.construct.OrderConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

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

//订单相关
public class ActivityOrder extends BaseNoDataActivity {
    private String[] title;
    private ViewPager pager;
    private MagicIndicator magicIndicator;
    private List<Fragment> fragments;
    private MineFragmentAdapter adapter;
    /**
     * Read from the "fromType" intent extra in onCreate; it is 0 when the extra is absent, and
     * only TYPE_NOTIFY triggers the jump to the order details.
     */
    private int fromType;//1，推送
    public static final int TYPE_NOTIFY = 1;

    /**
     * Only finds the pager and the tab strip; onCreate uses both right after super.onCreate, so
     * they must be bound by that time.
     */
    @Override
    protected void initView() {
        pager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position i of this array labels the page made by FragmentOrder.newInstance(i); the
        // indicator's count is title.length, so the array and the fragments list must stay the
        // same length.
        title = new String[]{"全部", "发布成功", "待选择", "待付款", "待开始", "进行中", "已完成", "已失效"};
        fragments = new ArrayList<>();
        FragmentOrder orderFragment = FragmentOrder.newInstance(0);
        FragmentOrder orderFragment1 = FragmentOrder.newInstance(1);
        FragmentOrder orderFragment2 = FragmentOrder.newInstance(2);
        FragmentOrder orderFragment3 = FragmentOrder.newInstance(3);
        FragmentOrder orderFragment4 = FragmentOrder.newInstance(4);
        FragmentOrder orderFragment5 = FragmentOrder.newInstance(5);
        // The order of the add calls below decides the positions, not the variable names: this
        // page, newInstance(6), sits at position 6.
        FragmentOrder orderFragment7 = FragmentOrder.newInstance(6);
        FragmentOrder orderFragment6 = FragmentOrder.newInstance(7);
        fragments.add(orderFragment);
        fragments.add(orderFragment1);
        fragments.add(orderFragment2);
        fragments.add(orderFragment3);
        fragments.add(orderFragment4);
        fragments.add(orderFragment5);
        fragments.add(orderFragment7);
        fragments.add(orderFragment6);
        adapter = new MineFragmentAdapter(getSupportFragmentManager(), fragments, title);
        pager.setAdapter(adapter);
        // With eight pages, a limit of 7 keeps every page other than the current one attached
        // instead of being torn down when off screen.
        pager.setOffscreenPageLimit(7);
        adapteIndicator();
        Databus.getInstance().regist("key_refresh_recycle_user", this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent o) {
                if (adapter == null) return;
                int currentItem = pager.getCurrentItem();
                Fragment item = adapter.getItem(currentItem);
                // The cast holds because only FragmentOrder instances are ever added to fragments.
                FragmentOrder fragment = (FragmentOrder) item;
                fragment.reloadData();
                // The current page is skipped because it was just reloaded; the other pages are
                // not reloaded now, only flagged with setFirstLoad(true).
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i != currentItem) {
                        FragmentOrder order = (FragmentOrder) adapter.getItem(i);
                        order.setFirstLoad(true);
                    }
                }
            }
        });
        // A missing extra yields 0, which leaves the list as the only screen.
        fromType = getIntent().getIntExtra("fromType", 0);//为1则通过推送跳转
        String orderId = getIntent().getStringExtra("orderId");
        if (fromType == TYPE_NOTIFY) {
            // The detail screen is started right after the list is built, so backing out of it
            // lands on this list.
            toDetailFromNotify(orderId);
        }
    }

    private void toDetailFromNotify(String orderId) {
        // Opens ActivityOrderDetailUser with status "0" and extra_from_type 1; orderId + "" turns
        // a missing orderId into the text "null" rather than a null extra.
        startActivity(new Intent(this, ActivityOrderDetailUser.class).
                putExtra("order_id", orderId + "").
                putExtra("order_status", "0").
                putExtra("extra_from_type", 1).
                putExtra("menu_icon_extra", -1).
                putExtra("string_menu_extra", "").
                putExtra("string_title_extra", "订单详情")
        );
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_mineorder;
    }

    @Override
    protected OrderConstruct.OrderPresenter createPresenter() {
        // No presenter: this screen loads nothing itself and leaves the data work to its
        // fragments.
        return null;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Builds the tab strip: one ColorTransitionPagerTitleView per title, gray when idle and the
     * dark color when selected, plus a line indicator in the accent color.
     */
    private void adapteIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_2D2D2D));
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and the pager's scroll events then drive
                        // the strip through the ViewPagerHelper binding below.
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_0383FB));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, pager);//和其滑动时，设置当前item
    }


}
