package com.obnotia.businesstrips.model;

/**
 * One viewing appointment (看房单) in the list of houseplan/list. status is one of SIGHT, NOT_SUBMIT,
 * FIXED, REJECT and PROCESS; homeTime is the viewing time "yyyy-MM-dd HH:mm:ss".
 */
public class HousePlanList {
	private Long housePlanId;
	private String premisesName;
	private String houseIntro;
	private String homeTime;
	private String status;

	public Long getHousePlanId() {
		return housePlanId;
	}

	public void setHousePlanId(Long housePlanId) {
		this.housePlanId = housePlanId;
	}

	public String getPremisesName() {
		return premisesName;
	}

	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}

	public String getHouseIntro() {
		return houseIntro;
	}

	public void setHouseIntro(String houseIntro) {
		this.houseIntro = houseIntro;
	}

	public String getHomeTime() {
		return homeTime;
	}

	public void setHomeTime(String homeTime) {
		this.homeTime = homeTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
