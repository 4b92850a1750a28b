/*
 * Preview screen that lays a QR code of the web_url extra over the poster loaded from the img_url
 * extra, and saves a snapshot of that layout to the media store. onCreate encodes the QR into
 * bitmap and sizes the poster view to screen width at a 750:1038 ratio. It then sets the QR's
 * right margin scaled by screenWidth / 750. A menu click requests storage permissions, and once
 * they are granted, afterPermissionAccept calls startCapture. startCapture replaces bitmap with
 * the layout's drawing cache and hands it to insertToMedia.
 */
package com.lanridex.eduapp.view;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.yt.android.zxing.encode.EncodeHelper;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.BitmapUtils;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

@Deprecated
public class ActivitySharePreview extends BaseWithDataActivity {
    private ImageView iv_share;
    private ImageView iv_qr;
    private String imgUrl;
    private String webUrl = "";
    /**
     * Holds the QR code after onCreate and is replaced by the captured drawing cache in
     * startCapture; onDestroy recycles whichever it holds last.
     */
    private Bitmap bitmap;///最终截图生成
    private FrameLayout frame_content;
    private EncodeHelper helper;
    /**
     * Passed with the permission request in onMenuClick and matched in afterPermissionAccept.
     */
    private static final int REQUESTCODE_EXTRNAL_STORAGE = 1;


    @Override
    protected void reloadDataOnError() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrl = getIntent().getStringExtra("img_url");
        webUrl = getIntent().getStringExtra("web_url");
        // The QR side scales with scaleX, e.g. 300 * 1.5 = 450 pixels. If encoding gives null, the
        // rest of the setup is skipped and the poster is never loaded.
        int bitmapWidth = (int) (300 * MainApplication.getApp().scaleX);
        bitmap = helper.encodeQr(webUrl, bitmapWidth, bitmapWidth);
        if (bitmap == null) {
            return;
        }
        iv_qr.setImageBitmap(bitmap);
        resize(iv_share, 750, 1038);
        setQrLayoutParams(iv_qr);
        BitmapLoader.getInstance().loadBitmap(this, imgUrl, iv_share);
    }

    private void setQrLayoutParams(ImageView iv_qr) {
        ViewGroup.LayoutParams layoutParams = iv_qr.getLayoutParams();
        // The cast requires iv_qr to have margin layout params. rightMargin = screenWidth / 750 *
        // 163, e.g. 1080 / 750 * 163 = 234.72, stored as 234.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        double scalX = 1.0 * MainApplication.getApp().screenWidth * 1.0 / 750;
        marginLayoutParams.rightMargin = (int) (scalX * 163);
    }

    private void resize(ImageView imageView, int width, int srcHeight) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Same computation as on the share screen: height = srcHeight * screenWidth / width, e.g.
        // 1038 * 1080 / 750 = 1494.
        double scale = 1.0 * MainApplication.getApp().screenWidth * 1.0 / width;
        int sp = ScreenUtil.getStatusBarHeight();
        int height = (int) (srcHeight * scale);
        layoutParams.height = height;
        imageView.requestLayout();
    }

    @Override
    protected void initView() {
        iv_share = findViewById(R.id.iv_share);
        iv_qr = findViewById(R.id.iv_qr);
        frame_content = findViewById(R.id.frame_content);
        iv_share = findViewById(R.id.iv_share);
        helper = new EncodeHelper();
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_share_preview;
    }

    @Override
    protected IPresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            frame_content.getContentDescription();
        }
    }

    @Override
    protected void afterPermissionAccept(int requestCode) {
        super.afterPermissionAccept(requestCode);
        if (requestCode == REQUESTCODE_EXTRNAL_STORAGE) {
            startCapture();
        }
    }


    /**
     * No scheduler is set, so the save runs on the calling thread. A true flag shows the message and
     * closes the screen; a false flag shows a failure message and keeps the screen open.
     */
    private void insertToMedia(BitmapUtils utils) {
        Single.create((SingleEmitter<Boolean> e) -> {
            // At this point bitmap holds the drawing cache assigned by startCapture.
            boolean flag = utils.saveBitmapToMedia(bitmap);
            e.onSuccess(flag);
        }).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean s) {
                if (Boolean.TRUE.equals(s)) {
                    showMessage(MainApplication.getApp(), "保存成功");
                    finish();
                } else {
                    showMessage(MainApplication.getApp(), "保存失败");
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void startCapture() {

        // The cache is enabled and built up front, then read after a 1200 ms delay posted on the
        // view. A null cache closes the screen without saving.
        frame_content.setDrawingCacheEnabled(true);
        frame_content.buildDrawingCache(true);
        showLoading();
        frame_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = frame_content.getDrawingCache(true);
                frame_content.buildDrawingCache(false);
                if (bitmap == null) {
                    dismissLoading();
                    finish();
                    return;
                }
                dismissLoading();
                BitmapUtils utils = new BitmapUtils(ActivitySharePreview.this);
                insertToMedia(utils);

            }
        }, 1200);
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        // Any menu click leads here; startCapture runs only through afterPermissionAccept with
        // this request code.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUESTCODE_EXTRNAL_STORAGE);
    }
}
