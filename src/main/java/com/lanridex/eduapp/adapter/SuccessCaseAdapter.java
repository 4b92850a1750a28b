/*
 * Binds success-case entries from the resume into item_success_case rows. Each bind writes the
 * content and title and shows or hides the edit button according to one adapter-wide flag.
 * Changing the flag does not refresh rows by itself; it applies when they are next bound.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.SuccessCaseItemHelper;
import com.lanridex.eduapp.bean.netresult.MineResumeResult;

import java.util.List;

public class SuccessCaseAdapter extends BaseNoEmptyAdapterWrapper<MineResumeResult.DataBean.CaseMapBean, SuccessCaseItemHelper> {

    /**
     * Starts true, so every row shows the edit button until setEditVisable(false) is called.
     */
    private boolean editVisable = true;
    public SuccessCaseAdapter(Context context, List<MineResumeResult.DataBean.CaseMapBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_success_case;
    }

    @Override
    public SuccessCaseItemHelper getViewHelper(View contentView) {
        return new SuccessCaseItemHelper(contentView);
    }

    @Override
    public void onBindViewHolder(SuccessCaseItemHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        // The edit button carries the row index under R.id.item_pos so the event listener can find
        // the case being edited.
        holder.iv_edit.setTag(R.id.item_pos,position);
        holder.iv_edit.setTag(R.id.item_pos,position);
        MineResumeResult.DataBean.CaseMapBean successCase=list.get(position);

        if (editVisable) {
            holder.iv_edit.setVisibility(View.VISIBLE);
        } else {
            holder.iv_edit.setVisibility(View.GONE);
        }

        // The case content goes into the subject view and the title into the title view. An empty
        // value clears the view.
        String content = successCase.getContent();

        if (!TextUtils.isEmpty(content)) {
            holder.subject.setText(content);
        } else {
            holder.subject.setText("");
        }

        String caseTitle = successCase.getTitle();

        if (!TextUtils.isEmpty(caseTitle)) {
            holder.title.setText(caseTitle);
        } else {
            holder.title.setText("");
        }

    }

    public void setEditVisable(boolean editVisable) {
        this.editVisable = editVisable;
    }
}
