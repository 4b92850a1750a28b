/*
 * Event object that pairs a key string, such as one of the KEY_ constants declared below, with an
 * int value set through the constructor and a string value that only direct field assignment can
 * fill.
 */
package com.lanridex.eduapp.bean;

public class MessageEvent {

    //余额充值成功
    public static String KEY_CHARGE_EVENT = "key_charge_event";
    //保证金支付成功
    public static String KEY_PELEDGE_EVENT = "key_peledge_event";
    //支付页面成功
    public static String KEY_PAY_EVENT = "key_pay_event";
    // 选择支付类型
    public static String KEY_WXPAYTYPE_EVENT = "key_wxpaytype_event";
    // 微信登录成功
    public static String KEY_WXLOGIN_EVENT = "key_wxlogin_event";


    public static String KEY_NOTIFY_TOORDER = "key_notify_toorder";//进入到对应的订单  提醒的订单

    //刷新我的老师
    public static final String KEY_REFRESH_RECYCLER_TEACHER = "key_refresh_recycler_teacher";
    //编辑添加完自己的资料
    public static final String KEY_FINISH_SELFT = "key_finish_selft";
    public static final String KEY_REFRESH_DETAIL_USER = "key_refresh_detail_user";
    //刷新家长订单列表
    public static final String KEY_REFRESH_RECYCLE_USER = "key_refresh_recycle_user";



    public String key;
    public String eventStringValue;
    public int eventIntValue;

    /**
     * The second argument is stored in eventIntValue, and eventStringValue stays null unless it is
     * assigned afterwards.
     */
    public MessageEvent(String key, int orderid) {
        this.key = key;
        this.eventIntValue = orderid;
    }
}
