/*
 * Binds one row per class level of a teacher's resume: the level title, the subject names joined
 * into wrapped lines, the hourly price and a fixed book icon. Rows whose view type is 1 return
 * right after the base bind and are not filled from the list.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.ItemSubjectHelper;
import com.lanridex.eduapp.bean.netresult.MineResumeResult;

import java.util.List;

public class TeacherSubjectAdapter extends BaseAdapter<MineResumeResult.DataBean.SubjectMapsBean,ItemSubjectHelper> {
    public TeacherSubjectAdapter(Context context, List<MineResumeResult.DataBean.SubjectMapsBean> list, EventListener listener) {
        super(context, list, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_subject;
    }

    @Override
    public ItemSubjectHelper getViewHelper(View contentView) {
        return new ItemSubjectHelper(contentView);
    }

    @Override
    public void onBindViewHolder(ItemSubjectHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        // The view type comes from the base adapter, and type-1 rows skip all item binding below.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1){
            return;
        }
        MineResumeResult.DataBean.SubjectMapsBean subjectMapsBean = list.get(position);
        String className = subjectMapsBean.getClassName();
        // An empty class name clears the recycled row's title.
        if (!TextUtils.isEmpty(className))holder.title.setText(className);
        else holder.title.setText("");

        //科目
        List<String> subjectName = subjectMapsBean.getSubjectName();

        // A null list clears the subject text from the recycled row.
        if (subjectName != null){
            StringBuffer stringBuffer = new StringBuffer();
            // Separator and wrap trace: after each name except the last, "   |   " is added when
            // the index is 0 or not a multiple of 5; at indexes 5, 10, … a blank-line break is
            // added instead. With 12 names this gives 0–5 on the first line, 6–10 on the second
            // and 11 on the third, so the first line holds six names and the later lines five.
            // When the last index is itself a multiple of 5, the text ends with that break.
            for (int i = 0 ; i < subjectName.size(); i++){
                stringBuffer.append(subjectName.get(i));
                //处理换行
                boolean wrap = (i%5 == 0 && i != 0);
                if ( i != subjectName.size()-1  && (i % 5 != 0 || i == 0)){
                    stringBuffer.append("   |   ");
                }
                if (wrap){
                    stringBuffer.append("\n\n");
                }
            }
            holder.subject.setText(stringBuffer.toString());
        } else {
            holder.subject.setText("");
        }
        //价格
        double money = subjectMapsBean.getMoney();
        // Java's double-to-string rule applies, so a price of 120 shows as "120.0元/小时".
        holder.tv_pricre.setText(money+"元/小时");

        // The icon is the same book image for every row, and it is set on each bind.
        holder.icon.setImageResource(R.mipmap.icon_book);
    }
}
