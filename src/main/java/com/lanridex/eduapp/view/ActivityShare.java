/*
 * Share screen that asks the presenter for share data using the stored user id, shows two share
 * images, and lets the user send or save one combined image built from a bundled drawable and a QR
 * code of the share URL. onShareResult stores the result, and combineAndShare does nothing until
 * that happens. The bottom dialog leads either straight to a WeChat scene or, after the storage
 * permission is granted, to a save into the media store. combineAndShare fills qrBitmap and
 * mComBineBitmap inside a Glide callback, and onDestroy recycles both.
 */
package com.lanridex.eduapp.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yt.android.zxing.encode.EncodeHelper;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.ShareResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.ShareConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.BitmapUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;
import com.lanridex.eduapp.widget.dialog.BottomShareDialog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ActivityShare extends BaseWithDataActivity<ShareConstruct.SharePresenter> implements ShareConstruct.ShareView {
    private ImageView iv_1;
    private ImageView iv_2;
    private Button btn_share;
    /**
     * Read from the application in onCreate; combineBitmap uses it both to scale the background
     * and to multiply the fixed offset that sets the QR code's height above the bottom edge.
     */
    private float scaleX;
    /**
     * Stays null until onShareResult runs, so dialog choices made before the presenter answers
     * return early in combineAndShare.
     */
    private ShareResult result;
    private EncodeHelper helper;
    /**
     * Written by createQr and read right after by combineBitmap within the same Glide callback.
     */
    private Bitmap qrBitmap;
    private Bitmap mComBineBitmap;
    /**
     * Passed with the storage permission request in dealShare and matched in afterPermissionAccept
     * to start the save path.
     */
    private int REQUESTCODE_EXTRNAL_STORAGE = 111;
    /**
     * Created on first use by shareToWechatImg, or in onSubscribe of shareToWechat, so it is null
     * before the first share.
     */
    private IWXAPI api;

    @Override
    protected void initView() {
        btn_share = findViewById(R.id.btn_share);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        btn_share.setOnClickListener(this);
        helper = new EncodeHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id comes from shared preferences and falls back to an empty string when it is
        // absent.
        scaleX = MainApplication.getApp().scaleX;
        mPresenter.request(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    private void testImag() {
        ShareResult shareResult = new ShareResult();
        ShareResult.DataBean dataBean = new ShareResult.DataBean();
        dataBean.setPoster("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1599812648&di=ff2ebf0935fc3807c8cbd8e2720423d0&src=http://a3.att.hudong.com/14/75/01300000164186121366756803686.jpg");
        dataBean.setShare1("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1599822729194&di=2666b200197057dfcce362336b61768d&imgtype=0&src=http%3A%2F%2Fa0.att.hudong.com%2F56%2F12%2F01300000164151121576126282411.jpg");
        dataBean.setShare2("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1599822729194&di=0f02cca6e839d7dfc51a1c596c82ef37&imgtype=0&src=http%3A%2F%2Fa1.att.hudong.com%2F05%2F00%2F01300000194285122188000535877.jpg");
        dataBean.setUrl("http://www.hao123.com");
        shareResult.setData(dataBean);
        shareResult.setCode("20000");
        shareResult.setMsg("123");
        onShareResult(shareResult);

    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_share;
    }

    @Override
    protected ShareConstruct.SharePresenter createPresenter() {
        return new ShareConstruct.SharePresenter();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            dealShare();
        }

    }

    private void dealShare() {
        // The two WeChat options pass their scene constant straight to combineAndShare. The local
        // option first asks for storage permissions and reaches combineAndShare(-1) through
        // afterPermissionAccept.
        BottomShareDialog bottomShareDialog = new BottomShareDialog(this, new BottomShareDialog.ClickListener() {
            @Override
            public void onclickWechat() {
                combineAndShare(SendMessageToWX.Req.WXSceneSession);
            }

            @Override
            public void onclickPyq() {
                combineAndShare(SendMessageToWX.Req.WXSceneTimeline);
            }

            @Override
            public void onclickLocal() {
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUESTCODE_EXTRNAL_STORAGE);
            }
        });
        bottomShareDialog.showDialog();
    }


    private void saveToLocal() {
        clearParams();
        // Sets the inherited menu colour, menu text and title fields for the next screen after
        // clearParams resets them, then opens the preview with the poster and page URLs from
        // result.
        nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
        nextActiivtyMenuText = "保存";
        nextActivityTitle = "分享预览";
        startActivity(new Intent(this, ActivitySharePreview.class).putExtra("img_url", result.getData().getPoster()).putExtra("web_url", result.getData().getUrl()));
    }

    /**
     * type is either a SendMessageToWX scene or -1, which means save to the media store. If result
     * has not been set by onShareResult yet, nothing happens.
     */
    private void combineAndShare(int type) {
        if (result == null) {
            return;
        }
        showLoading();
        // The URL is read now and captured for the callback, which encodes it into the QR code.
        final String url = result.getData().getUrl();
        String imgUrl = result.getData().getPoster();
        // Glide decodes the bundled drawable and delivers the bitmap to onResourceReady on the
        // main thread.
        Glide.with(this).asBitmap().load(R.drawable.test_share_icon3).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Each early exit calls dismissLoading to balance the showLoading above.
                if (resource == null) {
                    dismissLoading();
                    return;
                }
                createQr(url);
                mComBineBitmap = combineBitmap(resource, qrBitmap);
                if (mComBineBitmap == null) {
                    dismissLoading();
                    return;
                }
                dismissLoading();
                // -1 is the value afterPermissionAccept passes; any other value is sent on as a
                // WeChat scene.
                if (type == -1) {
                    //保存
                    BitmapUtils bitmapUtils = new BitmapUtils(ActivityShare.this);
                    showLoading();
                    // The save runs synchronously here on the main thread. The 1200 ms timer only
                    // delays the success message and the dismissal of the loading view.
                    bitmapUtils.saveBitmapToMedia(mComBineBitmap);
                    Single.timer(1200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        showMessage("保存成功");
                        dismissLoading();
                    });
                } else {
                    shareToWechatImg(type);
                }
            }
        });


    }

    /**
     * Draws resource, scaled by scaleX, onto a new ARGB_8888 bitmap the size of the unscaled
     * resource. It then draws the QR centred horizontally, with its bottom edge 306 * scaleX above
     * the bottom. Example with a 750x1334 background, a 350x350 QR and scaleX 1.0: left = 375 -
     * 175 = 200, top = 1334 - 306 - 350 = 678. Returns null when either input is null.
     */
    private Bitmap combineBitmap(Bitmap resource, Bitmap qrBitmap) {
        if (resource == null || qrBitmap == null) {
            return null;
        }
        int bgWidth = resource.getWidth();
        int bgHeight = resource.getHeight();
        int fgWidth = qrBitmap.getWidth();
        int fgHeight = qrBitmap.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        Matrix matrix = canvas.getMatrix();
        matrix.postScale(scaleX, scaleX);
        canvas.drawBitmap(resource, matrix, null);
        // The integer division happens before the float cast, so odd widths round down: 751/2 -
        // 351/2 = 375 - 175 = 200.
        float left = (float) (bgWidth / 2 - fgWidth / 2);
        float top = bgHeight - 306 * scaleX - fgHeight;
        canvas.drawBitmap(qrBitmap, left, top, null);
        canvas.save();
        canvas.restore();
        return newmap;
    }

    private void createQr(String url) {
        // Fixed square size in pixels, not multiplied by scaleX, unlike the QR on the preview
        // screen.
        int bitmapWidth = 350;
        qrBitmap = helper.encodeQr(url, bitmapWidth, bitmapWidth);
    }

    private void shareToWechat(int type) {
        //文字直接分享
        Single.create((SingleEmitter<Bitmap> e) -> {
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = result.getData().getUrl();
            WXMediaMessage msg = new WXMediaMessage(object);
            msg.title = "我又提现啦！我的已经到账了。";
            msg.description = "好友完成订单就能赚钱，超高佣金，即刻到账";
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
            msg.thumbData = new BitmapUtils(MainApplication.getApp()).bmpToByteArray(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type;
            api.sendReq(req);
        }).subscribe(new SingleObserver<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                api = WXAPIFactory.createWXAPI(ActivityShare.this, "WECHAT_APP_ID_PLACEHOLDER");
            }

            @Override
            public void onSuccess(Bitmap bitmap) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });


    }

    /**
     * 图文分享
     */
    private void shareToWechatImg(int type) {
        // api is shared with shareToWechat and created on first use.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        }
        // Sends the bitmap held in mComBineBitmap, which combineAndShare fills and checks for null
        // before calling here.
        WXImageObject imgObj = new WXImageObject(mComBineBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
        // The thumbnail is a 150x150 copy of the share icon.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = new BitmapUtils(MainApplication.getApp()).bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // type is the scene chosen in the dialog, WXSceneSession for a chat or WXSceneTimeline for
        // moments.
        req.scene = type;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, so "img" gives "img" followed by the
        // digits. A null type gives the digits alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void reloadDataOnError() {
        // Repeats the onCreate request with the same stored user id.
        mPresenter.request(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onShareResult(ShareResult result) {
        // Kept for combineAndShare. result.getData() must be non-null, since it is dereferenced on
        // the next lines.
        this.result = result;
        BitmapLoader.getInstance().loadBitmap(this, result.getData().getShare1(), iv_1);
        BitmapLoader.getInstance().loadBitmap(this, result.getData().getShare2(), iv_2);
        iv_1.setImageResource(R.drawable.test_share_icon1);
        iv_2.setImageResource(R.drawable.test_share_icon2);
    }

    @Override
    public void onShareError(Throwable throwable) {

    }

    private void resize(View imageView, int width, int srcHeight) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Keeps the width-to-height ratio at screen width. With screenWidth 1080, width 750 and
        // srcHeight 1038, scale is 1.44 and height is (int) 1494.72 = 1494.
        double scale = 1.0 * MainApplication.getApp().screenWidth * 1.0 / width;
        int height = (int) (srcHeight * scale);
        layoutParams.height = height;
        imageView.requestLayout();
    }

    @Override
    protected void afterPermissionAccept(int requestCode) {
        super.afterPermissionAccept(requestCode);
        // Only the storage request from dealShare leads on to the combined image save.
        if (requestCode == REQUESTCODE_EXTRNAL_STORAGE) {
            combineAndShare(-1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled checks keep each bitmap from being recycled a second time.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (mComBineBitmap != null && !mComBineBitmap.isRecycled()) {
            mComBineBitmap.recycle();
        }
    }
}
