/*
 * Checks the enterprise basic-info screen, opened from settings as a user would open it, against
 * the stub server's data, then follows customer service from its dialog to a dial intent. It uses
 * SettingActivityTest's settings() and started() helpers and ServerTestBase's waitFor and open so
 * that each server answer arrives before anything is asserted.
 */
package com.obnotia.businesstrips.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.service.BaseInfoService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The enterprise's basic info, and calling customer service from it. */
public class BasicInfoActivityTest extends ServerTestBase {
	/**
	 * Takes any root view, so the same helper reads fields of the activity's window and of a
	 * dialog's window.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsEnterpriseAndBillingAndCallsService() throws Exception {
		SettingActivity settings = SettingActivityTest.settings();
		settings.findViewById(R.id.text_basicinfo).performClick();
		BasicInfoActivity info = open(SettingActivityTest.started(BasicInfoActivity.class));
		View root = info.getWindow().getDecorView();
		// Waits for the bank field to have text as the sign that the info has been shown;
		// asserting earlier would read empty fields.
		waitFor(() -> text(root, R.id.BankViewId).length() > 0);
		assertEquals("13800138000", text(root, R.id.phoneViewId));
		assertEquals("travel@obnotia.example", text(root, R.id.emailViewId));
		assertEquals("10086", text(root, R.id.enterpiseInfoViewId));
		assertEquals("上海欧博诺商务服务有限公司", text(root, R.id.enterpiseNameViewId));
		assertEquals("上海市浦东新区张江路88号5楼", text(root, R.id.enterpiseAddressViewId));
		assertEquals("王芳，021-50801234", text(root, R.id.contactViewId));
		assertEquals("50000", text(root, R.id.invViewId));
		// The available credit falls as other tests pay by credit: it is the server's current one.
		Object[] base = new Object[1];
		// Asks the server for the same base info, so the expected credit is whatever it holds
		// after earlier tests in this JVM paid by credit.
		BaseInfoService.getBaseInfo((status, obj) -> base[0] = obj);
		waitFor(() -> base[0] != null);
		assertEquals("" + ((BaseInfo) base[0]).getCredit(), text(root, R.id.currentInvViewId));
		assertEquals(View.VISIBLE, root.findViewById(R.id.PaidLayoutViewId).getVisibility());
		assertEquals("返佣（5%）", text(root, R.id.backMoneyViewId));
		assertEquals("招商银行上海张江支行", text(root, R.id.BankViewId));
		assertEquals("上海欧博诺商务服务有限公司", text(root, R.id.ownerOfBankViewId));
		assertEquals("6214830210008866", text(root, R.id.BankAccountViewId));

		info.findViewById(R.id.text_phonecall).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", text(call.getWindow().getDecorView(), R.id.context));
		assertEquals("呼叫", text(call.getWindow().getDecorView(), R.id.btn_save));
		// Pressing the dialog's call button must start an ACTION_CALL intent with a tel URI; it is
		// looked up by action, not by class.
		call.findViewById(R.id.btn_save).performClick();
		Intent dial = SettingActivityTest.started(i -> Intent.ACTION_CALL.equals(i.getAction()));
		assertEquals("tel", dial.getData().getScheme());
	}
}
