package com.obnotia.businesstrips.model.basedata;

/**
 * 商圈: a business district of a city. isHot is "YES" for a popular one; it must not be null.
 */
public class BusinessDistricts {
	private Integer businessDistrictId;
	private String businessDistrictName;
	private String isHot;

	public Integer getBusinessDistrictId() {
		return businessDistrictId;
	}

	public void setBusinessDistrictId(Integer businessDistrictId) {
		this.businessDistrictId = businessDistrictId;
	}

	public String getBusinessDistrictName() {
		return businessDistrictName;
	}

	public void setBusinessDistrictName(String businessDistrictName) {
		this.businessDistrictName = businessDistrictName;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
}
