/*
 * Binds balance history entries to money rows. Each row loads an icon from a URL and shows the
 * title and time, falling back to empty text. It then shows the amount with a sign taken from the
 * income/expense flag, and the balance after the entry.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.BalanceDetailItem;
import com.lanridex.eduapp.bean.netresult.BalanceDetailResult;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class BallanceDetailAdapter extends BaseAdapter<BalanceDetailResult.DataBean, BalanceDetailItem> {

    public BallanceDetailAdapter(Context context, List<BalanceDetailResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_money;
    }

    @Override
    public BalanceDetailItem getViewHelper(View contentView) {
        return new BalanceDetailItem(contentView);
    }

    @Override
    public void onBindViewHolder(BalanceDetailItem holder, int position) {
        super.onBindViewHolder(holder, position);
        BalanceDetailResult.DataBean dataBean = list.get(position);

        String fileUrl = dataBean.getFileUrl();
        // The icon URL is passed through unchecked, so null or empty handling is left to
        // BitmapLoader.
        BitmapLoader.getInstance().loadBitmap(context,fileUrl,holder.icon);

        double balance = dataBean.getBalance();
        String createTime = dataBean.getCreateTime();
        String usage = dataBean.getTitle();
        double money = dataBean.getMoney();
        int incomeExpend = dataBean.getIncomeExpend();

        if (!TextUtils.isEmpty(usage)) {
            holder.tv_usage.setText(usage);
        } else {
            holder.tv_usage.setText("");
        }
        if (!TextUtils.isEmpty(createTime)) {
            holder.tv_time.setText(createTime);
        } else {
            holder.tv_time.setText("");
        }

        // Only a flag of exactly 1 gets "+", and every other value gets "-". The double prints in
        // Java's default form, so money 12.5 with flag 1 shows "+12.5", and 10 with flag 0 shows
        // "-10.0".
        String moneyUse = (incomeExpend == 1 ? "+" : "-") + money;

        holder.tv_money.setText(moneyUse);
        // The balance is appended after a fixed label with the same double formatting, so 88 shows
        // as the label followed by "88.0".
        holder.tv_money_leave.setText("余额：" + balance);

    }

}
