/*
 * Shows the signed-in user's company screen: the company name, an order-money total and, for one
 * cooperation code, an earnings total. When the host activity is created, the user saved in
 * BTPreferences fills the header and decides whether the earnings row is shown. The code then
 * starts one form request, and its callback stores six detail records and sums them into the two
 * totals on the UI thread. Taps on the row views either open another activity or swap the order
 * fragment into the host's container with a chosen type. Page start and end are sent to Umeng
 * analytics as the fragment resumes and pauses.
 */
package com.obnotia.businesstrips.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.SettingActivity;
import com.obnotia.businesstrips.activity.SettlementActivity;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.model.FormResultdetail;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.FormService;
import com.obnotia.mmh.util.ActivityJump;
import com.umeng.analytics.MobclickAgent;

public class FragmentUser extends Fragment implements View.OnClickListener {

	private TextView companyname,text_allmoney,text_shouyi;
	private User mUser;
	private BaseInfo baseinfo;
	private FormResultInfo info;
	/**
	 * Cached from the last successful form response: the first three feed the order-money total
	 * and the last three feed the earnings total.
	 */
	private FormResultdetail cancle,complete,processing,hadBalance,unconfirmedBalance,confirmedBalance;
	private RelativeLayout rl_shouyi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_user, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		companyname = (TextView) getView().findViewById(R.id.companyname);
		rl_shouyi = (RelativeLayout) getView().findViewById(R.id.rl_shouyi);
		mUser = BTPreferences.getInstance(getActivity()).getmUser();
		mUser.getEnterpriseInfo().getCooperation().getCode();
		// The earnings row shows only when the cooperation code is exactly "2"; for any other code
		// it is GONE and takes no layout space.
		if(mUser.getEnterpriseInfo().getCooperation().getCode().equals("2"))
			rl_shouyi.setVisibility(View.VISIBLE);
		else
			rl_shouyi.setVisibility(View.GONE);
		
		text_allmoney = (TextView) getView().findViewById(R.id.text_allmoney);
		text_shouyi = (TextView) getView().findViewById(R.id.text_shouyi);
		getView().findViewById(R.id.img_settings).setOnClickListener(this);
		getView().findViewById(R.id.rl_order).setOnClickListener(this);
		getView().findViewById(R.id.rl_houseorder).setOnClickListener(this);
		getView().findViewById(R.id.rl_jiesuandan).setOnClickListener(this);
		companyname.setText(mUser.getEnterpriseInfo().getEnterpriseName());
		// Runs last, so the TextViews the callback writes to are already bound.
		getData();
	}

	private void getData() {
		FormService.getFormInfo( null,
				null, new NetRequestCallBack() {

					@Override
					public void onResult(int status, Object obj) {
						// A tab left meanwhile has no activity any more and shows nothing.
						if (status == ResponseStatus.SUCCESS && getActivity() != null) {
							info = (FormResultInfo) obj;
							cancle=info.getCancel();
							processing=info.getProcessing();
							complete=info.getCompleted();
							hadBalance=info.getHadBalance();
							confirmedBalance=info.getConfirmedBalance();
							unconfirmedBalance=info.getUnconfirmedBalance();
							// The TextViews are changed only inside runOnUiThread, which puts the
							// update on the UI thread whatever thread delivers the result.
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// With numeric amounts, the parentheses make the sum happen
									// before the empty-string concatenation, so amounts of 10, 20
									// and 30 show as "60", not "102030".
									text_allmoney.setText(""+(cancle.getMoney()+processing.getMoney()+complete.getMoney()));
									text_shouyi.setText(""+(hadBalance.getMoney()+confirmedBalance.getMoney()+unconfirmedBalance.getMoney()));
								}
							});
						}
					}
				});
	}

	@Override
	@SuppressLint("Recycle")
	public void onClick(View v) {
		// Only the two order branches commit this transaction; the branches that open an activity
		// leave it uncommitted.
		FragmentTransaction trans = MianActivity.fm.beginTransaction();
		switch (v.getId()) {
		case R.id.img_settings:
			ActivityJump.jumpActivity(getActivity(), SettingActivity.class);
			break;
		case R.id.rl_order://酒店订单
			MianActivity.changeBottom(1);
			FragmentOrder fg_order = new FragmentOrder(1);
			// Replacing the content of R.id.fragment removes the fragment now in that container;
			// commit() schedules the swap rather than running it at once.
			trans.replace(R.id.fragment, fg_order);
			trans.commit();
			break;
		case R.id.rl_houseorder://民宿订单
			MianActivity.changeBottom(1);
			FragmentOrder fg = new FragmentOrder(2);
			trans.replace(R.id.fragment, fg);
			trans.commit();
			break;
		case R.id.rl_jiesuandan:
			ActivityJump.jumpActivity(getActivity(), SettlementActivity.class);
			break;

		default:
			break;
		}
	}

	private void toOrderFrag(int state){
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName()); // 统计页面(页面的入口方法调用)
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Uses the same class-name key as onPageStart in onResume, so each visible period is
		// reported as one matching start/end pair.
		MobclickAgent.onPageEnd(getClass().getName());
	}
}
