/*
 * Supplies fragment_message as the layout for BaseNoDataFragment and nothing more; view setup,
 * clicks and lazy loading are all empty, so only the static layout shows.
 */
package com.lanridex.eduapp.view;

import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.view.base.BaseNoDataFragment;

/**
 * 消息
 */

public class MessageFragment extends BaseNoDataFragment {
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }

}
