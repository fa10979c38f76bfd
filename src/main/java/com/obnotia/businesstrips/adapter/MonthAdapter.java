/*
 * Supplies a fixed list of 37 stay-length choices for a picker, one text view per row.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.businesstrips.R;

public class MonthAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index 0 is a prompt asking how long the stay is. Each index n from 1 to 36 reads "n months",
     * so a chosen position equals the month count except at 0.
     */
    String[] list = {"住多久", "1个月", "2个月", "3个月", "4个月", "5个月", "6个月", "7个月", "8个月", "9个月", "10个月",
            "11个月", "12个月","13个月", "14个月", "15个月","16个月", "17个月", "18个月","19个月", "20个月", "21个月",
            "22个月", "23个月", "24个月","25个月", "26个月", "27个月","28个月", "29个月", "30个月","31个月", "32个月", "33个月",
            "34个月", "35个月", "36个月"};

    public MonthAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, which per the list above equals the month count for positions 1 to
        // 36.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_monthlist,
                    null);
            holder.text = (TextView) view.findViewById(R.id.text_month);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text comes straight from the array by position, so positions 0 to 36 are the only
        // valid ones.
        holder.text.setText(list[i]);
        return view;
    }
    class ViewHolder {
        TextView text;
    }
}
