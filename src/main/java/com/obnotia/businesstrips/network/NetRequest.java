/*
 * Sends form-encoded POST requests to baseUrl plus a path and reports each outcome to an
 * OnRespListener as a ResponseStatus code and a string. The post and postWithSign methods each
 * check connectivity first and then let OkHttpUtils run the request. They map the HTTP result to a
 * code inside parseNetworkResponse, where the listener is called. postWithSign also signs the
 * request with the stored user's enterprise id and key.
 */
package com.obnotia.businesstrips.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.Config;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.mmh.util.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class NetRequest implements Parser<String> {
	/**
	 * The code is a ResponseStatus constant, and json is either the raw response body or a fixed
	 * or exception message, depending on that code.
	 */
	public interface OnRespListener {
		void onResponse(int code, String json);
	}

	public static String baseUrl = Config.url;

	/**
	 * True only with a non-null context whose active network is available; otherwise the device is
	 * treated as offline.
	 */
	private static boolean isNetworkConnected(Context context) {
		if (context != null) {
			System.out.println("context != null");
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Each character is an independent SecureRandom pick from the 62 listed symbols; a length of
	 * zero or below yields an empty string.
	 */
	public static String getRandomString(int length) {
		// 定义一个字符串（A-Z，a-z，0-9）即62位；
		String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		SecureRandom random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		// 循环length次，每次产生一个“0-61”间的随机数，该数字作为索引在str中取得一个字符，
		// 并将该字符在sb中追加；
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(62);
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

	public static void postWithSign(String url, String postbody ,final OnRespListener listener) {
		if (!isNetworkConnected(BusinessTripApplication.getApplication())) {
			if (listener != null) {
				listener.onResponse(ResponseStatus.NETERROR, "网络错误，请检查手机网络设置");
			}
			return;
		}
		// Requires a stored user with enterprise info, or the calls below throw
		// NullPointerException.
		User user = BTPreferences.getInstance(null).getmUser();
		//客户端请求发出时的时间戳
		long timeStamp = System.currentTimeMillis();
		// 生成32位随机字符串
		String character = getRandomString(32).toLowerCase();

		//秘钥
		String serverKey = user.getEnterpriseInfo().getMmhkey();
		// The sign input joins id, timestamp, random string and key with no separators, and the
		// server has to rebuild it in the same order; for id 7, timestamp 1234 and random string
		// x9, the key is appended to 71234x9.
		String signString = "" + user.getEnterpriseInfo().getEnterpriseInfoId()
				+ timeStamp + character + serverKey;
		String md5sign = "";
		// If MD5 is not available, the error is only printed and sign is sent as an empty string.
		try {
			md5sign = MD5.MD5Encode(signString);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		String reqUrl = baseUrl + url;

		OkHttpUtils
				.post()
				.url(reqUrl)
				.addParams("body", postbody)
				.addParams("appid", "" + user.getEnterpriseInfo().getEnterpriseInfoId())
				.addParams("timeStamp", "" + timeStamp)
				.addParams("character", character)
				.addParams("sign", md5sign)
				.build()
				.execute(new Callback<String>() {
					@Override
					public String parseNetworkResponse(Response response) throws Exception {
						// Status 400 is checked before isSuccessful and its body is passed through
						// as ERROR_400; any other non-2xx status gets OTHERSERROR with a fixed
						// message.
						if (response.code() == 400) {
							if (listener != null) {
								listener.onResponse(ResponseStatus.ERROR_400, response.body().string());
							}
							return null;
						} else {
							if (response.isSuccessful()) {
								String body = response.body().string();
								// An empty 2xx body is reported as SUCCESSNULL here, whereas post
								// reports the same case as PARSEERROR.
								if (body.isEmpty()) {
									if (listener != null) {
										listener.onResponse(ResponseStatus.SUCCESSNULL, "返回空");
									}
									return null;
								}
								if (listener != null) {
									listener.onResponse(ResponseStatus.SUCCESS, body);
								}
							} else {
								if (listener != null) {
									listener.onResponse(ResponseStatus.OTHERSERROR, "Response is Failed!");
									return null;
								}
							}
							return response.body().toString();
						}
					}

					@Override
					public void onError(Call call, Exception e) {
						// Transport failures and exceptions land here as OTHERSERROR with the
						// exception's message, which may be null.
						if (listener != null) {
							listener.onResponse(ResponseStatus.OTHERSERROR, e.getMessage());
						}
					}

					@Override
					public void onResponse(String response) {
						// Receives whatever parseNetworkResponse returned and only prints it; the
						// listener has already been notified by then.
						System.out.println("====" + response);
					}
				});
	}

	/**
	 * Same flow as postWithSign but sends only the body parameter, with no signature.
	 */
	public static void post(String url, String postbody ,final OnRespListener listener) {
		if (!isNetworkConnected(BusinessTripApplication.getApplication())) {
			if (listener != null) {
				listener.onResponse(ResponseStatus.NETERROR, "网络错误，请检查手机网络设置");
			}
			return;
		}
		String reqUrl = baseUrl + url;
		OkHttpUtils
				.post()
				.url(reqUrl)
				.addParams("body", postbody)
				.build()
				.execute(new com.zhy.http.okhttp.callback.Callback<String>() {
					@Override
					public String parseNetworkResponse(Response response) throws Exception {
						Log.e("Tag", "response.code()=" + response.code());
						if (response.code() == 400) {
							if (listener != null) {
								listener.onResponse(ResponseStatus.ERROR_400, response.body().string());
							}
							return null;
						} else {
							if (response.isSuccessful()) {

								String body = response.body().string();
								if (body.isEmpty()) {
									if (listener != null) {
										listener.onResponse(ResponseStatus.PARSEERROR, "服务器返回数据格式错误");
									}
									return null;
								}
								if (listener != null) {
									listener.onResponse(ResponseStatus.SUCCESS, body);
								}
							} else {
								if (listener != null) {
									listener.onResponse(ResponseStatus.OTHERSERROR, "Response is Failed!");
									return null;
								}
							}
							return response.body().toString();
						}
					}

					@Override
					public void onError(Call call, Exception e) {
						if (listener != null) {
							listener.onResponse(ResponseStatus.OTHERSERROR, e.getMessage());
						}

					}

					@Override
					public void onResponse(String response) {

					}
				});
	}


	@Override
	public String parse(Response response) {
		String body = null;
		try {
			// Reads the whole body as text; on IOException the trace is printed and null is
			// returned.
			body = response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return body;
	}
}
