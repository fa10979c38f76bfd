package com.obnotia.businesstrips.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.User;

/**
 * Keeps the logged-in user (account, password and the enterprise info that signs requests) in
 * SharedPreferences as fastjson text, so it survives restarts.
 */
public class BTPreferences {
	private static final String PREFS_NAME = "BTPreferences";
	private static final String KEY_USER = "user";
	private static BTPreferences instance;
	private final Context context;
	private final SharedPreferences sp;

	private BTPreferences(Context context) {
		this.context = context;
		this.sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A null context (NetRequest) means the application's; any other is reduced to its
	 * application context, so there is one store per application.
	 */
	public static synchronized BTPreferences getInstance(Context context) {
		Context app = context == null ? BusinessTripApplication.getApplication()
				: context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new BTPreferences(app);
		}
		return instance;
	}

	/**
	 * Reads the stored user afresh on every call; before the first login it is an empty User, never
	 * null.
	 */
	public User getmUser() {
		String json = sp.getString(KEY_USER, null);
		if (json == null) {
			return new User();
		}
		return JSON.parseObject(json, User.class);
	}

	public void setmUser(User user) {
		sp.edit().putString(KEY_USER, JSON.toJSONString(user)).commit();
	}
}
