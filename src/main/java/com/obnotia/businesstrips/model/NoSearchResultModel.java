package com.obnotia.businesstrips.model;

/**
 * What the user searched for when nothing was found, shown above the recommendations and sent with
 * the "find me a place" request. The dates are "yyyy-MM-dd"; the prices are set only when the user
 * narrowed the price range.
 */
public class NoSearchResultModel {
	private String checkInTime;
	private String checkOutTime;
	private String cityName;
	private Integer minprice;
	private Integer maxprice;
	private String explain;

	public String getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}

	public String getCheckOutTime() {
		return checkOutTime;
	}

	public void setCheckOutTime(String checkOutTime) {
		this.checkOutTime = checkOutTime;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public Integer getMinprice() {
		return minprice;
	}

	public void setMinprice(Integer minprice) {
		this.minprice = minprice;
	}

	public Integer getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(Integer maxprice) {
		this.maxprice = maxprice;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}
