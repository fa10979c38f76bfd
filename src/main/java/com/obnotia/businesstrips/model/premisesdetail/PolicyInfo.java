package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * A charges policy of a house type; the screen shows the one with policyType 1. isSdm 1 means water
 * and electricity are free; networkService and isTax are 1 when included.
 */
public class PolicyInfo implements Serializable {
	private Integer policyType;
	private Integer isSdm;
	/** 公共缴费方式 */
	private String publicChargeType;
	/** 水费 */
	private String water;
	/** 电费 */
	private String electricity;
	private Integer networkService;
	private Integer isTax;

	public Integer getPolicyType() {
		return policyType;
	}

	public void setPolicyType(Integer policyType) {
		this.policyType = policyType;
	}

	public Integer getIsSdm() {
		return isSdm;
	}

	public void setIsSdm(Integer isSdm) {
		this.isSdm = isSdm;
	}

	public String getPublicChargeType() {
		return publicChargeType;
	}

	public void setPublicChargeType(String publicChargeType) {
		this.publicChargeType = publicChargeType;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getElectricity() {
		return electricity;
	}

	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}

	public Integer getNetworkService() {
		return networkService;
	}

	public void setNetworkService(Integer networkService) {
		this.networkService = networkService;
	}

	public Integer getIsTax() {
		return isTax;
	}

	public void setIsTax(Integer isTax) {
		this.isTax = isTax;
	}
}
