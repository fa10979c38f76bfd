package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * One order in the list of order/getOrderList. The stay dates are yyyyMMdd numbers; status is one
 * of DEAL_WITH, WAIT_PAY, CANCEL, SUCCESS, CLICK_IN, CLICK_OUT, ENTERPRISE_CHECK and COMPLETE.
 */
public class OrderListInfo {
	private Long orderId;
	private String houseName;
	private Integer rommNum;
	private BigDecimal total;
	private Integer checkInTime;
	private Integer checkOutTime;
	private String status;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public Integer getRommNum() {
		return rommNum;
	}

	public void setRommNum(Integer rommNum) {
		this.rommNum = rommNum;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public Integer getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(Integer checkInTime) {
		this.checkInTime = checkInTime;
	}

	public Integer getCheckOutTime() {
		return checkOutTime;
	}

	public void setCheckOutTime(Integer checkOutTime) {
		this.checkOutTime = checkOutTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
