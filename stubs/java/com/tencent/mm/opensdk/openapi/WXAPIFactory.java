/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry here serves: the
 * factory of IWXAPI. There is no WeChat here: a pay request is answered as cancelled by the user
 * (or as failed when its appId is not the registered one), delivered the way WeChat delivers it,
 * by starting <package>.wxapi.WXPayEntryActivity with the answer in the intent.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
	private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context, appId);
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;
		private String appId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public void registerApp(String appId) {
			this.appId = appId;
		}

		@Override
		public void sendReq(BaseReq req) {
			if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return;
			}
			PayReq pay = (PayReq) req;
			String packageName = context.getPackageName();
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
			intent.putExtra(EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
			if (appId != null && appId.equals(pay.appId)) {
				intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				intent.putExtra(EXTRA_ERR_STR, "用户取消");
			} else {
				intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
				intent.putExtra(EXTRA_ERR_STR, "appId 与注册的不一致");
			}
			intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null
					|| intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
