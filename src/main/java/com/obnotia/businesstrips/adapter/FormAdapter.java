/*
 * Feeds a list of statistics rows built from one FormResultInfo. Position 0 is a summary header.
 * Each later row shows a total and three sub-values, with a percentage ring for each sub-value.
 * The constructor reads the stored user's cooperation code to choose three or four rows and caches
 * the six FormResultdetail buckets, and getView reads those cached buckets for every row it draws.
 * With four rows, a settlement row (unconfirmed, confirmed and settled amounts) sits at position 1
 * and pushes the order-count and order-amount rows to positions 2 and 3.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.model.FormResultdetail;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.view.RoundProgressBar;

public class FormAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	private Context context;
	private FormResultInfo info;
	/**
	 * Row count, also returned as the view type count: 4 when the cooperation code is "2",
	 * otherwise 3; getView branches on it to map positions to rows.
	 */
	private int num;
	private User mUser;
	/**
	 * cancle, processing and completed feed the order count and amount rows, while unconfirmed,
	 * confirm and hadbalance feed the settlement row and the header's pay total.
	 */
	private FormResultdetail cancle; //已取消
	private FormResultdetail completed; //已完成
	private FormResultdetail confirm; //结算金额已确认
	private FormResultdetail hadbalance; //已结算
	private FormResultdetail processing; //进行中
	private FormResultdetail unconfirmed; //结算金额待确认

	/**
	 * The stored user must carry enterprise info with a cooperation code, and info must supply all
	 * six buckets, because both are dereferenced directly here and again in getView.
	 */
	public FormAdapter(Context context, FormResultInfo info) {

		this.context = context;
		this.info = info;
		this.mUser = BTPreferences.getInstance(context).getmUser();
		// Only the exact string "2" selects the four-row layout with the settlement row; any other
		// code gives three rows.
		if (mUser.getEnterpriseInfo().getCooperation().getCode().equals("2")) {
			num = 4;
		} else {
			num = 3;
		}
		inflater = LayoutInflater.from(context);
		cancle = info.getCancel(); // 已取消
		completed = info.getCompleted(); // 已完成
		confirm = info.getConfirmedBalance(); // 结算金额已确认
		hadbalance = info.getHadBalance(); // 已结算
		processing = info.getProcessing(); // 进行中
		unconfirmed = info.getUnconfirmedBalance(); //结算金额待确认
	}

	@Override
	public int getCount() {
		return num;
	}

	/**
	 * Items carry no data object; the position itself serves as both item and id.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 is the header (type 1) and every other position shares the stats layout (type 2),
	 * so a recycled convertView handed back for a later row comes from another stats row.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		}
		return 2;
	}

	/**
	 * Returns num (3 or 4), which covers both type values 1 and 2.
	 */
	@Override
	public int getViewTypeCount() {
		return num;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		// The header ignores convertView and inflates a fresh item_formhead on each call, so it
		// needs no holder.
		if (position == 0) {
			convertView = inflater.inflate(R.layout.item_formhead, null);
			TextView orderCountViewId = (TextView) convertView.findViewById(R.id.orderCountViewId);
			TextView orderMoneyViewId = (TextView) convertView.findViewById(R.id.orderMoneyViewId);
			TextView payOrderMoneyViewId = (TextView) convertView.findViewById(R.id.payOrderMoneyViewId);
			// Four-row mode shows the ll_all block and fills the pay total with the sum of the
			// three settlement amounts; three-row mode hides the block and leaves that text unset.
			if (num == 4) {
				LinearLayout ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
				ll_all.setVisibility(View.VISIBLE);
				// Addition runs left to right, so the three counts are summed as numbers before +
				// "" turns the total into text, e.g. 2 + 5 + 3 + "" gives "10", not "253".
				orderCountViewId.setText(cancle.getCount() + processing.getCount() + completed.getCount() + "");
				orderMoneyViewId.setText((cancle.getMoney() + processing.getMoney() + completed.getMoney()) + "");
				payOrderMoneyViewId.setText((unconfirmed.getMoney() + confirm.getMoney() + hadbalance.getMoney()) + "");
			} else {
				LinearLayout ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
				ll_all.setVisibility(View.GONE);
				orderCountViewId.setText(cancle.getCount() + processing.getCount() + completed.getCount() + "");
				orderMoneyViewId.setText((cancle.getMoney() + processing.getMoney() + completed.getMoney()) + "");
			}
		} else if (type == 2) {
			ViewHolder holder = new ViewHolder();
			// Only a freshly inflated row looks its views up; a recycled row gets them back from
			// the tag set below, which is what makes the else branch work.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_statslist, null);
				holder.paidViewId = (TextView) convertView.findViewById(R.id.paidViewId);
				holder.paidValueViewId = (TextView) convertView.findViewById(R.id.paidValueViewId);
				holder.text_type1 = (TextView) convertView.findViewById(R.id.text_type1);
				holder.text_type2 = (TextView) convertView.findViewById(R.id.text_type2);
				holder.text_type3 = (TextView) convertView.findViewById(R.id.text_type3);
				holder.text_value1 = (TextView) convertView.findViewById(R.id.text_value1);
				holder.text_value2 = (TextView) convertView.findViewById(R.id.text_value2);
				holder.text_value3 = (TextView) convertView.findViewById(R.id.text_value3);
				holder.mRoundProgressBar1 = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar1);
				holder.mRoundProgressBar2 = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar2);
				holder.mRoundProgressBar3 = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled row may have shown any other position, so each branch below resets every
			// text, colour and progress value in the holder; a branch that skipped one would leave
			// the previous row's value on screen.
			if (num == 4) {
				// Position 1 in four-row mode is the settlement row, drawn in colour c6.
				if (position == 1) {
					holder.paidViewId.setText("结算总额：");
					holder.paidValueViewId.setTextColor(context.getResources().getColor(R.color.c6));
					// The row total is the same sum of the three settlement amounts that the
					// header shows in payOrderMoneyViewId.
					holder.paidValueViewId.setText("¥" + (unconfirmed.getMoney() + confirm.getMoney() + hadbalance.getMoney()));
					holder.text_type1.setText("结算金额待确认");
					holder.text_type2.setText("结算金额已确认");
					holder.text_type3.setText("已结算");
					holder.text_value1.setTextColor(context.getResources().getColor(R.color.c6));
					holder.text_value2.setTextColor(context.getResources().getColor(R.color.c6));
					holder.text_value3.setTextColor(context.getResources().getColor(R.color.c6));
					holder.mRoundProgressBar1.setCircleProgressColor(context.getResources().getColor(R.color.c6));
					holder.mRoundProgressBar2.setCircleProgressColor(context.getResources().getColor(R.color.c6));
					holder.mRoundProgressBar3.setCircleProgressColor(context.getResources().getColor(R.color.c6));
					holder.mRoundProgressBar1.setTextColor(context.getResources().getColor(R.color.c6));
					holder.mRoundProgressBar2.setTextColor(context.getResources().getColor(R.color.c6));
					holder.mRoundProgressBar3.setTextColor(context.getResources().getColor(R.color.c6));

					holder.text_value1.setText("¥" + unconfirmed.getMoney());
					holder.text_value2.setText("¥" + confirm.getMoney());
					holder.text_value3.setText("¥" + hadbalance.getMoney());
					// Each ring shows its bucket's share of the settlement total as a percentage,
					// and a zero share is set to 0 without dividing, which also avoids dividing
					// when the whole total is zero. E.g. amounts 200, 300 and 500 give a total of
					// 1000 and rings of 20, 30 and 50.
					if (unconfirmed.getMoney() != 0) {
						holder.mRoundProgressBar1.setProgress(unconfirmed.getMoney() * 100.0F / (unconfirmed.getMoney() + confirm.getMoney() + hadbalance.getMoney()));
					} else {
						holder.mRoundProgressBar1.setProgress(0);
					}

					if (confirm.getMoney() != 0) {
						holder.mRoundProgressBar2.setProgress(confirm.getMoney() * 100.0F / (unconfirmed.getMoney() + confirm.getMoney() + hadbalance.getMoney()));
					} else {
						holder.mRoundProgressBar2.setProgress(0);
					}
					if (hadbalance.getMoney() != 0) {
						holder.mRoundProgressBar3.setProgress(hadbalance.getMoney() * 100.0F / (unconfirmed.getMoney() + confirm.getMoney() + hadbalance.getMoney()));
					} else {
						holder.mRoundProgressBar3.setProgress(0);
					}

				} else if (position == 2) {
					// Position 2 in four-row mode is the order-count row in colour c10, with the
					// same content as position 1 in three-row mode.
					holder.paidViewId.setText("订单总数：");
					holder.paidValueViewId.setTextColor(context.getResources().getColor(R.color.c10));
					holder.paidValueViewId.setText(cancle.getCount() + processing.getCount() + completed.getCount() + "");
					holder.text_type1.setText("已取消");
					holder.text_type2.setText("进行中");
					holder.text_type3.setText("已完成");
					holder.text_value1.setText(cancle.getCount() + "");
					holder.text_value2.setText(processing.getCount() + "");
					holder.text_value3.setText(completed.getCount() + "");
					holder.text_value1.setTextColor(context.getResources().getColor(R.color.c10));
					holder.text_value2.setTextColor(context.getResources().getColor(R.color.c10));
					holder.text_value3.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar1.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar2.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar3.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar1.setCircleProgressColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar2.setCircleProgressColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar3.setCircleProgressColor(context.getResources().getColor(R.color.c10));
					// Multiplying by 100.0F first makes the division a float one, so counts 2, 5
					// and 3 give 20.0, 50.0 and 30.0 rather than integer-truncated values.
					holder.mRoundProgressBar1
							.setProgress(cancle.getCount() * 100.0F / (cancle.getCount() + processing.getCount() + completed.getCount()));
					holder.mRoundProgressBar2
							.setProgress(processing.getCount() * 100.0F / (cancle.getCount() + processing.getCount() + completed.getCount()));
					holder.mRoundProgressBar3
							.setProgress(completed.getCount() * 100.0F / (cancle.getCount() + processing.getCount() + completed.getCount()));
				} else if (position == 3) {

					// Position 3 in four-row mode is the order-amount row in colour c7, with the
					// same content as position 2 in three-row mode; its total matches the header's
					// orderMoneyViewId sum.
					holder.paidViewId.setText("订单总额：");
					holder.paidValueViewId.setTextColor(context.getResources().getColor(R.color.c7));
					holder.paidValueViewId.setText("¥" + (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
					holder.text_type1.setText("已取消");
					holder.text_type2.setText("进行中");
					holder.text_type3.setText("已完成");
					holder.text_value1.setTextColor(context.getResources().getColor(R.color.c7));
					holder.text_value2.setTextColor(context.getResources().getColor(R.color.c7));
					holder.text_value3.setTextColor(context.getResources().getColor(R.color.c7));
					holder.text_value1.setText("¥" + cancle.getMoney());
					holder.text_value2.setText("¥" + processing.getMoney());
					holder.text_value3.setText("¥" + completed.getMoney());
					holder.mRoundProgressBar1.setTextColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar2.setTextColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar3.setTextColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar1.setCircleProgressColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar2.setCircleProgressColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar3.setCircleProgressColor(context.getResources().getColor(R.color.c7));
					// Each ring gets its bucket's share of the amount total, e.g. amounts 100, 600
					// and 300 give 10, 60 and 30.
					holder.mRoundProgressBar1
							.setProgress(cancle.getMoney() * 100.0F / (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
					holder.mRoundProgressBar2
							.setProgress(processing.getMoney() * 100.0F / (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
					holder.mRoundProgressBar3
							.setProgress(completed.getMoney() * 100.0F / (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
				}
			} else if (num == 3) {
				// In three-row mode, positions 1 and 2 carry the count and amount rows that sit at
				// 2 and 3 when the settlement row is present, so an edit to one pair has to be
				// repeated in the other.
				if (position == 1) {
					holder.paidViewId.setText("订单总数：");
					holder.paidValueViewId.setTextColor(context.getResources().getColor(R.color.c10));
					holder.paidValueViewId.setText(cancle.getCount() + processing.getCount() + completed.getCount() + "");
					holder.text_type1.setText("已取消");
					holder.text_type2.setText("进行中");
					holder.text_type3.setText("已完成");
					holder.text_value1.setText(cancle.getCount() + "");
					holder.text_value2.setText(processing.getCount() + "");
					holder.text_value3.setText(completed.getCount() + "");
					holder.text_value1.setTextColor(context.getResources().getColor(R.color.c10));
					holder.text_value2.setTextColor(context.getResources().getColor(R.color.c10));
					holder.text_value3.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar1.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar2.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar3.setTextColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar1.setCircleProgressColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar2.setCircleProgressColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar3.setCircleProgressColor(context.getResources().getColor(R.color.c10));
					holder.mRoundProgressBar1
							.setProgress(cancle.getCount() * 100.0F / (cancle.getCount() + processing.getCount() + completed.getCount()));
					holder.mRoundProgressBar2
							.setProgress(processing.getCount() * 100.0F / (cancle.getCount() + processing.getCount() + completed.getCount()));
					holder.mRoundProgressBar3
							.setProgress(completed.getCount() * 100.0F / (cancle.getCount() + processing.getCount() + completed.getCount()));
				} else if (position == 2) {
					holder.paidViewId.setText("订单总额：");
					holder.paidValueViewId.setTextColor(context.getResources().getColor(R.color.c7));
					holder.paidValueViewId.setText("¥" + (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
					holder.text_type1.setText("已取消");
					holder.text_type2.setText("进行中");
					holder.text_type3.setText("已完成");
					holder.text_value1.setText("¥" + cancle.getMoney());
					holder.text_value2.setText("¥" + processing.getMoney());
					holder.text_value3.setText("¥" + completed.getMoney());
					holder.text_value1.setTextColor(context.getResources().getColor(R.color.c7));
					holder.text_value2.setTextColor(context.getResources().getColor(R.color.c7));
					holder.text_value3.setTextColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar1.setTextColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar2.setTextColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar3.setTextColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar1.setCircleProgressColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar2.setCircleProgressColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar3.setCircleProgressColor(context.getResources().getColor(R.color.c7));
					holder.mRoundProgressBar1
							.setProgress(cancle.getMoney() * 100.0F / (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
					holder.mRoundProgressBar2
							.setProgress(processing.getMoney() * 100.0F / (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
					holder.mRoundProgressBar3
							.setProgress(completed.getMoney() * 100.0F / (cancle.getMoney() + processing.getMoney() + completed.getMoney()));
				}
			}
		}

		// getCount keeps positions within 0 to num-1, so every position reaches one of the
		// branches above before its view is returned.
		return convertView;
	}

	/**
	 * Caches a stats row's child views on the row's tag so recycled rows skip findViewById; the
	 * three type, value and ring triples map left to right to the row's three buckets.
	 */
	class ViewHolder {
		TextView paidViewId;
		TextView paidValueViewId;
		RoundProgressBar mRoundProgressBar1, mRoundProgressBar2, mRoundProgressBar3;
		TextView text_type1, text_type2, text_type3;
		TextView text_value1, text_value2, text_value3;
	}
}
