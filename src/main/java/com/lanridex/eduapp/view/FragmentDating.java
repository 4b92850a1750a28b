/*
 * Shows a three-page grade pager (primary, junior and senior) with a tab indicator. Each page is a
 * teacher list when the stored user type is not "2" and a ranking list when it is "2". Choices in
 * the subject and area dialogs are stored in subjectId and areaId, pushed into the current page,
 * and that page then reloads. For user type "2", lazyLoad requests the user's own ranking, which
 * fills the score panel, and the area list. The area list is fetched on demand: a tap made before
 * it arrives only sends the query, and the dialog opens on a later tap once the result has been
 * stored.
 */
package com.lanridex.eduapp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.MineFragmentAdapter;
import com.lanridex.eduapp.bean.netresult.AreaBean;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherMyRakingResult;
import com.lanridex.eduapp.construct.LobyConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseActivity;
import com.lanridex.eduapp.view.base.BaseNoDataFragment;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FragmentDating  extends BaseNoDataFragment<LobyConstruct.LobyPresenter> implements LobyConstruct.LobyView{

    private MagicIndicator magic_indicator;
    private TextView tv_subject;
    private TextView tv_area;
    private ViewPager viewPager;
    /**
     * The order sets the page index from 0 to 2 and the subjectMap key, which is the index plus 1.
     */
    private String[] gradList = new String[]{"小学", "初中", "高中"};
    private MineFragmentAdapter adapter;
    private List<AreaBean.DataBean> areaList;
    private String areaId ="";   //区域id
    private int classId=1;
    private int pageNumber=1;    //页码
    private String pageSize="10"; //每页记录数
    private String subjectId = ""; //科目id
    /**
     * The keys "1" to "3" follow the grade page index plus 1; "2" and "3" point to the same list
     * object.
     */
    private Map<String,List<String>> subjectMap;
    private View rl_teacherpage;
    private TextView tv_score;
    private TextView tv_percent;
    private TextView tv_order_count;
    private String identity;  //身份 1 学生 2老师
    private View ll_warn_info;
    private View spacingView;


    @Override
    protected void initView(View view) {
        magic_indicator = view.findViewById(R.id.magic_indicator);
        tv_subject = view.findViewById(R.id.tv_subject);
        tv_area = view.findViewById(R.id.tv_area);
        viewPager = view.findViewById(R.id.view_pager);
        rl_teacherpage = view.findViewById(R.id.rl_teacherpage);
        tv_score = view.findViewById(R.id.tv_score);
        tv_percent = view.findViewById(R.id.tv_percent);
        tv_order_count = view.findViewById(R.id.tv_order_count);
        ll_warn_info = view.findViewById(R.id.ll_warn_info);
        spacingView = view.findViewById(R.id.spacingView);

        tv_subject.setOnClickListener(this);
        tv_area.setOnClickListener(this);

        List<Fragment> fragmentTeacherLists =new ArrayList<>();

        // Both lazyLoad and refreshFragment branch on this value read here, and the pages they
        // touch are built from the same check.
        identity = SharedPreferencesTool.getString("key_user_usertype", "");

        // "2" selects the ranking pages and shows the score panel; any other value, including
        // empty, selects the teacher lists.
        if ("2".equals(identity)){
            rl_teacherpage.setVisibility(View.VISIBLE);
            fragmentTeacherLists.add(FragmentTeacherRaking.newINstance(0));
            fragmentTeacherLists.add(FragmentTeacherRaking.newINstance(1));
            fragmentTeacherLists.add(FragmentTeacherRaking.newINstance(2));
        }else {
            rl_teacherpage.setVisibility(View.GONE);
            fragmentTeacherLists.add(FragmentTeacherList.newInstance(0));
            fragmentTeacherLists.add(FragmentTeacherList.newInstance(1));
            fragmentTeacherLists.add(FragmentTeacherList.newInstance(2));
        }
        adapter= new MineFragmentAdapter(getChildFragmentManager(), fragmentTeacherLists, gradList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three grade pages alive once created.
        viewPager.setOffscreenPageLimit(gradList.length);
        adapteIndicator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化各年级的科目列表
        List<String> subList1 = new ArrayList<>();
        subList1.add("语文");
        subList1.add("数学");
        subList1.add("英语");

        subjectMap = new HashMap<>();
        subjectMap.put("1",subList1);

        List<String> subList2 = new ArrayList<>();
        subList2.add("语文");
        subList2.add("数学");
        subList2.add("英语");
        subList2.add("物理");
        subList2.add("化学");
        subList2.add("生物");
        subList2.add("地理");
        subList2.add("历史");
        subList2.add("政治");

        subjectMap.put("2",subList2);
        // Junior and senior share one list instance, so changing one changes the other.
        subjectMap.put("3",subList2);


    }

    private void adapteIndicator() {
        magic_indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return gradList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView supportTitleView = new ColorTransitionPagerTitleView(context);
                supportTitleView.setNormalColor(Color.GRAY);
                supportTitleView.setSelectedColor(getResources().getColor(R.color.color_2D2D2D));
                supportTitleView.setmSelectedSize(16);
                supportTitleView.setText(gradList[index]);
                supportTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab title moves the pager to that grade.
                        viewPager.setCurrentItem(index);
                    }
                });
                return supportTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.color_0383FB));
                return indicator;
            }
        });
        magic_indicator.setNavigator(navigator);
        // The indicator follows the pager's scrolling and page changes.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_dating;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_subject:
                    showSubject();
                break;
            case R.id.tv_area:
                // A first tap before the areas arrive only sends the query; onQueryAreaResult just
                // stores the list, so a second tap is needed to open the dialog.
                if (areaList==null){
                    //先请求接口查询区域
                    mPresenter.queryArea();
                }else {
                    showSelectArea();
                }

                break;

        }

    }

    private void showSubject() {
        int currentItem = viewPager.getCurrentItem();
        // Keeps the index within the three pages so the key below is "1", "2" or "3".
        if (currentItem<0||currentItem>2){
            return;
        }
        ((BaseActivity)getActivity()). showSingleDialog(subjectMap.get(""+(currentItem+1)), "请选择科目", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
                // The id is the one-based position in the current grade's list, e.g. "物理" on the
                // junior page is position 3, sent as "4".
                subjectId =""+(position+1);
                pageNumber=1;
                tv_subject.setText(string);
                //刷新数据
                int currentItem = viewPager.getCurrentItem();
                refreshFragment(currentItem);
            }
        });
    }

    /**
     * The cast type is chosen by the same identity check used in initView, so it matches the
     * fragments actually placed in the pager.
     */
    private void refreshFragment(int currentItem) {
        // 与initView中创建页面时的判断保持一致
        if ("2".equals(identity)){
            // instantiateItem gives the fragment for the current page, which then receives both
            // filters before reloading.
            FragmentTeacherRaking fragmentTeacherList = (FragmentTeacherRaking)adapter.instantiateItem(viewPager, currentItem);
            fragmentTeacherList.setAreaId(areaId);
            fragmentTeacherList.setSubjectId(subjectId);
            fragmentTeacherList.reloadData();
        }else {
            FragmentTeacherList fragmentTeacherList = (FragmentTeacherList) adapter.instantiateItem(viewPager, currentItem);
            fragmentTeacherList.setAreaId(areaId);
            fragmentTeacherList.setSubjectId(subjectId);
            fragmentTeacherList.reloadData();
        }

    }

    @Override
    public void onQueryAreaResult(AreaBean areaBean) {
        // A null response or null data leaves areaList as it was, null if never loaded, so the
        // next tap queries again.
        if (areaBean!=null&&areaBean.getData()!=null){
                areaList=areaBean.getData();
        }
    }

    private void showSelectArea() {
        List<String> list= new ArrayList<>();
        // The dialog rows follow areaList order, so the chosen position indexes straight back into
        // areaList.
        for (AreaBean.DataBean levelBean : areaList) {
            list.add(levelBean.getExt_name());
        }
        ((BaseActivity)getActivity()).showSingleDialog(list, "请选择区域", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
               // The area id is stored as a string, made by concatenating the id with an empty
               // string.
               areaId=areaList.get(position).getId()+"";
               pageNumber=1;
               tv_area.setText(string);
                int currentItem = viewPager.getCurrentItem();
                //刷新数据
                refreshFragment(currentItem);

            }
        });
    }

    @Override
    public void onQueryAreaError(Throwable throwable) {

    }

    @Override
    public void onMyRakingResult(TeacherMyRakingResult result) {
        TeacherMyRakingResult.DataBean resultData = result.getData();
        if (resultData!=null){
            // Only 1 hides the warning; any other value shows it.
            int isTake = resultData.getIsTake();  //为1时隐藏警告信息
            if (1==isTake){
                ll_warn_info.setVisibility(View.GONE);
            }else {
                ll_warn_info.setVisibility(View.VISIBLE);
            }
            double graded = resultData.getGraded();
            // The double is shown in its default Java form, e.g. 5.0 appears as "5.0".
            tv_score.setText(""+graded);
            int orderLoseNumber = resultData.getOrderLoseNumber();
            tv_order_count.setText(orderLoseNumber+"次");
            String refusePercent = resultData.getRefusePercent();
            // An empty or null percent leaves the previous text in place.
            if (!TextUtils.isEmpty(refusePercent)){
                tv_percent.setText(refusePercent);
            }
        }
    }

    @Override
    public void onMyRakingError(Throwable result) {

    }

    @Override
    protected void lazyLoad() {
        // For other user types nothing is requested here; their areas load only when the area
        // label is tapped.
        if ("2".equals(identity)){
            //老师请求我的排名
            mPresenter.getMyRaking(SharedPreferencesTool.getString( "key_user_userid",""));
            //查询区域
            mPresenter.queryArea();
        }

    }

    @Override
    protected LobyConstruct.LobyPresenter createPresenter() {
        return new LobyConstruct.LobyPresenter();
    }
}
