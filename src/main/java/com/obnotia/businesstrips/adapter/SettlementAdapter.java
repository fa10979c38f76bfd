/*
 * Shows settlement records as list rows and turns taps into actions. getView inflates a row once
 * and caches its child views in a ViewHolder kept as the row's tag. On every bind it fills the
 * texts and sets visibility from the record's cooperation and status values. The row area opens
 * OrderDetailActivity with the order id, and the confirm button opens a SureMoneyDialog with the
 * record's amounts.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.model.SettlementListInfo;
import com.obnotia.businesstrips.view.SureMoneyDialog;
import com.obnotia.mmh.util.ActivityJump;

import java.util.List;

public class SettlementAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing list read by getCount and getView; it must be non-null once the adapter is attached,
	 * since getCount calls size() on it.
	 */
	private List<SettlementListInfo> crelist;
	/**
	 * Kept for the click handlers; the row click casts it to Activity, so the adapter has to be
	 * built with an Activity context.
	 */
	private Context context;

	public SettlementAdapter(Context context,List<SettlementListInfo> crelist) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		this.crelist=crelist;
		
	}
    /**
     * Replaces the list reference and notifies observers, so the attached list re-runs getCount
     * and getView against the new data.
     */
    public void setData(List<SettlementListInfo> crelist){
    	this.crelist=crelist;
    	notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return crelist.size();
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
		// Child lookups run only for a newly inflated row; recycled rows take the cached holder
		// back from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_settlementlist, null);
			holder.rl_tojiesuan=(RelativeLayout)convertView.findViewById(R.id.rl_tojiesuan);
			holder.btn_suremoney=(Button)convertView.findViewById(R.id.btn_suremoney);
			holder.jiesuandanid=(TextView)convertView.findViewById(R.id.jiesuandanid);
			holder.text_name=(TextView)convertView.findViewById(R.id.text_name);
			holder.text_status=(TextView)convertView.findViewById(R.id.text_status);
			holder.text_money=(TextView)convertView.findViewById(R.id.text_money);
			holder.text_fanyong=(TextView)convertView.findViewById(R.id.text_fanyong);
			holder.rl_fanyong=(RelativeLayout)convertView.findViewById(R.id.rl_fanyong);	
			holder.text1=(TextView)convertView.findViewById(R.id.text1);	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the listeners below can capture it; both listeners are set again on each bind,
		// so a recycled row never keeps the previous record's handlers.
		final SettlementListInfo info=crelist.get(position);
		holder.rl_tojiesuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bun=new Bundle();
				bun.putLong("orderId", info.getOrderId());
				ActivityJump.jumpActivity((Activity)context, OrderDetailActivity.class, bun);
			}
		});
		holder.btn_suremoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new SureMoneyDialog(context,"请确认结算金额",info.getTotal(),
						info.getEnterpriseMoney(),info.getProportion(),info.getEnterpriseBalanceId()).Showdialog();
			}
		});
		// Appending an empty string turns the numeric order id into text for setText.
		holder.jiesuandanid.setText(info.getOrderId()+"");
		holder.text_name.setText(info.getProductName());
		holder.text_money.setText("¥"+info.getTotal());
		if(info.getCooperation()==1){
			holder.rl_fanyong.setVisibility(View.GONE);
		}else{
			if(info.getCooperation()==2){
				holder.rl_fanyong.setVisibility(View.VISIBLE);
				holder.text_fanyong.setText("¥"+info.getEnterpriseMoney());
			}
		}
		// Only status 1 shows text1 and the confirm button; statuses 2 and 3 hide both, which
		// matters because a recycled row may arrive with them visible.
		if(info.getStatus()==1){//结算金额待确认
			holder.text_status.setText("结算金额待确认");
			holder.text1.setVisibility(View.VISIBLE);
			holder.btn_suremoney.setVisibility(View.VISIBLE);
		}else{
			if(info.getStatus()==2){//结算金额已确认
				holder.text1.setVisibility(View.GONE);
				holder.btn_suremoney.setVisibility(View.GONE);
				holder.text_status.setText("结算金额已确认");
			}else{
				if(info.getStatus()==3){//已结算
					holder.text1.setVisibility(View.GONE);
					holder.btn_suremoney.setVisibility(View.GONE);
					holder.text_status.setText("已结算");
				}
			}
		}
		
		
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rl_tojiesuan,rl_fanyong;
		TextView jiesuandanid,text_name,text_status,text_money,text_fanyong,
		         text1;
		Button btn_suremoney;
	}
}
