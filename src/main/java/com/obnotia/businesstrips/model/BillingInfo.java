package com.obnotia.businesstrips.model;

/**
 * 对账信息: reply of enterprise/billingInfo. cooperation is "LOW_PRICE" (底价, proportion is the
 * discount times ten, 85 shows as 8折) or "RETURN_ON" (返佣, proportion is the percent), or null
 * when the enterprise has no cooperation mode. The bank fields are where settlements are paid.
 */
public class BillingInfo {
	private String cooperation;
	private Integer proportion;
	/** 开户银行 */
	private String bankName;
	/** 开户人姓名 */
	private String holderName;
	/** 开户帐号 */
	private String bankNumber;

	public String getCooperation() {
		return cooperation;
	}

	public void setCooperation(String cooperation) {
		this.cooperation = cooperation;
	}

	public Integer getProportion() {
		return proportion;
	}

	public void setProportion(Integer proportion) {
		this.proportion = proportion;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getBankNumber() {
		return bankNumber;
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}
}
