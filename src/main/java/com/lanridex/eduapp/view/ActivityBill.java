/*
 * Shows the user's bills as swipeable tabs, one FragmentBill per category code, with a
 * MagicIndicator tab strip bound to the ViewPager. The user type in shared preferences chooses
 * both the titles and the codes. Type "1" gets payment and refund (codes 3 and 4), and any other
 * type gets income and commission (5 and 6). Both lists hold six entries in the same order,
 * because the pager adapter and the tab strip pair title i with page i.
 */
package com.lanridex.eduapp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.MineFragmentAdapter;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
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

public class ActivityBill extends BaseNoDataActivity {

	private MagicIndicator	magic_indicator;
	private ViewPager		viewPager;
	private MineFragmentAdapter adapter;
	/**
	 * Filled in onCreate before the navigator is built. getCount and getTitleView index into it,
	 * so it must stay as long as the fragment list and in the same order.
	 */
	String[] mTitles;
	@Override
	protected void initView(){
		magic_indicator = (MagicIndicator)findViewById(R.id.magic_indicator);
		viewPager = (ViewPager)findViewById(R.id.view_pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		List<Fragment> list = new ArrayList<>();
		list.add(new FragmentBill("0"));//默认全部
		String usertype = SharedPreferencesTool.getString("key_user_usertype","");
		// Every value other than "1", including a missing type (empty string), takes the second
		// title set.
		if("1".equals(usertype)){
			mTitles = new String[]{"全部","充值","提现","订单支付","订单退款","订单佣金"};
		}else{
			mTitles = new String[]{"全部","充值","提现","订单收入","订单抽成","订单佣金"};
		}

		list.add(new FragmentBill("1"));//充值
		list.add(new FragmentBill("2"));//提现
		if("1".equals(usertype)){
			list.add(new FragmentBill("3"));//用户端是订单支付
			list.add(new FragmentBill("4"));//用户端是退款
		}else{
			list.add(new FragmentBill("5"));//教师是订单收入
			list.add(new FragmentBill("6"));//教师是订单抽成
		}

		list.add(new FragmentBill("7"));//订单佣金
		// The pages and titles are handed over together, and position i of one matches position i
		// of the other.
		adapter = new MineFragmentAdapter(getSupportFragmentManager(),list,mTitles);
		viewPager.setAdapter(adapter);
		// With six pages a limit of 5 reaches every other page from any position. For example,
		// from page 0 it keeps pages 1 to 5, so no fragment is destroyed while switching tabs.
		viewPager.setOffscreenPageLimit(5);
		adapteIndicator();
	}

	@Override
	protected int getChildResource(){
		return R.layout.activity_bill;
	}

	@Override
	protected IPresenter createPresenter(){
		return null;
	}

	@Override
	public void onClick(View v){

	}

	private void adapteIndicator(){
		magic_indicator.setBackgroundColor(Color.WHITE);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter(){
			@Override
			public int getCount(){
				return mTitles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index){
				// The title fades from gray to the selected color as the pager scrolls toward its
				// page.
				SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
				simplePagerTitleView.setNormalColor(Color.GRAY);
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_2D2D2D));
				simplePagerTitleView.setText(mTitles[index]);
				simplePagerTitleView.setPadding(0);
				simplePagerTitleView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						// Tapping a title jumps the pager to that title's index. The index is
						// final because the listener captures it.
						viewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context){
				LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
				// The underline width follows the title text rather than the full tab width.
				linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
				linePagerIndicator.setColors(getResources().getColor(R.color.color_0383FB));
				return linePagerIndicator;
			}
		});
		magic_indicator.setNavigator(commonNavigator);
		// Binding makes pager swipes move the indicator; the title click listeners above handle
		// the other direction.
		ViewPagerHelper.bind(magic_indicator, viewPager);
	}
}
