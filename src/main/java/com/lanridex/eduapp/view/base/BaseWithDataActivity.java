/*
 * Activities that lose their screen on a failed request. The whole content view is replaced by the
 * network error layout, whose reload text calls the subclass's reloadDataOnError. A subclass must
 * redraw its own content after reloading.
 */
package com.lanridex.eduapp.view.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.construct.BasePresenter;

public abstract class BaseWithDataActivity<T extends BasePresenter> extends BaseActivity<T>{
    private TextView textView;
    private ImageView imageView;
    private TextView tv_reload;

    @Override
    public <F extends BaseResult> void onNetDataRsult(F result) {

    }

    @Override
    public <F extends BaseResult> void onNetRequestError(F result) {
        showNetWorkErrorContent();
        super.onNetRequestError(result);
    }

    protected abstract void reloadDataOnError();

    private void showNetWorkErrorContent() {
        // All existing views are removed, so views bound earlier are no longer shown. The fields
        // below are looked up again from the error layout each time.
        ViewGroup content = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content));
        content.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.activity_network_error,content);
        initTitle();
        textView = (TextView)findViewById(R.id.tv_error_content);
        imageView = (ImageView)findViewById(R.id.image);
        tv_reload = (TextView)findViewById(R.id.tv_reload);

        textView.setText("加载出错");
        imageView.setImageResource(R.mipmap.icon_network_error);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called on every tap, and the error layout stays until the subclass replaces it.
                reloadDataOnError();
            }
        });
    }
}
