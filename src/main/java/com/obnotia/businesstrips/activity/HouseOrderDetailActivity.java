/*
 * Shows the details of one viewing order. onCreate reads the housePlanId extra, shows a loading
 * dialog and requests the record from HousePlanInfoService. The callback hides the dialog and,
 * only on success, stores the HousePlanDetail in info and fills the views on the UI thread.
 * initView reads info throughout, so it runs only from that success path.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.HousePlanDetail;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.HousePlanInfoService;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.activity.BaseActivity;

/**
 * 看房单详情界面
 */
public class HouseOrderDetailActivity extends BaseActivity{
	/**
	 * Set once from the successful response; every text that initView fills comes from it.
	 */
	private HousePlanDetail info;
	private Long housePlanId;
	private ShowLoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.houseorder_detail_activity);
		// Bundle.getLong returns 0 when the key is absent, so a missing extra requests id 0.
		housePlanId = getIntent().getExtras().getLong("housePlanId");
		dialog = new ShowLoadingDialog(HouseOrderDetailActivity.this);
		getData();
	}

	/**
	 * 获取看房单详情数据
	 */
	private void getData() {
		dialog.ShowDialog();
		HousePlanInfoService.getHousePlanInfo(housePlanId,
				new NetRequestCallBack() {
					@Override
					public void onResult(int status, final Object obj) {
						// Hidden for every status, so a failed request leaves the layout's empty
						// views and shows no message.
						dialog.HidingDialog();
						if (status == ResponseStatus.SUCCESS) {
							// View changes must happen on the UI thread, so the assignment and
							// initView are posted there together.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									info = (HousePlanDetail) obj;
									initView();
								}
							});
						}
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		ImageView img_sure = (ImageView) findViewById(R.id.img_sure);
		TextView  text_createtime = (TextView) findViewById(R.id.text_createtime);
		TextView text_contactphone = (TextView) findViewById(R.id.text_contactphone);
		TextView text_contactname = (TextView) findViewById(R.id.text_contactname);
		TextView text_lookname = (TextView) findViewById(R.id.text_lookname);
		TextView text_lookphone = (TextView) findViewById(R.id.text_lookphone);
		TextView text_remark = (TextView) findViewById(R.id.text_remark);
		TextView text_looktime = (TextView) findViewById(R.id.text_looktime);
		TextView text_housename = (TextView) findViewById(R.id.text_housename);
		final TextView houseId = (TextView) findViewById(R.id.houseId);
		
		TextView head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText("看房单详情");
		
		final TextView righttext = (TextView) findViewById(R.id.righttext);
		// The header's right-hand text holds the order status, which is set at the end of this
		// method.
		righttext.setVisibility(View.VISIBLE);
		righttext.setTextColor(getResources().getColor(R.color.c9));
		
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});

		// Concatenating with "" turns the non-String values into text.
		houseId.setText(info.getHousePlanId()+"");
		// The house is shown as premises name and house intro joined by a dash.
		text_housename.setText(info.getPremisesName()+"-"+info.getHouseIntro());
		text_looktime.setText(info.getHomeTime()+"");
		text_lookname.setText(info.getName());
		text_lookphone.setText(info.getMobile());
		text_remark.setText(info.getAnnotation());
		text_contactname.setText(info.getContacts());
		text_contactphone.setText(info.getContactsPhone());
		text_createtime.setText(info.getCreateTime());
		// Maps each known status code to its label, and a code not listed keeps the layout's
		// default text. FIXED is the only status that also reveals img_sure.
		if(info.getStatus().equals("SIGHT")){
			righttext.setText("已看");
		}else if(info.getStatus().equals("NOT_SUBMIT")){
			righttext.setText("未提交");
		}else if(info.getStatus().equals("FIXED")){
			righttext.setText("已确认");
			img_sure.setVisibility(View.VISIBLE);
		}else if(info.getStatus().equals("PROCESS")){
			righttext.setText("处理中");
		}else if(info.getStatus().equals("REJECT")){
			righttext.setText("取消");
		}
	}
}
