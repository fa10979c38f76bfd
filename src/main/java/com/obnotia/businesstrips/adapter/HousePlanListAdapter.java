/*
 * Shows one row per house plan, with the premises name and house intro, the home time, the plan id
 * and a status label. Tapping the row's container opens that plan's detail screen. Rows reuse
 * inflated views through a tagged holder, and setData swaps in a new list and redraws.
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
import com.obnotia.businesstrips.activity.HousePlanDetailActivity;
import com.obnotia.businesstrips.model.HousePlanList;
import com.obnotia.mmh.util.ActivityJump;

import java.util.List;

public class HousePlanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HousePlanList> list;

    public HousePlanListAdapter(Context context, List<HousePlanList> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given list reference instead of copying it, then triggers a rebind of the visible
     * rows.
     */
    public void setData(List<HousePlanList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the HousePlanList at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_houseorderlist, null);
            holder.rl_tojiesuan = (RelativeLayout) view.findViewById(R.id.rl_tojiesuan);
            holder.text_houseordername = (TextView) view.findViewById(R.id.text_houseordername);
            holder.text_houseorderstatus = (TextView) view.findViewById(R.id.text_houseorderstatus);
            holder.text_houseordertime = (TextView) view.findViewById(R.id.text_houseordertime);
            holder.text_houseplanid = (TextView)view.findViewById(R.id.text_houseplanid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final HousePlanList info = list.get(i);
        // The premises name and house intro are joined by a hyphen.
        holder.text_houseordername.setText(info.getPremisesName() + "-" + info.getHouseIntro());
        // Concatenating with an empty string turns the time into text whatever its type; a null
        // reference becomes "null".
        holder.text_houseordertime.setText(info.getHomeTime() + "");
        // Maps five status codes to Chinese labels: SIGHT means viewed, NOT_SUBMIT not submitted,
        // FIXED confirmed, PROCESS in progress and REJECT cancelled. getStatus() must be non-null,
        // since equals is called on it.
        if(info.getStatus().equals("SIGHT")){
            holder.text_houseorderstatus.setText("已看房");
            holder.text_houseorderstatus.setTextColor(context.getResources().getColor(R.color.c7));
        }else if( info.getStatus().equals("NOT_SUBMIT")){
            holder.text_houseorderstatus.setText("未提交");
            holder.text_houseorderstatus.setTextColor(context.getResources().getColor(R.color.c2));
        }else if( info.getStatus().equals("FIXED")){
            holder.text_houseorderstatus.setText("已确认");
            holder.text_houseorderstatus.setTextColor(context.getResources().getColor(R.color.c7));
        }else if( info.getStatus().equals("PROCESS")){
            holder.text_houseorderstatus.setText("处理中");
            holder.text_houseorderstatus.setTextColor(context.getResources().getColor(R.color.red));
        }else if( info.getStatus().equals("REJECT")){
            holder.text_houseorderstatus.setText("已取消");
            holder.text_houseorderstatus.setTextColor(context.getResources().getColor(R.color.c2));
        }
        holder.text_houseplanid.setText(""+info.getHousePlanId());
        // The listener is replaced on each bind and captures this row's plan, so a recycled row
        // opens the plan it now shows. The id travels as a long under "housePlanId", and the
        // context must be an Activity.
        holder.rl_tojiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bun = new Bundle();
                bun.putLong("housePlanId", info.getHousePlanId());
                ActivityJump.jumpActivity((Activity) context, HousePlanDetailActivity.class, bun);
            }
        });
        return view;
    }

    /**
     * Holds the child views found once at inflation and stored as the row's tag.
     */
    class ViewHolder {
        RelativeLayout rl_tojiesuan;
        TextView text_houseordername;
        TextView text_houseorderstatus;
        TextView text_houseordertime;
        TextView text_houseplanid;
    }
}
