/*
 * Home screen for composing and sending an order: grade, subject, start time, duration, hourly
 * price range, address and note are picked through dialogs and a time picker, kept in fields, and
 * checked by doSent before mPresenter.publishOrder is called. Lazy load asks the presenter for
 * banner images and price data. Their callbacks fill the price ranges, default address and grade,
 * and attach the banner adapter. Location is requested once, by whichever of setGrant or lazyLoad
 * first sees the permission granted. The publish callback opens order details or shows a dialog
 * for two error codes, and keyboard events scroll the note into view.
 */
package com.lanridex.eduapp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.ImageAdapter;
import com.lanridex.eduapp.bean.netresult.BannerBean;
import com.lanridex.eduapp.bean.netresult.OrderPriceResult;
import com.lanridex.eduapp.bean.netresult.PublishOrderResult;
import com.lanridex.eduapp.construct.HomeFragmentConstruct;
import com.lanridex.eduapp.utils.DisplayUtil;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.utils.SoftKeyBoardListener;
import com.lanridex.eduapp.utils.TimeUtil;
import com.lanridex.eduapp.view.base.BaseActivity;
import com.lanridex.eduapp.view.base.BaseNoDataFragment;
import com.lanridex.eduapp.widget.dialog.DoubleChooseDilaog;
import com.lanridex.eduapp.widget.dialog.DoubleSelectDialog;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseNoDataFragment<HomeFragmentConstruct.HomeFragmentPresenter> implements HomeFragmentConstruct.HomeFragmentView {


    private ImageView iv_sound;
    private RelativeLayout rl_titmestart;
    private RelativeLayout rl_titmeend;
    private RelativeLayout ll_price;
    private RelativeLayout ll_address;
    private TextView tv_sent;
    private RelativeLayout rl_grad;
    private RelativeLayout rl_subject;
    private TextView tv_time_start;
    private TextView tv_time_end;
    private TextView tv_price;
    private TextView tv_subject;
    private TextView tv_grade;
    private Banner banner;
    private ScrollView scroll_sent;
    private TextView tv_address;
    /**
     * Request code that onActivityResult matches to recognise the address picker's reply.
     */
    private static final int REQUESTCODE_ADDRESS = 1;
    private ImageAdapter adapter;
    /**
     * Set by TimeUtil.parseTimFormate, which can differ from the label text; null until a time is
     * picked, and doSent requires it.
     */
    private String startTime;
    /**
     * Hours as picked in showDuration, from 1.0 to 24.0 in 0.5 steps; 0 means nothing has been
     * chosen yet, which doSent rejects.
     */
    private double duration;
    /**
     * Price range as min-max text, e.g. picks 50 and 80 give "50-80".
     */
    private String orderPrice;
    /**
     * Address id sent with the order; set from the server's default address or from the address
     * picker result.
     */
    private String selectedAreaCode;
    /**
     * Index into the subject list that was shown in showSubject, not the subject name.
     */
    private String selectedSubject;
    /**
     * Grade as a classMap key string, "1" to "12", or whatever classId the server returned.
     */
    private String selectedGrad;
    private View spacingView;

    @Override
    protected void lazyLoad() {
        // hasLocate is set before the call so that setGrant and this method never both start
        // locating.
        if (isGrant && !hasLocate){
            hasLocate = true;
            mPresenter.lcoate();
        }
        // Defaults are user type "1" and an empty user id when nothing is stored.
        mPresenter.fitchBanner(SharedPreferencesTool.getString("key_user_usertype", "1"));
        mPresenter.queryOrderMoney(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    protected void initView(View view) {
        iv_sound = view.findViewById(R.id.iv_sound);
        rl_titmestart = view.findViewById(R.id.rl_startTime);
        rl_titmeend = view.findViewById(R.id.rl_endTime);
        ll_price = view.findViewById(R.id.ll_price);
        ll_address = view.findViewById(R.id.ll_address);
        tv_sent = view.findViewById(R.id.tv_sent);
        rl_grad = view.findViewById(R.id.rl_grade);

        rl_subject = view.findViewById(R.id.rl_subject);
        ll_price.setOnClickListener(this);
        rl_grad.setOnClickListener(this);
        rl_subject.setOnClickListener(this);
        rl_titmestart.setOnClickListener(this);
        rl_titmeend.setOnClickListener(this);
        tv_sent.setOnClickListener(this);
        iv_sound.setOnClickListener(this);
        tv_time_start = view.findViewById(R.id.tv_time_start);
        tv_time_end = view.findViewById(R.id.tv_time_end);
        tv_price = view.findViewById(R.id.tv_price);
        tv_subject = view.findViewById(R.id.tv_subject);
        tv_grade = view.findViewById(R.id.tv_grade);
        scroll_sent = view.findViewById(R.id.scroll_sent);
        ll_address.setOnClickListener(this);
        tv_address = view.findViewById(R.id.tv_address);
        banner = view.findViewById(R.id.banner);
        // Reattaches an adapter built by an earlier onGetBanner when the view is recreated; on
        // first load it is still null and onGetBanner attaches it later.
        if (adapter != null && banner != null) {
            banner.addBannerLifecycleObserver(this).setAdapter(adapter).setIndicator(new CircleIndicator(getContext()));
        }
        view_space = view.findViewById(R.id.order_space);
        spacingView = view.findViewById(R.id.spacingVIew);
        view_sent_order = view.findViewById(R.id.view_sent_order);
        et_note = view.findViewById(R.id.et_note);
        tv_location = view.findViewById(R.id.tv_location);
        // Notes pass through the emoji filter and are capped at 200 characters.
        et_note.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter(), new InputFilter.LengthFilter(200)});
        initKeyListener();
    }


    /**
     * Scrolling happens only while the note field has focus. The spacer is shown so that
     * scrolling to the bottom brings the note above the keyboard, and hidden when it closes.
     */
    private void initKeyListener() {
        SoftKeyBoardListener listener = new SoftKeyBoardListener(getActivity());
        listener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (!et_note.isFocused()) {
                    return;
                }
                view_space.setVisibility(View.VISIBLE);
                scroll_sent.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void keyBoardHide(int height) {
                // The spacer is hidden before the focus check, so it never stays visible after the
                // keyboard closes, even when another field had focus.
                view_space.setVisibility(View.GONE);
                if (!et_note.isFocused()) {
                    return;
                }
                scroll_sent.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private View view_space;
    private View view_sent_order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initStatusBar reads banner, spacingView and scroll_sent, so it must run after
        // super.onCreateView has filled those fields.
        initStatusBar();
        // classMap must be filled before showGrade or onQueryMoneySuccess look up grade labels.
        initClassMap();
        return view;
    }

    /**
     * Keys 1 to 12 are the grade codes passed to publishOrder; showGrade relies on them running
     * without gaps from 1, since list position p maps to key p + 1.
     */
    private void initClassMap() {
        classMap.put(1, "一年级");
        classMap.put(2, "二年级");
        classMap.put(3, "三年级");
        classMap.put(4, "四年级");
        classMap.put(5, "五年级");
        classMap.put(6, "六年级");
        classMap.put(7, "初一");
        classMap.put(8, "初二");
        classMap.put(9, "初三");
        classMap.put(10, "高一");
        classMap.put(11, "高二");
        classMap.put(12, "高三");
    }

    private void initStatusBar() {
        int height = DisplayUtil.getStatusHeight(getContext());
        // The banner grows by the bar height (200 + 24 = 224 px), the spacer is set to exactly the
        // bar height, and the scroll view's top margin is pushed down by the same amount.
        ViewGroup.LayoutParams bannerLP = banner.getLayoutParams();
        if (bannerLP != null) {
            bannerLP.height += height;
        }
        ViewGroup.LayoutParams spacingLP = spacingView.getLayoutParams();
        if (spacingLP != null) {
            spacingLP.height = height;
        }
        // The cast requires the scroll view's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scroll_sent.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin += height;
        }
    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sound:
                // clearParams runs before the nextActivity fields are set, so it can't wipe the
                // new values.
                clearParams();
                nextActivityTitle = "通知";
                Intent intent = new Intent(getActivity(), ActivityNotificationCategory.class);
                startActivity(intent);
                break;
            case R.id.rl_startTime:
                showTime(0);
                break;
            case R.id.rl_endTime:
                showDuration();
                break;
            case R.id.ll_price:
                showPrice();
                break;
            case R.id.ll_address:
                clearParams();
                nextActivityTitle = "选择地址";
                nextActivityMenuText = "新增地址";
                nextActivityMenuColor = getResources().getColor(R.color.color_0383FB);
                // The picker's reply comes back through onActivityResult under
                // REQUESTCODE_ADDRESS.
                startActivityForResult(new Intent(getActivity(), ActivityAddressManage.class).putExtra("extra_from_type", 1), REQUESTCODE_ADDRESS);
                break;
            case R.id.rl_grade:
                showGrade();
                break;

            case R.id.rl_subject:
                showSubject();
                break;

            case R.id.tv_sent:
                doSent();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only when the banner view already exists; otherwise initView or onGetBanner
        // registers it.
        if (banner != null) {
            banner.addBannerLifecycleObserver(this);
        }
    }

    private void showDuration() {
        List<String> data = new ArrayList<>();
        // Builds 47 entries: 1.0, 1.5, and so on up to 24.0.
        for (double i = 1; i <= 24; i += 0.5) {
            data.add(i + "");
        }
        SingleDialog dialog = new SingleDialog(getContext(), data, WheelView.DividerType.WRAP, "请选择时长（小时）",
                (value, pos) -> {
                    tv_time_end.setText(value + "小时");
                    // Reads the value from data by position, so duration matches the list entry
                    // exactly, e.g. pos 3 gives 2.5.
                    duration = Double.parseDouble(data.get(pos));
                });
        dialog.showDialog();
    }

    /**
     * Checks run in a fixed order and stop at the first gap, so only one message shows at a time;
     * the note is optional.
     */
    private void doSent() {
        if (TextUtils.isEmpty(selectedGrad)) {
            showMessage("请选择年级");
            return;
        }
        if (TextUtils.isEmpty(selectedSubject)) {
            showMessage("请选择科目");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            showMessage("请选择开始时间");
            return;
        }
        // 0 can only mean unset, since the duration list starts at 1.0.
        if (duration == 0) {
            showMessage("请选择时长");
            return;
        }
        if (TextUtils.isEmpty(orderPrice)) {
            showMessage("请选择价格");
            return;
        }
        // An areaCode of 0 from the picker becomes "0" and passes this check.
        if (TextUtils.isEmpty(selectedAreaCode)) {
            showMessage("请填写地址");
            return;
        }
        remark = et_note.getText().toString();
        // Duration is sent as double text, e.g. 2.5 gives "2.5" and 2 gives "2.0".
        mPresenter.publishOrder(selectedAreaCode, selectedGrad, duration + "", startTime, "", orderPrice, "", "0", remark, selectedSubject, "", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    private List<String> minPrice;
    private List<String> maxPrice;

    private void showPrice() {
        // The price lists come from onQueryMoneySuccess; until they arrive, the tap does nothing.
        if (minPrice == null || maxPrice == null) {
            return;
        }
        DoubleSelectDialog dilaog = new DoubleSelectDialog(getContext(), minPrice, maxPrice, "请选择价格（元/小时）", new DoubleSelectDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int pos, String s1, int pos1) {
                orderPrice = string + "-" + s1;
                tv_price.setText(string + "元 - " + s1 + "元");
            }
        });
        dilaog.showDialog();
    }

    private void showTime(final int type) {
        ((BaseActivity) getActivity()).showTimePicker("请选择时间", new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A null date is treated as a pick outside the allowed window, and nothing is
                // stored.
                if (date == null) {
                    showMessage("发单时间只能在07:00-21:00之间，请重新选择");
                    return;
                }
                // Only type 0 stores a value, and onClick only passes 0.
                if (type == 0) {
                    startTime = TimeUtil.getInstance().parseTimFormate(date);
                    tv_time_start.setText(TimeUtil.getInstance().parseTime(date));
                }
            }
        });
    }

    private void showGrade() {
        List<String> classList = new ArrayList<>();
        // List position p holds classMap key p + 1, e.g. position 7 holds key 8.
        for (int i = 0; i < classMap.size(); i++) {
            classList.add(classMap.get(i + 1));
        }
        ((ActivityHomePage) getActivity()).showSingleDialog(classList, "请选择年级", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int pos) {
                // Position 7 gives "8", so the stored grade is the classMap key, the same form
                // onQueryMoneySuccess parses from classId.
                selectedGrad = (pos + 1) + "";
                tv_grade.setText("年级  " + string);
            }
        });
    }

    private SparseArray<String> classMap = new SparseArray<>();

    private ArrayList<String> subjectList;

    private void showSubject() {
        // The list is rebuilt on each open, so it follows the grade chosen at that moment.
        initSubject();
        ((ActivityHomePage) getActivity()).showSingleDialog(subjectList, "请选择科目", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int pos) {
                // The three-subject list is a prefix of the full list, so indices 0 to 2 mean the
                // same subject either way.
                selectedSubject = pos + "";
                tv_subject.setText("科目  " + string);
            }
        });
    }

    private void initSubject() {
        if (subjectList == null) {
            subjectList = new ArrayList<>();
        } else {
            subjectList.clear();
        }
        // With no grade yet, all nine subjects are offered.
        if (TextUtils.isEmpty(selectedGrad)) {
            addAllSubject(subjectList);
        } else {
            // primary school grades (stored as "1".."6") only offer three subjects
            switch (selectedGrad) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                // Label forms are matched too, which covers a classId kept as text by
                // onQueryMoneySuccess.
                case "一年级":
                case "二年级":
                case "三年级":
                case "四年级":
                case "五年级":
                case "六年级":
                    subjectList.add("语文");
                    subjectList.add("数学");
                    subjectList.add("英语");
                    break;
                default:
                   addAllSubject(subjectList);
                    break;

            }
        }
    }

    private void addAllSubject(List<String> list) {
        // Clears the list first, so it can be handed a list that already has entries.
        list.clear();
        list.add("语文");
        list.add("数学");
        list.add("英语");
        list.add("物理");
        list.add("化学");
        list.add("生物");
        list.add("历史");
        list.add("地理");
        list.add("政治");
    }


    @Override
    protected HomeFragmentConstruct.HomeFragmentPresenter createPresenter() {
        return new HomeFragmentConstruct.HomeFragmentPresenter();
    }

    @Override
    public void onQueryMoneySuccess(OrderPriceResult result) {
        // A null data block leaves every field unchanged.
        OrderPriceResult.DataBean data = result.getData();
        if (data != null) {
            // Once these are filled, showPrice starts working.
            minPrice = data.getMinPrice();
            maxPrice = data.getMaxPrice();
            String address = data.getAddress();
            if (!TextUtils.isEmpty(address)) {
                tv_address.setText(address);
            }
            // Replaces any address picked earlier with the server's address id.
            this.selectedAreaCode = data.getAddressId();
            try {
                String grade = data.getClassId();
                // selectedGrad is assigned before parsing, so a non-numeric classId is kept as the
                // grade. The address id is read before this, so it is kept either way.
                selectedGrad = grade;
                // E.g. classId "8" parses to 8 and shows classMap's label for 8; a number outside
                // 1 to 12 finds no label and leaves the text as it is.
                int pos = Integer.parseInt(grade);
                String selected = classMap.get(pos);
                if (!TextUtils.isEmpty(selected)) {
                    tv_grade.setText(selected);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public void onQueryMopnyError(Throwable e) {

    }

    @Override
    public void onPublishSuccess(PublishOrderResult result) {
        PublishOrderResult.DataBean msg = result.getData();
        if (msg != null) {
            String code = msg.getCode();
            // A code of 20000, or no code at all, takes the order-detail path.
            if ("20000".equals(code) || TextUtils.isEmpty(msg.getCode())) {
                clearParams();
                nextActivityTitle = "订单详情";
                // An order id of -1 opens no page, although the params have already been reset.
                if (msg.getOrderId() == -1) return;
                startActivity(new Intent(getContext(), ActivityOrderDetailUser.class).putExtra("order_id", msg.getOrderId() + "").putExtra("order_status", msg.getOrderStatus()));
            } else {
                if (!TextUtils.isEmpty(msg.getCode())) {
                    // 50000 offers a jump to the ID completion screen, 50001 shows a notice, and
                    // any other code shows nothing.
                    if ("50000".equals(msg.getCode())) {
                        DoubleChooseDilaog dilaog = new DoubleChooseDilaog(getContext(), R.mipmap.icon_dialog_cert, "", "您还没有完成实名认证，无法发布订单，是否立即前往认证？", "下次再说", "前往认证", () -> {
                            clearParams();
                            nextActivityTitle = "完善信息";
                            startActivity(new Intent(getContext(), ActivityCompleteIdcard.class));
                        }, null);
                        dilaog.showDialog();
                    } else if ("50001".equals(msg.getCode())) {
                        DoubleChooseDilaog dilaog = new DoubleChooseDilaog(getContext(), R.mipmap.icon_dialog_cert, "", "您的资料正在审核中，请等待审核通过后才能发单", "下次再说", "确定", () -> {

                        }, null);
                        // The left button is hidden, so only the confirm button remains.
                        dilaog.setLeftVisiable(false);
                        dilaog.showDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onPublishError(Throwable e) {

    }

    @Override
    public void onGetBanner(BannerBean t) {
        List<BannerBean.DataBean> data = t.getData();
        if (data != null) {
            // Built from the first non-null list only; later calls reuse and reattach that same
            // adapter.
            if (adapter == null) {
                adapter = new ImageAdapter(data, getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each item view carries its index under item_pos; an index past the end
                        // of the list is ignored.
                        int tag = (int) v.getTag(R.id.item_pos);
                        if (tag > data.size() - 1) return;
                        BannerBean.DataBean dataBean = data.get(tag);
                        String url = dataBean.getSkipUrl();
                        if (!TextUtils.isEmpty(url)) {
                            ((ActivityHomePage) getActivity()).jumpToBannerPage(url);
                        }
                    }
                });
            }
            if (banner != null) {
                banner.addBannerLifecycleObserver(this).setAdapter(adapter).setIndicator(new CircleIndicator(getContext()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request, or a cancelled pick, leaves the form unchanged.
        if (requestCode == REQUESTCODE_ADDRESS && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            String address = data.getStringExtra("address");
            // A missing areaCode extra gives 0, which is stored as "0".
            int areaCode = data.getIntExtra("areaCode", 0);
            tv_address.setText(address);
            selectedAreaCode = areaCode + "";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay follows the fragment's lifetime: started here, stopped in onStop and
        // released in onDestroy.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.destroy();
    }

    private EditText et_note;
    private TextView tv_location;

    private String remark = "";

    /**
     * Takes the permission result and locates at once only if the presenter exists; otherwise
     * lazyLoad does it once isGrant is true.
     */
    public void setGrant(boolean isGranted) {
        isGrant = isGranted;
        if (isGranted && mPresenter != null && !hasLocate){
            hasLocate = true;
            mPresenter.lcoate();
        }
    }

    private boolean hasLocate;
    private boolean isGrant;

    @Override
    public void onLocate(AMapLocation location) {
        // A null location or an empty city leaves the previous text.
        if (location != null) {
            String city = location.getCity();
            if (!TextUtils.isEmpty(city)) {
                tv_location.setText(city);
            }
        }
    }
}
