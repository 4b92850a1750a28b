/*
 * Runs an Alipay payment off the main thread and reports the outcome to a listener on the main
 * thread. aliPay creates a PayTask for the held activity, calls payV2 on an IO thread and maps the
 * result status. A status of 9000 is success; any other status becomes an error with a message
 * from parseAlipayResult. Results are dropped when the weakly held activity has been collected or
 * no listener was given.
 */
package com.lanridex.eduapp.utils;

import com.alipay.sdk.app.PayTask;
import com.lanridex.eduapp.view.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayUtils {
    private WeakReference<? extends BaseActivity> activityWeakReference;
    private PayListener palyListener;


    public PayUtils(BaseActivity activity, PayListener palyListener) {
        activityWeakReference = new WeakReference<>(activity);
        this.palyListener = palyListener;
    }

    /**
     * This constructor sets no listener, so aliPay results from an instance built this way are
     * never reported.
     */
    public PayUtils(WeakReference<BaseActivity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void aliPay(String orderString) {
        if (activityWeakReference.get() == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<Map<String, String>>) e -> {
            PayTask alipay = new PayTask(activityWeakReference.get());
            // This call runs on an IO scheduler thread, and observeOn moves the result map to the
            // main thread before it is checked.
            Map<String, String> result = alipay.payV2(orderString, true);
            e.onNext(result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(stringStringMap -> {
            String resultStatus = stringStringMap.get("resultStatus");
            if (activityWeakReference.get() == null || palyListener == null) {
                return;
            }
            if ("9000".equals(resultStatus)) {
                // 判断resultStatus 为“9000”则代表支付成功
                palyListener.onPaySuccess();
            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                palyListener.onPayError(resultStatus, parseAlipayResult(resultStatus));
            }
        }, throwable -> {
            // Errors thrown during the payment call arrive here and are reported with a null
            // status.
            if (activityWeakReference.get() != null && palyListener != null) {
                palyListener.onPayError(null, "失败");
            }

        });
    }

    private String parseAlipayResult(String status) {
        // For example, 6001 gives the cancelled message, 9000 gives the success text, and any
        // other status, such as 4000, gives the generic failure text.
        switch (status) {
            case "6001":
                return "已取消支付";
            case "9000":
                return "成功";
        }
        return "失败";
    }

    public interface PayListener {
        void onPaySuccess();

        void onPayError(String errorStatus, String errorMsg);
    }
}
