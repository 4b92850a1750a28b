/*
 * Binds bill entries to the same money row layout and holder as the balance history. Each row
 * shows the title and time, falling back to empty text, and loads the icon from its URL. It then
 * shows the signed amount and the balance after the entry.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.BalanceDetailItem;
import com.lanridex.eduapp.bean.netresult.BillListResult;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class BillListAfapter extends BaseAdapter<BillListResult.DataBean, BalanceDetailItem> {

    public BillListAfapter(Context context, List<BillListResult.DataBean> list, EventListener eventListener) {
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
        BillListResult.DataBean billListResult = list.get(position);

        // Read as primitives, so no null case exists here. The string fields below can be null,
        // which is why they are checked.
        double balance = billListResult.getBalance();
        double money = billListResult.getMoney();
        int incomeExpend = billListResult.getIncomeExpend();
        String createTime = billListResult.getCreateTime();
        String fileUrl = billListResult.getFileUrl();
        String title = billListResult.getTitle();

        if (!TextUtils.isEmpty(title)) {
            holder.tv_usage.setText(title);
        } else {
            holder.tv_usage.setText("");
        }
        if (!TextUtils.isEmpty(createTime)) {
            holder.tv_time.setText(createTime);
        } else {
            holder.tv_time.setText("");
        }
        // The URL goes to BitmapLoader as is, whether null, empty or valid.
        BitmapLoader.getInstance().loadBitmap(context,fileUrl,holder.icon);
        // A flag of exactly 1 gives "+" and any other value gives "-". For example, 30.5 with flag
        // 2 shows "-30.5" and 20 with flag 1 shows "+20.0".
        String moneyString = (incomeExpend == 1 ? "+" : "-") + money;
        holder.tv_money.setText(moneyString);
        // The balance double follows a fixed label in Java's default form, so 100 shows as
        // "100.0".
        holder.tv_money_leave.setText("余额：" + balance);
    }
}
