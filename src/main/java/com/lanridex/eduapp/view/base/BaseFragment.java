/*
 * Base fragment that creates and attaches an optional presenter, inflates a subclass layout, and
 * runs lazyLoad once the fragment is both visible and has its view, whichever of the two happens
 * last. Like the activity base, it copies its nextActivity title and menu fields onto every intent
 * it starts, so that BaseActivity.initTitle can set up the next screen's bar. Messages and the
 * loading dialog are delegated to the host activity, which must therefore be a BaseActivity.
 */
package com.lanridex.eduapp.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.construct.BasePresenter;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.view.IView;
import com.lanridex.eduapp.widget.dialog.BottomSelectDilaog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IView , View.OnClickListener {

    public T mPresenter;
    private boolean isViewCreated;            // 界面是否已创建完成
    private boolean isVisibleToUser;        // 是否可见状态
    protected String nextActivityTitle="";
    protected String nextActivityMenuText="";
    /**
     * -1 and 0 both mean no icon: BaseActivity.initTitle hides the icon for either, so the default
     * here and the 0 from clearParams act the same.
     */
    protected int nextActivityMenuIcon=-1;
    protected int nextActivityMenuColor;
    /**
     * Cleared after the first lazyLoad; setFirstLoad(true) lets it run again the next time
     * visibility and view creation line up.
     */
    private boolean isFirstLoad = true;
    private boolean isShowTokenInviald;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        onLazyLoad();
    }

    /**
     * Only fires when the flags say visible, view created and not yet loaded; for example, a hint
     * of true before onViewCreated waits until onViewCreated calls this again.
     */
    private void onLazyLoad() {
        if (isVisibleToUser && isViewCreated &&  isFirstLoad) {
            isFirstLoad = false;
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        onLazyLoad();
    }

    public void setFirstLoad(boolean firstLoad){
        this.isFirstLoad = firstLoad;
    }

    /**
     * Defaults to no presenter; subclasses override it to get one attached in onCreate.
     */
    protected T createPresenter(){
        return null;
    };

    protected abstract void lazyLoad();

    protected abstract int getChildFragmentRes();

    protected abstract void initView(View view);

    @Override
    public void showMessage(String resultMsg) {
        ((BaseActivity)getActivity()).showMessage(resultMsg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(getChildFragmentRes(), null, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dettachView();
        }
    }

    protected void clearParams() {
        nextActivityTitle = "";
        nextActivityMenuIcon = 0;
        nextActivityMenuText = "";
        nextActivityMenuColor = 0;
    }

    @Override
    public void startActivity(Intent intent) {
        hookParams(intent);
        super.startActivity(intent);
    }

    /**
     * Uses BaseActivity's keys so the started activity reads these values in initTitle.
     */
    private void hookParams(Intent intent) {
        intent.putExtra(BaseActivity.TITLE_STRINF_EXTRA, nextActivityTitle);
        intent.putExtra(BaseActivity.MENU_ICON_EXTRA, nextActivityMenuIcon);
        intent.putExtra(BaseActivity.MENU_STRING_EXTRA, nextActivityMenuText);
        intent.putExtra(BaseActivity.MENU_TEXT_COLOR, nextActivityMenuColor);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike BaseActivity, this always overwrites the extras with the fragment's own values.
        hookParams(intent);
        super.startActivityForResult(intent, requestCode);
    }

    private void showBottomDialog(String contenTitle) {
        List<String> contens = new ArrayList<>();
        FragmentActivity activity = getActivity();
        contens.add("确定");
        // The logout uses the host activity captured when the dialog is built.
        BottomSelectDilaog bottomDialog = new BottomSelectDilaog(activity, contens, (value, position) -> {
            AppUtils.logout(activity);
        });
        bottomDialog.setTitle(contenTitle);
        bottomDialog.setCancelable(false);
        bottomDialog.showDialog();
    }

    @Override
    public void showLoading() {
        ((BaseActivity)getActivity()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity)getActivity()).dismissLoading();
    }

    @Override
    public <F extends BaseResult> void onNetRequestError(F baseResult) {
        if (baseResult != null) {
            String baseResultCode = baseResult.getCode();
            if ("40003".equals(baseResultCode)) {
                // The flag is per fragment, so a fragment and its host activity can each show one
                // prompt.
                if (!isShowTokenInviald) {
                    showBottomDialog("您的登录信息已过期，请重新登录");
                    isShowTokenInviald = true;
                }
            }
        }
    }

}
