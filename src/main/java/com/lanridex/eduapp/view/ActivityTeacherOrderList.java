/*
 * Builds a six-tab order list in which each tab is a FragmentTeacherOrderList created with its own
 * status code string. The fragments are shown in a ViewPager through MineFragmentAdapter, and a
 * MagicIndicator tab strip is bound to the same pager. onCreate builds the pager and the indicator
 * first, then reads the launching intent. When fromType equals TYPE_NOTIFY, onCreate at once
 * starts an order detail screen on top, so the list stays beneath it. createPresenter returns
 * null, so no presenter is created for this screen.
 */
package com.lanridex.eduapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.MineFragmentAdapter;
import com.lanridex.eduapp.construct.IPresenter;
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

/**
 * @Desc 订单列表
 */
public class ActivityTeacherOrderList extends BaseNoDataActivity {
	private MagicIndicator	magicIndicator;
	/**
	 * Tab labels, index-aligned with fragments: title[i] names the page fragments.get(i) shows,
	 * and the indicator count is taken from this array's length.
	 */
	private String[]		title;
	private ViewPager		pager;
	private MineFragmentAdapter adapter;
	private List<Fragment>	fragments;
	/**
	 * Read from the launching intent in onCreate and 0 when the extra is absent.
	 */
	private int				fromType;
	/** 推送通知跳转标志 **/
	public static final int TYPE_NOTIFY = 1;
	
	@Override
	protected void initView() {
		pager = findViewById(R.id.view_pager);
		magicIndicator = findViewById(R.id.magic_indicator);
	}
	
	@Override
	protected int getChildResource() {
		return R.layout.activity_mineorder;
	}
	
	@Override
	protected IPresenter createPresenter() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Labels read All, To confirm, To start, In progress, Completed, Expired, in the same
		// order as the fragments added below.
		title = new String[] { "全部", "待确认", "待开始", "进行中", "订单完成", "已失效" };
		fragments = new ArrayList<>();
		// The status codes passed are "0", "1", "4", "5", "6" and "7", so the third tab, "待开始",
		// gets "4" rather than "2".
		FragmentTeacherOrderList orderFragment = new FragmentTeacherOrderList("0");
		FragmentTeacherOrderList orderFragment2 = new FragmentTeacherOrderList("1");
		FragmentTeacherOrderList orderFragment3 = new FragmentTeacherOrderList("4");
		FragmentTeacherOrderList orderFragment4 = new FragmentTeacherOrderList("5");
		FragmentTeacherOrderList orderFragment5 = new FragmentTeacherOrderList("6");
		FragmentTeacherOrderList orderFragment6 = new FragmentTeacherOrderList("7");
		fragments.add(orderFragment);
		fragments.add(orderFragment2);
		fragments.add(orderFragment3);
		fragments.add(orderFragment4);
		fragments.add(orderFragment5);
		fragments.add(orderFragment6);
		adapter = new MineFragmentAdapter(getSupportFragmentManager(), fragments, title);
		pager.setAdapter(adapter);
		// With six pages and a limit of 6 on each side, every page is kept alive once created, so
		// switching tabs does not rebuild the fragments.
		pager.setOffscreenPageLimit(6);
		// The listener only calls super and adds no per-page behaviour.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
			}
		});
		// Must run after title is set and the pager has its adapter, because the navigator's
		// getCount reads title.length and ViewPagerHelper.bind ties the strip to this pager.
		adapteIndicator();
		
		Intent intent = getIntent();
		if (intent != null) {
			// The default of 0 means a normal launch without extras never matches TYPE_NOTIFY.
			fromType = intent.getIntExtra("fromType", 0);
			String orderId = intent.getStringExtra("orderId");
			String orderType = intent.getStringExtra("orderType");
			if (fromType == TYPE_NOTIFY) {
				toDetailByNotify(orderType, orderId);
			}
		}
	}
	
	/**
	 * 处理推送跳转
	 */
	private void toDetailByNotify(String orderType, String orderId) {
		// "1" opens ActivityHomeOrderDetail and any other value, null included, opens
		// ActivityTeacherOrderDetail, and the two use different order-id extra keys.
		if ("1".equals(orderType)) {
			// String concatenation turns a missing orderId into the text "null" rather than
			// passing a null extra.
			startActivity(new Intent(this, ActivityHomeOrderDetail.class)
					.putExtra("extra_page_type", 2)
					.putExtra("extra_order_id", "" + orderId)
					.putExtra("extra_from_type", TYPE_NOTIFY)
					.putExtra("menu_icon_extra", -1)
					.putExtra("string_menu_extra", "")
					.putExtra("string_title_extra", "订单详情")
			);
		} else {
			startActivity(new Intent(this, ActivityTeacherOrderDetail.class)
					.putExtra("extra_orderid", "" + orderId)
					.putExtra("extra_from_type", TYPE_NOTIFY)
					.putExtra("menu_icon_extra", -1)
					.putExtra("string_menu_extra", "")
					.putExtra("string_title_extra", "订单详情")
			);
		}
	}
	
	/**
	 * Each tab title turns grey when it is not selected and color_2D2D2D when it is. Tapping a
	 * title calls pager.setCurrentItem with the final index captured for that tab.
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
		// The navigator has to be set before bind, so that pager scrolling moves this strip's
		// titles and line indicator.
		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, pager);
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
