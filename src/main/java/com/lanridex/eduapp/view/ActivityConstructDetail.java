/*
 * Shows a document in a WebView from one of two sources, chosen by the EXTRA_TYPE extra. In URL
 * mode the "url_extra" address goes to the presenter's downFile, and the WebView loads the local
 * path that comes back through onFileHtmlSucc. In any other mode the same extra names an HTML file
 * in the app assets, which is loaded directly. onCreate reads the mode and name, then requests
 * storage permissions, and loading starts only in afterPermissionAccept. Links clicked inside the
 * page never navigate away; they reload the starting document.
 */
package com.lanridex.eduapp.view;

import android.Manifest;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.construct.ConstructDetailConstruct;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivityConstructDetail extends BaseNoDataActivity<ConstructDetailConstruct.ConstructDetailPresenter>implements ConstructDetailConstruct.COnstructDetailView{



    /**
     * Holds TYPE_POLICY_URL (10), which is also the default when the extra is missing; any other
     * value, not just TYPE_POLICY_FILE, is treated as an asset file name.
     */
    private int type;

    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    public static final int TYPE_POLICY_URL = 10;
    public static final int  TYPE_POLICY_FILE = 11;
    /**
     * Both fields are filled from the same "url_extra" extra: url only in URL mode, finame only
     * otherwise.
     */
    private String url = "";
    private String finame;
    private WebView webview;
    private WebSettings webSettings;

    @Override
    protected void initView() {

        webview = (WebView) findViewById(R.id.webview);
        initWeb();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_constuct_detail;
    }

    @Override
    protected ConstructDetailConstruct.ConstructDetailPresenter createPresenter() {
        return new ConstructDetailConstruct.ConstructDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE,TYPE_POLICY_URL);
       if (type ==TYPE_POLICY_URL){
           url = getIntent().getStringExtra("url_extra");
       }else {
           finame = getIntent().getStringExtra("url_extra");
       }

        // Request code 1 is the only code afterPermissionAccept acts on, so the document loads
        // only after this request is accepted.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                ,Manifest.permission.READ_EXTERNAL_STORAGE},1);
    }

    @Override
    protected void afterPermissionAccept(int requestCode) {
        super.afterPermissionAccept(requestCode);

            if (requestCode ==1){
                if (type ==TYPE_POLICY_URL){
                    // URL mode does not load the address straight away; the download result
                    // arrives later as a local path in onFileHtmlSucc.
                    mPresenter.downFile(url);
                }else {
                    inFileUrl(finame);
                }
            }

    }

    private void initWeb(){
        webSettings = webview.getSettings();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLEST);

        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Starts the page at 75 percent scale; the wide viewport and zoom support above let the
        // user zoom in without on-screen controls.
        webview.setInitialScale(75);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Returning true cancels every navigation the page attempts. In URL mode the
                // original remote url is reloaded instead, and otherwise the asset file is.
                if (webview != null) {
                    if (type ==TYPE_POLICY_URL){
                        webview.loadUrl(url);
                    }else {
                        inFileUrl(finame);
                    }

                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    private void inFileUrl(String fname){
        webview.loadUrl("file:///android_asset/"+fname+".html");

    }

    @Override
    public void onFileHtmlSucc(String path) {
        if (!TextUtils.isEmpty(path)){
            String url = "file://"+path;
            webview.loadUrl(url);
        }else {
            Log.e(getClass().getSimpleName(), "onFileHtmlSucc: url == null" );
            // A null or empty path is logged and routed to the base class error handling with a
            // null cause.
            onNetRequestError(null);
        }
    }
}
