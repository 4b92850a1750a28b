/*
 * Runs at launch as the entry gate. On a first run it shows a consent dialog whose text carries
 * two tappable spans that open policy pages in ActivityConstructDetail. On later runs it skips the
 * dialog and routes straight away. Routing lives in toMain, which reads the key_isfirstin flag and
 * stored user fields from SharedPreferencesTool to pick the guide, registration, identity
 * selection or home screen, then finishes this activity. The flag stays true until toMain's
 * first-run branch clears it, so declining the dialog brings it back on the next launch.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.MyClickSpan;
import com.lanridex.eduapp.widget.dialog.DoubleChooseDilaog;

public class ActivityWelcome extends BaseNoDataActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_welcome;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a fresh install with nothing stored counts as a first run.
        boolean isFirstIn = SharedPreferencesTool.getBoolean("key_isfirstin", true);
        // Once the flag is false the user has already agreed, so toMain's else branch does the
        // routing and no dialog is built.
        if (!isFirstIn) {
            toMain();
            return;
        }

        Spannable spannableString = new SpannableString("请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各个条款，包括但不限于：为了向您提供家教王服务。我们需要收集您的个人信息。您可以在“登录”页面查看和选择是否同意授权。你可以阅读《服务政策》和《隐私协议》了解详细信息。如您同意，请点击“同意”按钮开始接受我们的服务。");
        // The span covers characters 90 to 96 of the text above, end exclusive; any change to the
        // wording shifts these offsets, and they must then be recounted by hand.
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "用户服务协议";
                startActivity(new Intent(ActivityWelcome.this, ActivityConstructDetail.class)
                        .putExtra("EXTRA_TYPE", ActivityConstructDetail.TYPE_POLICY_URL)
                        .putExtra("url_extra", " https://protocol.example/protocol/1305419740688285696.html")
                );
            }
        }, 90, 96, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Same as the first span but for characters 97 to 103 and the privacy page; the two ranges
        // touch without overlapping.
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "用户隐私权政策";
                startActivity(new Intent(ActivityWelcome.this, ActivityConstructDetail.class)
                        .putExtra("EXTRA_TYPE", ActivityConstructDetail.TYPE_POLICY_URL)
                        .putExtra("url_extra", "https://protocol.example/protocol/1305419104550780928.html")
                );
            }
        }, 97, 103, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The first callback goes on to toMain, while the second only finishes and leaves
        // key_isfirstin true.
        DoubleChooseDilaog dilaog = new DoubleChooseDilaog(this, 0, "服务协议和隐私政策", "", "暂不使用", "同意",
                () -> {
                    toMain();
                },
                () -> {
                    finish();
                });

        dilaog.setSpannable(spannableString);
        dilaog.show();
    }

    /**
     * 跳转主页
     */
    private void toMain() {
        // Read again rather than passed in: from onCreate's early path it is false, from the
        // dialog callback it is still true.
        boolean isFirstIn = SharedPreferencesTool.getBoolean("key_isfirstin", true);

        // 第一次进入则进入引导页，否则跳到主页面
        if (isFirstIn) {
            startActivity(new Intent(ActivityWelcome.this, ActivityGuiide.class));
            SharedPreferencesTool.putBoolean("key_isfirstin", false);
        } else {
            String userId = SharedPreferencesTool.getString("key_user_userid", "");
            if (TextUtils.isEmpty(userId)) {
                // 跳转到登录页面
                startActivity(new Intent(ActivityWelcome.this, ActivityRegist.class));
                finish();
                return;
            }

            String identity = SharedPreferencesTool.getString("key_user_usertype", "");
            if (TextUtils.isEmpty(identity) || "0".equals(identity)) {
                startActivity(new Intent(ActivityWelcome.this, ActivitySelectIdentity.class));
                finish();
                return;
            }
            startActivity(new Intent(ActivityWelcome.this, ActivityHomePage.class));
        }
        finish();
    }

}
