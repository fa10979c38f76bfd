/*
 * Shows each order in the list as a row with its id, house name, room count, total, stay period
 * and a status label in a status colour. Tapping a row opens OrderDetailActivity with that order's
 * id. setData swaps in a new list and makes the list view bind its rows again.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.model.OrderListInfo;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List<OrderListInfo> list;
	private LayoutInflater inflater;
	/**
	 * The context is later cast to Activity for the row click, so it must be an Activity.
	 */
	private Context context;

	public OrderListAdapter(Context context, List<OrderListInfo> ls) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = ls;
	}

	/**
	 * Keeps the caller's list by reference. notifyDataSetChanged makes the attached list view call
	 * getView again for the new data.
	 */
	public void setData(List<OrderListInfo> ls) {
		this.list = ls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// list must be non-null while the adapter is attached, because size() is called on it
		// directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_orderlist, null);
			holder.rl_tojiesuan = (RelativeLayout) convertView
					.findViewById(R.id.rl_tojiesuan);
			holder.text_orderid = (TextView) convertView
					.findViewById(R.id.text_orderid);
			holder.text_ordersatus = (TextView) convertView
					.findViewById(R.id.text_ordersatus);
			holder.text_ordername = (TextView) convertView
					.findViewById(R.id.text_ordername);
			holder.text_ordertime = (TextView) convertView
					.findViewById(R.id.text_ordertime);
			holder.text_roomnum = (TextView) convertView
					.findViewById(R.id.text_orderroomnum);
			holder.text_ordermoney = (TextView) convertView
					.findViewById(R.id.text_ordermoney);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() != 0) {
			final OrderListInfo info = list.get(position);
			// Appending "" turns the number into text; TextView.setText with an int would look it
			// up as a string resource id.
			holder.text_orderid.setText(info.getOrderId() + "");
			holder.text_ordername.setText(info.getHouseName());
			holder.text_roomnum.setText(info.getRommNum() + "");
			holder.text_ordermoney.setText(info.getTotal() + "");
			// Shows the stay as "check-in  至  check-out", with each time formatted by
			// DateUtil.numberToDate.
			holder.text_ordertime
					.setText(DateUtil.numberToDate(Long.valueOf(info.getCheckInTime()
							.intValue()))
							+ "  至  "
							+ DateUtil.numberToDate(Long.valueOf(info.getCheckOutTime()
									.intValue())));
			// Statuses are matched by exact string. Pending states (DEAL_WITH, WAIT_PAY,
			// ENTERPRISE_CHECK) are red, CANCEL uses c2, and finished states use c7. A status not
			// listed here leaves the text and colour a recycled view last showed.
			if(info.getStatus().equals("DEAL_WITH")){
				holder.text_ordersatus.setText("处理中");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.red));
			}else if (info.getStatus().equals("WAIT_PAY")){
				holder.text_ordersatus.setText("等待付款");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.red));
			}else if (info.getStatus().equals("CANCEL")){
				holder.text_ordersatus.setText("取消订单");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.c2));
			}else if (info.getStatus().equals("SUCCESS")){
				holder.text_ordersatus.setText("预定成功");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.c7));
			}else if (info.getStatus().equals("CLICK_IN")){
				holder.text_ordersatus.setText("已入住");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.c7));
			}else if (info.getStatus().equals("CLICK_OUT")){
				holder.text_ordersatus.setText("已退房");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.c7));
			}else if (info.getStatus().equals("ENTERPRISE_CHECK")){
				holder.text_ordersatus.setText("审核中");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.red));
			}else if (info.getStatus().equals("COMPLETE")){
				holder.text_ordersatus.setText("交易完成");
				holder.text_ordersatus.setTextColor(context.getResources().getColor(R.color.c7));
			}
			// Set again on each bind so that the listener captures this row's info, and a recycled
			// view opens its current order.
			holder.rl_tojiesuan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bun = new Bundle();
					bun.putLong("orderId", info.getOrderId());
					ActivityJump.jumpActivity((Activity) context,
							OrderDetailActivity.class, bun);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches a row's views when it is inflated, so rebinding only sets text and colours.
	 */
	class ViewHolder {
		TextView text_orderid;
		TextView text_ordersatus;
		TextView text_ordername;
		TextView text_ordertime;
		TextView text_roomnum;
		TextView text_ordermoney;
		RelativeLayout rl_tojiesuan;

	}
}
