/*
 * Bean for one search result whose accessors only store and return values. It is not Serializable,
 * so, unlike the premisesdetail beans, it cannot be put in a Bundle whole.
 */
package com.obnotia.businesstrips.model.searchinfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * One premises in the results of search/searchPremises ("searchinfos"). status is 1 when rooms are
 * left; the day and month prices are null when the premises has no such product. devicesUrl holds
 * facility icons and videos the video URLs.
 */
public class SearchInfos {
	private Integer permisesId;
	private String permisesName;
	/**
	 * imgUrl and brandFilePath are separate images, both held as text and never checked here.
	 */
	private String imgUrl;
	private String brandFilePath;
	private String cityName;
	private String areaName;
	private String businessDistrictName;
	/**
	 * Prices are BigDecimal, so compare them with compareTo: equals also counts the scale, which
	 * makes 5.0 unequal to 5.00.
	 */
	private BigDecimal dayPrice;
	private BigDecimal monthPrice;
	/**
	 * Check for null first, since unboxing a null status into an int throws NullPointerException.
	 */
	private Integer status;
	/**
	 * Two separate lists of URL strings whose sizes are independent; either may be null when not
	 * set.
	 */
	private List<String> devicesUrl;
	private List<String> videos;

	public Integer getPermisesId() {
		return permisesId;
	}

	public void setPermisesId(Integer permisesId) {
		this.permisesId = permisesId;
	}

	public String getPermisesName() {
		return permisesName;
	}

	public void setPermisesName(String permisesName) {
		this.permisesName = permisesName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getBrandFilePath() {
		return brandFilePath;
	}

	public void setBrandFilePath(String brandFilePath) {
		this.brandFilePath = brandFilePath;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getBusinessDistrictName() {
		return businessDistrictName;
	}

	public void setBusinessDistrictName(String businessDistrictName) {
		this.businessDistrictName = businessDistrictName;
	}

	public BigDecimal getDayPrice() {
		return dayPrice;
	}

	public void setDayPrice(BigDecimal dayPrice) {
		this.dayPrice = dayPrice;
	}

	public BigDecimal getMonthPrice() {
		return monthPrice;
	}

	public void setMonthPrice(BigDecimal monthPrice) {
		this.monthPrice = monthPrice;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<String> getDevicesUrl() {
		return devicesUrl;
	}

	public void setDevicesUrl(List<String> devicesUrl) {
		this.devicesUrl = devicesUrl;
	}

	public List<String> getVideos() {
		return videos;
	}

	public void setVideos(List<String> videos) {
		this.videos = videos;
	}
}
