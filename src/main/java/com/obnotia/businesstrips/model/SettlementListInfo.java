/*
 * Plain property holder for one settlement row: each getter returns what its setter last stored,
 * with nothing computed or checked. Numeric codes here stand where other replies use names:
 * cooperation 1 and 2 match CooperationEnum codes "1" and "2", and status 1 to 3 matches the three
 * balance groups of FormResultInfo. Because it extends JieSuanList, the same objects can fill both
 * settlement screens.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * 结算单: one row of enterprise/balacneList ("enterpriseBalances"). cooperation is 1 (底价, no
 * rebate) or 2 (返佣, enterpriseMoney is the rebate and proportion its percent); status is
 * 1 结算金额待确认, 2 结算金额已确认 or 3 已结算.
 */
public class SettlementListInfo extends JieSuanList {
	/**
	 * Identifies the settlement itself, while orderId links it back to the order it settles.
	 */
	private Long enterpriseBalanceId;
	private Long orderId;
	private String productName;
	private BigDecimal total;
	/**
	 * Meaningful only when cooperation is 2; with cooperation 1 there is no rebate to show.
	 */
	private BigDecimal enterpriseMoney;
	private BigDecimal proportion;
	/**
	 * A number here, whereas BillingInfo and OrderDetailInfo carry the mode as a name such as
	 * "RETURN_ON".
	 */
	private Integer cooperation;
	private Integer status;

	public Long getEnterpriseBalanceId() {
		return enterpriseBalanceId;
	}

	public void setEnterpriseBalanceId(Long enterpriseBalanceId) {
		this.enterpriseBalanceId = enterpriseBalanceId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getEnterpriseMoney() {
		return enterpriseMoney;
	}

	public void setEnterpriseMoney(BigDecimal enterpriseMoney) {
		this.enterpriseMoney = enterpriseMoney;
	}

	public BigDecimal getProportion() {
		return proportion;
	}

	public void setProportion(BigDecimal proportion) {
		this.proportion = proportion;
	}

	public Integer getCooperation() {
		return cooperation;
	}

	public void setCooperation(Integer cooperation) {
		this.cooperation = cooperation;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
