package com.obnotia.businesstrips.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Turns the text of a failed request into the message shown to the user: the "msg" of a JSON
 * error body, otherwise the text itself, and a general notice when there is no text at all.
 */
public class ParseError {
	public static String Parse(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return "请求失败，请稍后重试";
		}
		if (JSON.isValidObject(msg)) {
			String error = JSON.parseObject(msg).getString("msg");
			if (!TextUtils.isEmpty(error)) {
				return error;
			}
		}
		return msg;
	}
}
