package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * What a product includes; breakfast is shown as "…早餐".
 */
public class Service implements Serializable {
	private String breakfast;

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
}
