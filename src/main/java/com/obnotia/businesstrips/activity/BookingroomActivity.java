/*
 * Lets the user book a viewing of a house chosen on the previous screen. initView reads the house,
 * names and date range from the intent extras and presets the visit date and time to now, while
 * getBaseData fetches the account's base info to prefill name and phone. The date and time pickers
 * update the day part (data) and the time part (shike) separately. The submit button validates
 * name and phone and asks for confirmation, then Commit joins the two parts into one string and
 * sends the plan, closing the screen on success.
 */
package com.obnotia.businesstrips.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.WriteHousePlanService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.mmh.util.CheckMobile;
import com.obnotia.mmh.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @PageName BookingroomActivity
 *
 * @Description 预约看房
 *
 */
public class BookingroomActivity extends BaseTitleActivity implements
		OnClickListener {
	private BaseInfo baseinfo;
	private EditText editname;
	private EditText editphone;
	private EditText editremark;
	private Calendar c;
	/**
	 * data holds the chosen day and shike the time of day as HH:mm:ss. startTime and endTime come
	 * from the intent and are passed through to the request.
	 */
	private String startTime, homeTime, shike, data, endTime, time;
	private TextView text_time;
	private TextView text_time2;
	private AlertDialog dialog;
	private String housename;
	private ProductInfo info;
	private String prename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookingroom);
		setTitle("预约看房");
		initView();
		getBaseData();
	}

	/**
	 * 获取用户基础信息
	 */
	private void getBaseData() {
		// Only success is handled; on failure the name and phone fields stay empty for the user to
		// type.
		BaseInfoService.getBaseInfo(new NetRequestCallBack() {
			@Override
			public void onResult(int resultCode, final Object resultObj) {
				if (resultCode == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							baseinfo = (BaseInfo) resultObj;
							loadView();
						}
					});
				}
			}
		});
	}

	/**
	 * 加载基础信息
	 */
	private void loadView() {
		editname.setText(baseinfo.getEnterpriseName());
		editphone.setText(baseinfo.getRegisteredMobile());
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		editname = (EditText) findViewById(R.id.editname);
		editphone = (EditText) findViewById(R.id.editphone);
		editremark = (EditText) findViewById(R.id.editremark);
		TextView textname = (TextView) findViewById(R.id.textname);
		// The launching intent must carry extras. info supplies the house id that Commit sends,
		// and prename and housename form the header line.
		startTime = getIntent().getExtras().getString("startTime");
		endTime = getIntent().getExtras().getString("endTime");
		info = (ProductInfo) getIntent().getExtras()
				.getSerializable("info");
		housename = getIntent().getExtras().getString("housename");
		prename = getIntent().getExtras().getString("prename");
		textname.setText(prename + "-" + housename);
		// c holds the chosen date and is changed by the date listener, so reopening the date
		// picker starts from the last pick.
		c = Calendar.getInstance(Locale.CHINA);
		String time = DateUtil
				.millToDate(c.getTimeInMillis());
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		findViewById(R.id.btn_yuyuekang).setOnClickListener(this);
		findViewById(R.id.ll_Time).setOnClickListener(this);
		findViewById(R.id.ll_Time2).setOnClickListener(this);
		text_time = (TextView) findViewById(R.id.text_KanFnagTime);
		text_time.setText(time);
		data = time;
		text_time2 = (TextView) findViewById(R.id.kanfangTime1);
		// The hour is zero-padded only in shike, while the label pads only the minute. Example:
		// 9:05 gives the label "9:05" and shike "09:05:00"; 14:30 gives "14:30" and "14:30:00".
		if (minute < 10) {
			if (hour < 10) {
				text_time2.setText(hour + ":0" + minute);
				shike = "0" + hour + ":0" + minute + ":00";
			} else {
				text_time2.setText(hour + ":0" + minute);
				shike = hour + ":0" + minute + ":00";
			}
		} else {
			if (hour < 10) {
				text_time2.setText(hour + ":" + minute);
				shike = "0" + hour + ":" + minute + ":00";
			} else {
				text_time2.setText(hour + ":" + minute);
				shike = hour + ":" + minute + ":00";
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Time:
			ShowRli();
			break;
		case R.id.ll_Time2:
			showTimePickerDialog();
			break;
		case R.id.btn_yuyuekang:
			ShowDialog();
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void Commit() {
		// homeTime is data, a space, then shike, for example the picked day followed by "
		// 09:05:00". The dates from the intent go through DateUtil.dateToNumber, and fixed
		// "OFFLINE" and "ANDROID" values with a null between them are sent with the form fields.
		// Only success closes the screen; on failure it stays open with no message.
		homeTime = data + " " + shike;
		WriteHousePlanService.WriteHousePlan(editremark.getText().toString(),
				homeTime, DateUtil.dateToNumber(startTime), DateUtil
						.dateToNumber(endTime), info.getHouseId()
						.longValue(), "OFFLINE", null, editphone.getText()
						.toString(), "ANDROID", editname.getText().toString(),
				new NetRequestCallBack() {

					@Override
					public void onResult(int resultCode, Object resultObj) {
						if (resultCode == ResponseStatus.SUCCESS) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									finish();
								}
							});
						}
					}
				});
	}

	/**
	 * 显示弹框
	 */
	private void ShowDialog() {
		// An empty name is checked first, then the phone format through CheckMobile. The
		// confirmation dialog is built only when both pass.
		if (TextUtils.isEmpty(editname.getText().toString())) {
			new KnowDialog(this, "姓名不能为空").ShowDialog();
		} else {
			boolean ismobile = CheckMobile.isMobileNO(editphone.getText()
					.toString());
			if (!ismobile) {
				new KnowDialog(this, "手机号码格式不正确").ShowDialog();
			} else {
				View view = LayoutInflater.from(this).inflate(
						R.layout.dialog_sure, null);
				view.findViewById(R.id.btn_cancle).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				view.findViewById(R.id.btn_save).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Commit();
							}
						});
				TextView context = (TextView) view.findViewById(R.id.context);
				context.setText("是否确认提交？");
				Builder builder = new Builder(this);
				// dialog is a field so the button listeners above, which run later, can dismiss
				// it; the save button dismisses before calling Commit.
				dialog = builder.create();
				// Zero spacing lets the custom layout fill the dialog.
				dialog.setView(view, 0, 0, 0, 0);
				dialog.show();
			}
		}
	}

	private void ShowRli() {
		// Opens at the date held in c, which is today until the user picks another.
		new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c
				.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 设置日期
	 */
	private void updateDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// The format cuts the picked date and today to day precision, so today itself is allowed.
		long selectTime = DateUtil.dateToMill(df.format(c.getTime()));
		long nowTime = DateUtil.dateToMill(df.format(Calendar.getInstance().getTime()));
		if (selectTime < nowTime) {
			// After rejecting the date the picker reopens on the same calendar.
			Toast.makeText(this, "看房日期不能在今天之前", Toast.LENGTH_SHORT).show();
			ShowRli();
		} else {
			data = df.format(c.getTime());
			text_time.setText(df.format(c.getTime()));
		}
	}

	/**
	 * The pick is written into c before updateDate validates it, so after a rejection c holds the
	 * past date while data and the label still keep the last accepted one.
	 */
	private OnDateSetListener listener = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

	/**
	 * 选择时间
	 */
	public void showTimePickerDialog() {
		// This local Calendar hides field c, so the time picker always opens at the current time,
		// and choosing a time never changes the date in c.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		TimePickerDialog dialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						System.out.println(hour + ":" + minute);
						// The same padding rules as in initView apply, so the label and shike stay
						// consistent with the initial values.
						if (minute < 10) {
							if (hour < 10) {
								text_time2.setText(hour + ":0" + minute);
								shike = "0" + hour + ":0" + minute + ":00";
							} else {
								text_time2.setText(hour + ":0" + minute);
								shike = hour + ":0" + minute + ":00";
							}
						} else {
							if (hour < 10) {
								text_time2.setText(hour + ":" + minute);
								shike = "0" + hour + ":" + minute + ":00";
							} else {
								text_time2.setText(hour + ":" + minute);
								shike = hour + ":" + minute + ":00";
							}
						}
					}
				}, hour, minute, true);
		dialog.show();
	}
}
