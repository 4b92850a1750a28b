/*
 * Multi-select list of subjects. Each row shows a title and a check mark driven by the subject's
 * own selected flag. Taps call select to flip that flag, and getSelectedPos gathers the flagged
 * subjects. The state lives in the Subject objects, so it survives rebinding and is shared with
 * whoever holds the list.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.DialogSubjectHelper;
import com.lanridex.eduapp.bean.Subject;

import java.util.ArrayList;
import java.util.List;

public class DilaogSelectSubjectAdapter extends BaseAdapter<Subject, DialogSubjectHelper> {

    public DilaogSelectSubjectAdapter(Context context, List<Subject> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select;
    }

    @Override
    public DialogSubjectHelper getViewHelper(View contentView) {
        return new DialogSubjectHelper(contentView);
    }

    @Override
    public void onBindViewHolder(DialogSubjectHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        Subject subject = list.get(position);
        holder.content.setText(subject.getTitle());
        holder.ivSelect.setVisibility(subject.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles rather than sets, so two calls for the same row undo each other. Only that row is
     * rebound, and an out-of-range position throws.
     */
    public void select(int pos){
        Subject t = list.get(pos);
        t.setSelected(!t.isSelected());
        notifyItemChanged(pos);
    }

    /**
     * Returns the subjects themselves, not their positions, in list order, and gives an empty list
     * when none is selected. It throws if the list is null.
     */
    public List<Subject> getSelectedPos() {
        List<Subject> posList = new ArrayList<>();
        for (int i =0;i< list.size(); i ++) {
            Subject t = list.get(i);
            if (t.isSelected()) posList.add(t);
        }
        return posList;
    }
}
