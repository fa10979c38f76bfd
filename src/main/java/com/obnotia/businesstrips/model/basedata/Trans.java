package com.obnotia.businesstrips.model.basedata;

/**
 * 火车站: a train station of a city. isHot is "YES" for a popular one.
 */
public class Trans {
	private Long eIAId;
	private String eIAName;
	private String isHot;

	public Long geteIAId() {
		return eIAId;
	}

	public void seteIAId(Long eIAId) {
		this.eIAId = eIAId;
	}

	public String geteIAName() {
		return eIAName;
	}

	public void seteIAName(String eIAName) {
		this.eIAName = eIAName;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
}
