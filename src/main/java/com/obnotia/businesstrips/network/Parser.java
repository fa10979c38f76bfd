package com.obnotia.businesstrips.network;

import okhttp3.Response;

/**
 * Turns an HTTP response into a value of type T.
 */
public interface Parser<T> {
	T parse(Response response);
}
