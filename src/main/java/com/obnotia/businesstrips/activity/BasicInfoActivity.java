/*
 * Shows the signed-in enterprise's account, contact, credit and billing details. onCreate reads
 * the stored user, binds the views, then starts two independent requests through BaseInfoService.
 * Each success callback stores its result and posts loadView to the UI thread. loadView fills the
 * screen only once both results are present, so whichever response arrives second triggers the
 * render, and a failed request leaves the screen unfilled. Tapping the hotline text opens a call
 * dialog.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.BillingInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.view.CallDialog;

public class BasicInfoActivity extends BaseTitleActivity implements
		OnClickListener {
	private TextView mPhoneView = null;
	private TextView mEmailView = null;
	private TextView mEnterpiseInfoView = null;
	private TextView mEnterpiseNameView = null;
	private TextView mEnterpiseAddressView = null;
	private TextView mContactView = null;
	private TextView mBackMoneyView = null;
	private TextView mInvViewId = null;
	private TextView mCurrentInvView = null;
	private TextView mBankView = null;
	private TextView mOwnerOfBankView = null;
	private TextView mBankAccountView = null;
	private TextView text_phonecall;
	private LinearLayout PaidLayoutViewId;
	private BaseInfo mBaseInfo = null;
	private BillingInfo mBillingInfo = null;
	private User mUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicinfo);
		// mUser must be set before the requests start, because loadView takes the enterprise id,
		// name and cooperation code from it rather than from the responses.
		mUser = BTPreferences.getInstance(BasicInfoActivity.this).getmUser();
		setTitle("基本信息");
		initView();
		requestData();
	}

	private void initView() {
		text_phonecall = (TextView) findViewById(R.id.text_phonecall);
		text_phonecall.setOnClickListener(this);
		PaidLayoutViewId = (LinearLayout) findViewById(R.id.PaidLayoutViewId);
		mPhoneView = (TextView) findViewById(R.id.phoneViewId);
		mEmailView = (TextView) findViewById(R.id.emailViewId);
		mEnterpiseInfoView = (TextView) findViewById(R.id.enterpiseInfoViewId);
		mEnterpiseNameView = (TextView) findViewById(R.id.enterpiseNameViewId);
		mEnterpiseAddressView = (TextView) findViewById(R.id.enterpiseAddressViewId);

		mContactView = (TextView) findViewById(R.id.contactViewId);
		mBackMoneyView = (TextView) findViewById(R.id.backMoneyViewId);
		mInvViewId = (TextView) findViewById(R.id.invViewId);
		mCurrentInvView = (TextView) findViewById(R.id.currentInvViewId);

		mBankView = (TextView) findViewById(R.id.BankViewId);
		mOwnerOfBankView = (TextView) findViewById(R.id.ownerOfBankViewId);
		mBankAccountView = (TextView) findViewById(R.id.BankAccountViewId);
	}

	private void loadView() {
		// Both callbacks call this, and the guard makes the first call a no-op. Example: base info
		// arrives first, mBillingInfo is still null and nothing is drawn; billing then arrives,
		// both are set and the whole screen is filled.
		if (mBillingInfo != null && mBaseInfo != null) {
			// Cooperation code "2" shows the paid section; every other code hides it.
			if (mUser.getEnterpriseInfo().getCooperation().getCode()
					.equals("2")) {
				PaidLayoutViewId.setVisibility(View.VISIBLE);
			}else {
				PaidLayoutViewId.setVisibility(View.GONE);
			}
			mPhoneView.setText(mBaseInfo.getRegisteredMobile());
			mEmailView.setText(mBaseInfo.getRegisteredMail());
			// Prefixing an empty string turns the id into its text form before it is shown.
			mEnterpiseInfoView.setText(""
					+ mUser.getEnterpriseInfo().getEnterpriseInfoId());
			mEnterpiseNameView.setText(mUser.getEnterpriseInfo()
					.getEnterpriseName());
			mEnterpiseAddressView.setText(mBaseInfo.getCompanyAddress());
			// Name and phone are joined by a full-width comma when both exist, and either one
			// alone is shown otherwise. When both are null the view keeps its layout text.
			if (mBaseInfo.getContacts() != null) {
				if (mBaseInfo.getPhone() != null) {
					mContactView.setText(mBaseInfo.getContacts() + "，"
							+ mBaseInfo.getPhone());
				} else {
					mContactView.setText(mBaseInfo.getContacts());
				}
			} else {
				if (mBaseInfo.getPhone() != null) {
					mContactView.setText(mBaseInfo.getPhone());
				}
			}
			// The rebate text depends on the cooperation type. LOW_PRICE uses integer division by
			// 10, so a proportion of 85 shows 底价（8折）. RETURN_ON shows the proportion as a
			// percentage, so 5 gives 返佣（5%）. Null or any other value shows 无.
			if (mBillingInfo.getCooperation() == null)
				mBackMoneyView.setText("无");
			else if (mBillingInfo.getCooperation().equals("LOW_PRICE")) {
				int v = mBillingInfo.getProportion();
				mBackMoneyView.setText("底价（" + v / 10 + "折）");
			} else if (mBillingInfo.getCooperation().equals("RETURN_ON")) {
				mBackMoneyView.setText("返佣（" + mBillingInfo.getProportion()
						+ "%）");
			} else {
				mBackMoneyView.setText("无");
			}
			// Credit values are written only when present, so a missing value leaves the layout's
			// default text.
			if (mBaseInfo.getCredit() != null){
				mCurrentInvView.setText("" + mBaseInfo.getCredit());
			}
			if (mBaseInfo.getCreditTotal() != null) {
				mInvViewId.setText("" + mBaseInfo.getCreditTotal());
			}
			mBankView.setText(mBillingInfo.getBankName());
			mOwnerOfBankView.setText(mBillingInfo.getHolderName());
			mBankAccountView.setText(mBillingInfo.getBankNumber());
		}
	}

	private void requestData() {
		BaseInfoService.getBaseInfo(new NetRequestCallBack() {
			@Override
			public void onResult(int resultCode, Object resultObj) {
				if (resultCode == ResponseStatus.SUCCESS) {
					// The result is stored first and rendering is posted to the UI thread, because
					// loadView touches views.
					mBaseInfo = (BaseInfo) resultObj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadView();
						}
					});
				}
			}
		});

		BaseInfoService.getBillingInfo(new NetRequestCallBack() {
			@Override
			public void onResult(int resultCode, Object resultObj) {
				if (resultCode == ResponseStatus.SUCCESS) {
					mBillingInfo = (BillingInfo) resultObj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadView();
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_phonecall:
			new CallDialog(BasicInfoActivity.this, "400-000-0000").Showdialog();
			break;
		}
	}
}
