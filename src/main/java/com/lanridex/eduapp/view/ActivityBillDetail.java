/*
 * Shows the details of one bill entry. onCreate reads the bill_id and usage extras and asks the
 * presenter for the detail only when the id is non-empty, and onBillDetailResult copies the
 * returned fields into the views. The usage text comes from the caller, not the server, and fills
 * both the heading and the type row.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.BillDetailResult;
import com.lanridex.eduapp.construct.BillDetailConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.TimeUtil;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivityBillDetail extends BaseNoDataActivity<BillDetailConstruct.BillDetailPresenter>
									implements BillDetailConstruct.BillDetailView{

	private String	bill_id;
	private ImageView	iv_usage;
	private TextView	tv_usage;
	private TextView	tvmoney;
	private TextView tv_type_val;
	private TextView	tv_payway_val;
	private TextView	tv_payorderval;
	private TextView	tv_money_leaveval;
	private TextView	tv_paytime_val;
	private RelativeLayout rl_note;
	private TextView	tv_note;
	/**
	 * Set from the "usage" extra in onCreate. It fills the heading and the type row no matter what
	 * the server returns.
	 */
	private String usage = "";

	@Override
	protected void initView(){
		iv_usage = (ImageView) findViewById(R.id.iv_usage);
		tv_usage = (TextView) findViewById(R.id.tv_usage);
		tvmoney = (TextView) findViewById(R.id.tvmoney);
		tv_type_val = (TextView) findViewById(R.id.tv_type_val);
		tv_payway_val = (TextView) findViewById(R.id.tv_payway_val);
		tv_payorderval = (TextView) findViewById(R.id.tv_payorderval);
		tv_money_leaveval = (TextView) findViewById(R.id.tv_money_leaveval);
		tv_paytime_val = (TextView) findViewById(R.id.tv_paytime_val);
		rl_note = (RelativeLayout) findViewById(R.id.rl_note);
		tv_note = (TextView) findViewById(R.id.tv_note);
	}

	@Override
	protected int getChildResource(){
		return R.layout.activity_bill_detail;
	}

	@Override protected BillDetailConstruct.BillDetailPresenter createPresenter(){
		return new BillDetailConstruct.BillDetailPresenter();
	}

	@Override
	public void onClick(View v){

	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		bill_id = getIntent().getStringExtra("bill_id");
		usage = getIntent().getStringExtra("usage");
		// Without an id no request is made, and every view keeps its layout text.
		if(!TextUtils.isEmpty(bill_id)){
			mPresenter.getBillList(bill_id);
		}
	}

	@Override
	public void onBillDetailResult(BillDetailResult result){
		BillDetailResult.DataBean data = result.getData();
		if(data != null){
			double balance = data.getBalance();
			int incomeExpend = data.getIncomeExpend();//1 收入
			int way = data.getWay();//4 余额 ，1 支付宝，2 微信
			String transaction = data.getTransaction();
			String createTime = data.getCreateTime();
			String fileUrl = data.getFileUrl();
			double money = data.getMoney();

			BitmapLoader.getInstance().loadBitmap(this, fileUrl, iv_usage);
			// Only incomeExpend 1 gets "+"; any other value gets "-". For example, spending 12.5
			// shows "-12.5", using Java's default double-to-text form.
			tvmoney.setText(1 == incomeExpend?"+"+money:"-"+money);

			// An empty transaction id or time leaves the layout's text in place instead of showing
			// a blank.
			if(!TextUtils.isEmpty(transaction)){
				tv_payorderval.setText(transaction);
			}
			if(!TextUtils.isEmpty(createTime)){
				String payTime = TimeUtil.getInstance().parseTimeChinese(createTime,true);
				tv_paytime_val.setText(payTime);
			}


			// Way 1 shows as Alipay, 2 as WeChat, 4 as balance and 5 as platform cashback; any
			// other code shows an empty string.
			tv_payway_val.setText(1 == way?"支付宝":2 == way?"微信":4 == way?"余额":5 == way?"平台返现":"");

			tv_usage.setText(usage);
			tv_type_val.setText(usage);
			tv_money_leaveval.setText(balance + "元");
			int type = data.getType();
			// The note row is only ever made visible here, for type 4 (refund); other types keep
			// whatever visibility the layout gives it.
			if(type == 4){//退款时显示备注
				rl_note.setVisibility(View.VISIBLE);
			}
			String comment = data.getComment();
			// The note text is set whenever a comment exists, even when its row stays hidden.
			if(!TextUtils.isEmpty(comment)){
				tv_note.setText(comment);
			}
		}
	}

	@Override
	public void onBillDetailError(Throwable result){

	}

}
