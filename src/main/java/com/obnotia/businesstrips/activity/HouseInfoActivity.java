/*
 * Shows the details of one housing listing, passed in as a Serializable HouseInfo. onCreate picks
 * the listing's type-1 policy and its facility and service lists. initView merges the bedroom,
 * kitchen, toilet and living-room image lists into one list for a ViewPager with a page counter,
 * and fills in the text fields. Each facility grid and its heading are shown only when that list
 * has entries. Clicks close the screen, start the video after a network check, or expand and
 * collapse the facility block and scroll to the bottom.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.DevAdapter;
import com.obnotia.businesstrips.adapter.HouseInfoViewPagerAdapter;
import com.obnotia.businesstrips.model.premisesdetail.HouseImgInfo;
import com.obnotia.businesstrips.model.premisesdetail.HouseInfo;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.obnotia.businesstrips.model.premisesdetail.PolicyInfo;
import com.obnotia.businesstrips.view.NetStateDialog;
import com.obnotia.businesstrips.view.NoScrollGridView;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.videoplay.Videoplay;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.GetNetStateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源信息界面
 */
public class HouseInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private ViewPager houseinfoviewpage;//房源展示
	private ImageView img_houseclose;//关闭房源信息界面
	private NoScrollGridView housedevgrid1,housedevgrid2;
	private LinearLayout ll_housedev;
	private ImageView img_housedevzhankai;
	/**
	 * Whether the facility block is expanded. It starts false, so the first tap on the toggle
	 * expands the block.
	 */
	private boolean isZhankai;
	private TextView text_pagenumber;
	private GetNetStateUtil util=new GetNetStateUtil(this);
	/**
	 * Pages for the pager, appended in initView in the order bedroom, kitchen, toilet, living
	 * room.
	 */
	private List<HouseImgInfo> houseimglist = new ArrayList<HouseImgInfo>();//房屋的展示图片集合
	private HouseInfo info;
	private List<PolicyInfo> policyinfoList;
	/**
	 * Policy whose type is 1, chosen in onCreate. It stays null when the list is null or no entry
	 * matches.
	 */
	private PolicyInfo policyinfo;
	private List<LivingDeviceInfo> livilist,dailylist;
	private ImageView img_video;
	private String videourl;
	private TextView text_fuwu,text_gongyusheshi;
	private ScrollView housinfoscroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houseinfo);
		// The activity requires a HouseInfo stored under the extra key info.
		info=(HouseInfo) getIntent().getExtras().getSerializable("info");
		videourl=info.getVideo();
		policyinfoList=info.getPolicyInfoList();
		livilist=info.getLivingDeviceList();//获取设施
		dailylist=info.getDailyDeviceList();//获取服务
		if (policyinfoList!=null) {
			// The loop never breaks, so when several policies have type 1, the last one wins.
			for (int i = 0; i < policyinfoList.size(); i++) {
				if(policyinfoList.get(i).getPolicyType()==1){
					policyinfo=policyinfoList.get(i);
				}
			}
		}
		initView();
		
	}
	private void initView() {
		// A null or empty list is skipped, so a missing room type simply adds no pages.
		if(info.getBedroomImageList()!=null&&info.getBedroomImageList().size()!=0){
			for (int i = 0; i < info.getBedroomImageList().size(); i++) {//把房间的展示催到集合中
				houseimglist.add(info.getBedroomImageList().get(i));
			}
		}
		if(info.getKitchenImageList()!=null&&info.getKitchenImageList().size()!=0){
			for (int i = 0; i < info.getKitchenImageList().size(); i++) {//把厨房的展示催到集合中
				houseimglist.add(info.getKitchenImageList().get(i));
			}
		}
		if(info.getToiletImageList()!=null&&info.getToiletImageList().size()!=0){
			for (int i = 0; i < info.getToiletImageList().size(); i++) {//把洗手间的展示催到集合中
				houseimglist.add(info.getToiletImageList().get(i));
			}
		}
		if(info.getRoomImageList()!=null&&info.getRoomImageList().size()!=0){
			for (int i = 0; i < info.getRoomImageList().size(); i++) {//把客厅的展示催到集合中
				houseimglist.add(info.getRoomImageList().get(i));
			}
		}
		img_video=(ImageView) findViewById(R.id.img_video);
		img_video.setOnClickListener(this);
		// The video icon is hidden when there is no video URL, so the video click case is only
		// reachable when a URL exists.
		if(videourl==null||TextUtils.isEmpty(videourl)){
			img_video.setVisibility(View.GONE);
		}else{
			img_video.setVisibility(View.VISIBLE);
		}
		text_fuwu=(TextView) findViewById(R.id.text_fuwu);
		text_gongyusheshi=(TextView) findViewById(R.id.text_gongyusheshi);
		TextView text_mianji=(TextView) findViewById(R.id.text_mianji);
		TextView text_louceng=(TextView) findViewById(R.id.text_louceng);
		TextView text_famhxing=(TextView) findViewById(R.id.text_famhxing);
		TextView text_bed=(TextView) findViewById(R.id.text_bed);
		TextView text_jiachuang=(TextView) findViewById(R.id.text_jiachuang);
		text_mianji.setText(info.getCoveredAreaChar()+"平米");
		text_louceng.setText(info.getPlaceStorey());
		// Builds the room layout from nonzero counts only. For example, house 2, hall 1 and toilet
		// 0 give 2室1厅.
		String s="";
		if(info.getHouse()!=null&&info.getHouse()!=0){
			s=s+info.getHouse()+"室";
		}
		if(info.getHall()!=null&&info.getHall()!=0){
			s=s+info.getHall()+"厅";
		}
		if(info.getToilet()!=null&&info.getToilet()!=0){
			s=s+info.getToilet()+"卫";
		}
		text_famhxing.setText(s);
		text_bed.setText(info.getBedTyep());
		// A null or zero extra-bed count shows that no bed can be added. A count of 2 shows 可加2张床.
		if(info.getExtraBed()==null||info.getExtraBed()==0){
			text_jiachuang.setText("不可加床");
		}else{
			text_jiachuang.setText("可加"+info.getExtraBed()+"张床");
		}
		TextView textpayment=(TextView) findViewById(R.id.text_payment);//公共缴费方式
		TextView textwater=(TextView) findViewById(R.id.water);//水费
		TextView textdian=(TextView) findViewById(R.id.dian);//电费
		TextView textnet=(TextView) findViewById(R.id.net);
		TextView shuikuan=(TextView) findViewById(R.id.shuikuan);
		// With no type-1 policy, all five fields keep their layout text.
		if(policyinfo!=null){
			// When getIsSdm is 1, only water and electricity are set. The payment, network and tax
			// fields keep their layout text.
			if(policyinfo.getIsSdm()==1){
				textwater.setText("免费");
				textdian.setText("免费");
			}else{
				textpayment.setText(policyinfo.getPublicChargeType());
				textwater.setText(policyinfo.getWater());
				textdian.setText(policyinfo.getElectricity());
				if(policyinfo.getNetworkService()==1){
					textnet.setText("是");
				}else{
					textnet.setText("不是");
				}
				if(policyinfo.getIsTax()==1){
					shuikuan.setText("是");
				}else{
					shuikuan.setText("不是");
				}
			}
		}
		text_pagenumber=(TextView) findViewById(R.id.text_pagenumber);//第几页图片
		TextView text_housename=(TextView) findViewById(R.id.text_housename);
		text_housename.setText(info.getHouseIntro());
		// The label reads current page over total image count, starting on the first page.
		text_pagenumber.setText("1/"+houseimglist.size());//初始化第一页
		houseinfoviewpage=(ViewPager) findViewById(R.id.houseinfoviewpage);
		housedevgrid1=(NoScrollGridView) findViewById(R.id.housedev_grid1);
		housedevgrid2=(NoScrollGridView) findViewById(R.id.housedev_grid2);
		img_housedevzhankai=(ImageView) findViewById(R.id.img_housedevzhankai);
		img_houseclose=(ImageView) findViewById(R.id.img_houseclose);
		img_houseclose.setOnClickListener(this);
		img_housedevzhankai.setOnClickListener(this);
		ll_housedev=(LinearLayout) findViewById(R.id.ll_housesheshi);
		housinfoscroll=(ScrollView) findViewById(R.id.housinfoscroll);
		// Each list gets its own DevAdapter. When a list is null or empty, only its heading is
		// hidden and its grid is left without an adapter.
		if(livilist!=null&&livilist.size()!=0){//必须有生活设施，否则不显示
			text_gongyusheshi.setVisibility(View.VISIBLE);
			DevAdapter devAdapter1=new DevAdapter(this, livilist, false);
			housedevgrid1.setAdapter(devAdapter1);
		}else{
			text_gongyusheshi.setVisibility(View.GONE);
		}
		if(dailylist!=null&&dailylist.size()!=0){
			text_fuwu.setVisibility(View.VISIBLE);
			DevAdapter devAdapter2=new DevAdapter(this, dailylist, false);
			housedevgrid2.setAdapter(devAdapter2);
		}else{
			text_fuwu.setVisibility(View.GONE);
		}
		HouseInfoViewPagerAdapter adapter=new HouseInfoViewPagerAdapter(this, houseimglist);//房源viewpager适配器
		houseinfoviewpage.setAdapter(adapter);
		houseinfoviewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// arg0 is the zero-based index of the selected page, so page 0 shows 1/N, where N is
			// the number of images.
			@Override
			public void onPageSelected(int arg0) {
				//没跳转一页更改第几页文字
				text_pagenumber.setText((arg0+1)+"/"+houseimglist.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		houseinfoviewpage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_houseclose:
			finish();//关闭界面
			break;
		case R.id.img_video:
			// The analytics event is logged on every tap, even when the network check below fails.
			MobclickAgent.onEvent(HouseInfoActivity.this, "DetailedpageViewhousevideo_id");
			if(util.IsNetWork()){
				// A network type of 1 opens Videoplay directly, passing the URL under the key
				// videourl. Any other type goes through NetStateDialog, which is given the URL
				// instead.
				if(util.getNetworkType()==1){
					Bundle bun=new Bundle();
					bun.putString("videourl", videourl);
					ActivityJump.jumpActivity(HouseInfoActivity.this, Videoplay.class, bun);
				}else{
					new NetStateDialog(HouseInfoActivity.this, videourl).Showdialog();
				}
			}else{
				Toast.makeText(HouseInfoActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();;
			}
			break;
		case R.id.img_housedevzhankai:
			// Each tap swaps the arrow drawable, flips the facility block's visibility and inverts
			// isZhankai.
			if(isZhankai){
				img_housedevzhankai.setBackgroundDrawable(getResources().getDrawable(R.drawable.houseinfoclose));
				ll_housedev.setVisibility(View.GONE);
				isZhankai=false;
				// Posted so the scroll runs after the visibility change has been laid out.
				// ScrollView clamps 10000 to its maximum scroll, so this moves to the bottom.
				housinfoscroll.post(new Runnable() {
					@Override
					public void run() {
						housinfoscroll.scrollTo(0, 10000);
					}
				});
			}else{
				img_housedevzhankai.setBackgroundDrawable(getResources().getDrawable(R.drawable.houseinfoopen));
				ll_housedev.setVisibility(View.VISIBLE);
				isZhankai=true;
				housinfoscroll.post(new Runnable() {
					@Override
					public void run() {
						housinfoscroll.scrollTo(0, 10000);
					}
				});
			}
			break;

		default:
			break;
		}
		
	}
	
}
