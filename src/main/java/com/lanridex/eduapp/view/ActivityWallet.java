/*
 * Shows the wallet balance and the deposit state. onCreate reads the stored user id once, onResume
 * queries the wallet each time, and onQueryWallet stores the balance, the deposit status and the
 * pay-password status in fields before updating the views. Row taps open balance detail, charge,
 * withdraw or deposit screens, and the menu opens the bill. The deposit row stays visible only
 * when the stored user type is "2", and for that user the mapped deposit status is also saved to
 * preferences under "key_teacher_detainstatus".
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.WalletResult;
import com.lanridex.eduapp.construct.WalletConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

/**
 * @Desc 我的钱包
 */
public class ActivityWallet extends BaseNoDataActivity<WalletConstruct.WalletPresenter> implements WalletConstruct.WalletView {
	private String userId;
	/**
	 * Holds the last balance from onQueryWallet and is 0.0 before the first result; it is passed
	 * to the withdraw screen.
	 */
	private double totalMoney;
	private TextView money_detail, money_value, peledeStatus;
	private View rl_pledge;
	/**
	 * Stays 0 until the first wallet result, so a deposit tap before then takes the charge branch.
	 */
	private int detainStatus;
	private int payPwdStatus;
	
	@Override
	protected void initView() {
		money_detail = findViewById(R.id.money_detail);
		peledeStatus = findViewById(R.id.tv_status);
		money_detail.setOnClickListener(this);
		//充值
		findViewById(R.id.rl_charge).setOnClickListener(this);
		//提现
		findViewById(R.id.rl_fadein).setOnClickListener(this);
		rl_pledge = findViewById(R.id.rl_pledge);
		rl_pledge.setOnClickListener(this);
		money_value = findViewById(R.id.money_value);
	}
	
	@Override
	protected int getChildResource() {
		return R.layout.activity_mine_moey;
	}
	
	@Override
	protected WalletConstruct.WalletPresenter createPresenter() {
		return new WalletConstruct.WalletPresenter();
	}
	
	@Override
	public void onClick(View view) {
		clearParams();
		switch (view.getId()) {
			//余额明细
			case R.id.money_detail:
				clearParams();
				nextActivityTitle = "余额明细";
				startActivity(new Intent(this, ActivityBalanceDetail.class));
				break;
			//充值
			case R.id.rl_charge:
				clearParams();
				nextActivityTitle = "充值";
				startActivity(new Intent(this, ActivityCharge.class));
				break;
			//提现
			case R.id.rl_fadein:
				clearParams();
				nextActivityTitle = "提现";
				startActivity(new Intent(this, ActivityFadein.class)
						.putExtra("total_money", "" + totalMoney)
						.putExtra("payPwdStatus", "" + payPwdStatus));
				break;
			case R.id.rl_pledge:
				clearParams();
				// Status 0 opens pledge charging and 1 opens the refund reason. Any other status
				// does nothing on tap.
				if (detainStatus == 0) {
					//充值
					nextActivityTitle = "押金充值";
					startActivity(new Intent(this, ActivityPeledeCharge.class));
				} else if (detainStatus == 1) {
					//发起退款
					nextActivityTitle = "退押金原因";
					startActivity(new Intent(this, ActivityPeledgeDispostReason.class));
				}
				break;
		}
	}
	
	@Override
	protected void onMenuClick(View v) {
		super.onMenuClick(v);
		clearParams();
		nextActivityTitle = "账单";
		// The menu button always opens the bill screen, after clearParams and with the title "账单".
		startActivity(new Intent(this, ActivityBill.class));
	}
	
	@Override
	public void onQueryWallet(WalletResult walletResult) {
		walletResult.getData().getDetainMoney();
		double balance = walletResult.getData().getTotalMoney(); //余额
		totalMoney = balance;
		detainStatus = walletResult.getData().getDetainStatus();
		payPwdStatus = walletResult.getData().getPayPwdStatus();
		// Defaults to "1" when no type is stored, which takes the else branch and hides the
		// deposit row.
		String usertype = SharedPreferencesTool.getString("key_user_usertype", "1");
		if ("2".equals(usertype)) {
			String pledgeStatus = "";
			// The saved value is "1" for status 1, "2" for status 3, "0" for status 0 and "" for
			// any other status. Status 3 sets no label, so peledeStatus keeps its previous text.
			switch (detainStatus) {
				case 1://收取
					pledgeStatus = "1";
					peledeStatus.setText("退押金");
					break;
				case 3://退取
					pledgeStatus = "2";
					break;
				case 0://无押金
					pledgeStatus = "0";
					peledeStatus.setText("去充值");
					break;
			}
			SharedPreferencesTool.putString("key_teacher_detainstatus", pledgeStatus);
		} else {
			rl_pledge.setVisibility(View.GONE);
		}
		
		// The double is shown as Java prints it, for example 0.0 or 25.5, with no currency
		// formatting.
		money_value.setText("" + totalMoney);
		
	}
	
	@Override
	public void onWalletError(Throwable t) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user id is read once per activity instance and reused by every onResume query.
		userId = SharedPreferencesTool.getString("key_user_userid", "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balance refreshes after coming back from the charge,
		// withdraw or deposit screens.
		mPresenter.queryWallet(userId);
	}
}
