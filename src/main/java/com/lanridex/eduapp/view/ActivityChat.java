/*
 * Shows a one-to-one chat screen built on the IM UI kit's ChatLayout. The conversation's ChatInfo
 * comes either from an offline push notification parsed out of the intent or from a serialized
 * ChatInfo extra, and it is rebuilt when a new intent arrives. The title is the chat name, falling
 * back to the peer id. It is refreshed when an asynchronous V2TIMManager nickname lookup returns.
 * The right title button either dials a fixed number (customer-service page type) or opens chat
 * settings, and tapping another user's avatar opens their resume. Voice input is disabled, audio
 * playback stops on pause, and the chat is exited on destroy.
 */
package com.lanridex.eduapp.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.thirdpush.OfflineMessageDispatcher;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.utils.SoftHideKeyBoardUtil;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.dialog.PermissionDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ActivityChat extends BaseNoDataActivity {

    /**
     * A page_type extra equal to this value switches the right title button from chat settings to
     * a phone call.
     */
    public static final int TYPE_KEFU = 1;
    public static final String CHAT_INFO = "chat_info";
    private static final String PHONE_NUM = "010000000000";
    /**
     * This request code links callPhone to afterPermissionAccept, which then dials PHONE_NUM.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 0x0b;

    private static final int REQUEST_AUDIO = 1;

    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private ChatInfo mChatInfo;
    private int pageType;

    /**
     * Read once when the activity is constructed. The value "2" sends extra_type 2 to chat
     * settings and blocks the jump to a resume.
     */
    private String identity = SharedPreferencesTool.getString("key_user_usertype", "1");

    private boolean hasShowDialog = false;
    private boolean checkPermission = false;
    private boolean accceptRecord;

    @Override
    protected void initView() {

        // This must run before setChatInfo, since it fills mChatInfo. With no intent extras,
        // mChatInfo stays null and setChatTitle does nothing.
        chat(getIntent());
        mChatLayout = findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleBar.setLeftIcon(R.mipmap.icon_back);
        pageType = getIntent().getIntExtra("page_type", 0);
        if (pageType == TYPE_KEFU) {
            //这里是处理跳转的人工客服咨询按钮
            mTitleBar.setRightIcon(R.mipmap.icon_menu_more);
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(PHONE_NUM);
                }
            });
        } else {
            //其他界面
            mTitleBar.setRightIcon(R.mipmap.icon_menu_more);
            //设置右侧点击
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String key_user_usertype = SharedPreferencesTool.getString("key_user_usertype", "");
                    Log.e(ActivityChat.class.getSimpleName(), "onClick: ");
                    // extra_type is 2 when identity is "2" and 1 for every other value.
                    startActivity(new Intent(ActivityChat.this, ActivityChatSetting.class).putExtra("extra_user_id", mChatInfo.getId()).
                            putExtra("extra_type", "2".equals(identity) ? 2 : 1));
                }
            });
        }

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityChat.this.finish();
            }
        });

        // Runs after mTitleBar is assigned. A nickname lookup started in chat() may finish before
        // this point, and its setChatTitle call is skipped because of the null check.
        setChatTitle();

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // No navigation happens for a null message, for the user's own message, or when
                // identity is "2"; only other senders' avatars lead to ActivityResume.
                if (messageInfo == null) {
                    return;
                }
                String userid = messageInfo.getFromUser();
                String key_user_userid = SharedPreferencesTool.getString("key_user_userid", "");
                if (key_user_userid.equals(userid)) {
                    //不跳转到简历，这条消息是自己发的
                    return;
                } else {
                    if (identity.equals("2")) {
                        //老师，不跳转到简历
                        return;
                    }
                }
                clearParams();
                nextActivityTitle = "聊天设置";
                startActivity(new Intent(ActivityChat.this, ActivityResume.class).putExtra("extra_teacher_userid", userid).putExtra("extra_type", 1));
            }
        });
        //立即聊天界面去掉语音按钮
        InputLayout inputLayout = mChatLayout.getInputLayout();
        inputLayout.disableAudioInput(true);
    }

    /**
     * 通过电话权限
     */
    private void callPhone(String phoneNum) {
        // On API 23 and above the number is not passed along; dialing happens in
        // afterPermissionAccept using PHONE_NUM once the permission is granted. Older versions
        // dial directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PHONE);
        } else {
            callPhoneImp(phoneNum);
        }
    }

    private void callPhoneImp(String phoneNum) {
        // ACTION_CALL places the call immediately instead of opening the dialer, which is why the
        // CALL_PHONE permission is requested first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private void setChatTitle() {
        if (mTitleBar != null && mChatInfo != null) {
            String title = mChatInfo.getChatName();
            // Fallback order is chat name, then id, then an empty string. For example, an empty
            // name with id "u1" gives the title "u1".
            title = TextUtils.isEmpty(title) ? (TextUtils.isEmpty(mChatInfo.getId()) ? "" : mChatInfo.getId()) : title;
            mTitleBar.setTitle(title, ITitleBarLayout.POSITION.MIDDLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_chat;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the new intent has no extras, chat() returns early and the previous ChatInfo is
        // applied again.
        chat(intent);
        if (mChatLayout != null) {
            mChatLayout.setChatInfo(mChatInfo);
        }
        setChatTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared AudioPlayer singleton so a voice message does not keep playing after
        // the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    /**
     * 初始化ChatInfo
     */
    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        /**
         * 点击离线消息通知进入时，获取该消息
         */
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        // A push notification supplies the chat type and the sender as the id. A nickname carried
        // in the push is used directly; otherwise the name is looked up.
        if (bean != null) {
            mChatInfo = new ChatInfo();
            mChatInfo.setType(bean.chatType);
            String nickname = bean.nickname;
            mChatInfo.setId(bean.sender);
            if (!TextUtils.isEmpty(nickname)) {
                mChatInfo.setChatName(nickname);
            } else {
                queryUserNick();
            }
        } else {
            // If the extra is missing, mChatInfo becomes null. The lookup then emits nothing, and
            // the title is left unset.
            mChatInfo = (ChatInfo) bundle.getSerializable(CHAT_INFO);
            queryUserNick();
        }
    }

    private void queryUserNick() {
        // Runs the lookup for the single current id with subscription on the io scheduler and
        // delivers the result on the main thread. An empty result emits nothing, and errors go to
        // an empty consumer, so a failed lookup leaves the title unchanged.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                List<String> lists = new ArrayList<>();
                if (mChatInfo != null) {
                    lists.add(mChatInfo.getId());
                } else {
                    return;
                }
                V2TIMManager.getInstance().getUsersInfo(lists, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new Throwable(desc));
                    }

                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                            emitter.onNext(v2TIMUserFullInfos.get(0).getNickName());
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String nickName) throws Exception {
                        // mChatInfo is read again here, so after onNewIntent the nickname is
                        // written onto whichever ChatInfo is current when the result arrives.
                        if (TextUtils.isEmpty(nickName) || mChatInfo == null) {
                            return;
                        }
                        mChatInfo.setChatName(nickName);
                        setChatTitle();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void afterPermissionAccept(int requestCode) {
        super.afterPermissionAccept(requestCode);
        // Only the phone request code triggers dialing; other granted codes fall through to the
        // base class alone.
        if (requestCode == REQUEST_CODE_CALL_PHONE) {
            callPhoneImp(PHONE_NUM);
        }
    }

    @Override
    protected void afterPermissionDeial(int requestCode) {
        super.afterPermissionDeial(requestCode);

    }

    private void setPermissionDialog() {
        // Confirming opens this app's system settings page and sets checkPermission; cancelling
        // disables voice input.
        new PermissionDialog(this, "开启录音权限", 1,
                "使用发送语音功能需要开启录音权限",
                R.mipmap.icon_message_dialog, new PermissionDialog.PermissionListener() {
            @Override
            public void onPermissionClick() {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                checkPermission = true;
            }

            @Override
            public void onPermissionCancel() {
                disableAudio(true);
            }
        }).showDialog();
    }

    private void disableAudio(boolean disable) {
        if (mChatLayout != null) {
            mChatLayout.getInputLayout().disableAudioInput(disable);
        }
        // accceptRecord always holds the inverse of the disable flag last applied.
        accceptRecord = !disable;
    }
}
