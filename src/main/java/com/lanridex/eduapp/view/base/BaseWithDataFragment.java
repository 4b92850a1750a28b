/*
 * Fragment base that inflates the subclass layout, which holds both a network-error panel and a
 * content view, and switches between them by request outcome. onNetDataRsult hides the panel and
 * shows the content. onNetRequestError shows the panel and hides the content, then passes the
 * result to the parent handler. Tapping the reload text calls the subclass's reloadDataOnError.
 */
package com.lanridex.eduapp.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.construct.BasePresenter;

/**
 * 附带了网络错误布局和重新加载的Fragment
 */
public abstract class BaseWithDataFragment<T extends BasePresenter> extends BaseFragment<T> {

    private View viewNetError;
    private TextView tvNetWorkError;
    private TextView tv_reload;
    private ImageView ivNetWorkError;
    private View viewContent;


    /**
     * 初始化界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout from getChildFragmentRes is inflated without a parent, and it must contain
        // every id looked up below, or the setText and listener calls that follow fail on a null
        // view.
        View view = inflater.inflate(getChildFragmentRes(), null, false);
        viewNetError = view.findViewById(R.id.view_network_error);
        tvNetWorkError = (TextView) view.findViewById(R.id.tv_error_content);
        tv_reload=(TextView) view.findViewById(R.id.tv_reload);
        ivNetWorkError = (ImageView) view.findViewById(R.id.image);
        tvNetWorkError.setText("加载出错");
        ivNetWorkError.setImageResource(R.mipmap.icon_network_error);
        viewContent = view.findViewById(R.id.view_conten);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to tv_reload, so this check passes for every click
                // it receives.
                if (v.getId()==R.id.tv_reload) {
                    reloadDataOnError();
                }
            }
        });
        // initView runs last, so any request a subclass starts there finds the error and content
        // views already bound for the handlers below.
        initView(view);
        return view;
    }

    /**
     * 刷新数据界面
     */
    protected abstract void reloadDataOnError();

    @Override
    public <F extends BaseResult> void onNetDataRsult(F result) {
        // Any successful result hides the error panel, and the parent's version is not invoked, so
        // a subclass that overrides this to read data should call super to keep the panel hidden.
        hideNetWorkErrorContent();
    }

    @Override
    public <F extends BaseResult> void onNetRequestError(F result) {
        // The panel is shown before the parent runs its own handling of the failed result.
        showNetWorkErrorContent();
        super.onNetRequestError(result);
    }

    /**
     * 隐藏网络错误界面
     */
    private void hideNetWorkErrorContent() {
        viewNetError.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);
    }

    /**
     * 显示网络错误界面
     */
    private void showNetWorkErrorContent() {
        viewNetError.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
    }


}
