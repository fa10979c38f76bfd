package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * isPreview limits the list to a preview of at most four devices.
 */
public class DevAdapter extends BaseAdapter {
	private Context context;
	private List<LivingDeviceInfo> list;
	private ImageLoader loader;
	private boolean isPreview;
	
	public DevAdapter(Context context,List<LivingDeviceInfo> list,boolean isPreview) {
		this.context=context;
		this.list=list;
		this.isPreview=isPreview;
		loader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// With isPreview and six devices the count is 4. Without isPreview, or with four or fewer,
		// every item is shown.
		if(isPreview&&list.size()>4){
			return 4;
		}else{
			return list.size();
		}

	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the device info.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_dev, null);
			holder.text_devname=(TextView)convertView.findViewById(R.id.text_devname);
			holder.img_devicon=(ImageView)convertView.findViewById(R.id.img_devicon);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		LivingDeviceInfo info=list.get(position);
		holder.text_devname.setText(info.getEquipmentName());
		final String url=info.getFileUrl();
		// A null URL loads no icon for this row, and clears the icon a recycled row last showed.
		if(url!=null){
			loader.displayImage(url, holder.img_devicon, BusinessTripApplication.options);		
		}else{
			loader.cancelDisplayTask(holder.img_devicon);
			holder.img_devicon.setImageDrawable(null);
		}
		return convertView;
	}
	class ViewHolder{
		TextView text_devname;
		ImageView img_devicon;
	}

}
