/*
 * Plain property holder that is filled field by field on the order form and then sent whole as the
 * request body; each getter returns what its setter last stored. Nothing here checks that the
 * request fits together. The caller has to keep the list of check-in persons the same length as
 * the room count and the dates in yyyyMMdd order, with check-out after check-in. Unlike the
 * replies, the dates are Long and the total is a Double.
 */
package com.obnotia.businesstrips.model;

import java.util.List;

/**
 * Body of order/add. The stay dates are yyyyMMdd numbers, total is the amount shown to the user,
 * modePayment is "ONLINE" or "DESK", orderType the product's lease ("LONG" or "SHORT"), and there
 * is one check-in person per room.
 */
public class WriteOrderRequestInfo {
	/**
	 * productInfoId picks the booked product and houseId the house it belongs to.
	 */
	private Long productInfoId;
	private Long houseId;
	/**
	 * A yyyyMMdd number such as 20240315, held as a Long, whereas the order replies carry the same
	 * date as an Integer.
	 */
	private Long checkInTime;
	private Long checkOutTime;
	/**
	 * Spelled as the server expects; with rommNum 2 the checkPersons list should hold 2 names.
	 */
	private Integer rommNum;
	private List<CheckPersons> checkPersons;
	/**
	 * A Double, so the value can carry binary rounding, unlike the BigDecimal totals in
	 * OrderListInfo and OrderDetailInfo.
	 */
	private Double total;
	private String modePayment;
	private String orderType;
	private String orderAnName;
	private String orderAnMobile;
	private String requirements;
	private String invoiceTitle;
	private String invoiceAddress;
	private String orderSource;

	/**
	 * Each accessor below only stores or returns its field, and any field left null stays null in
	 * the request.
	 */
	public Long getProductInfoId() {
		return productInfoId;
	}

	public void setProductInfoId(Long productInfoId) {
		this.productInfoId = productInfoId;
	}

	public Long getHouseId() {
		return houseId;
	}

	public void setHouseId(Long houseId) {
		this.houseId = houseId;
	}

	public Long getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(Long checkInTime) {
		this.checkInTime = checkInTime;
	}

	public Long getCheckOutTime() {
		return checkOutTime;
	}

	public void setCheckOutTime(Long checkOutTime) {
		this.checkOutTime = checkOutTime;
	}

	public Integer getRommNum() {
		return rommNum;
	}

	public void setRommNum(Integer rommNum) {
		this.rommNum = rommNum;
	}

	public List<CheckPersons> getCheckPersons() {
		return checkPersons;
	}

	public void setCheckPersons(List<CheckPersons> checkPersons) {
		this.checkPersons = checkPersons;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public String getModePayment() {
		return modePayment;
	}

	public void setModePayment(String modePayment) {
		this.modePayment = modePayment;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderAnName() {
		return orderAnName;
	}

	public void setOrderAnName(String orderAnName) {
		this.orderAnName = orderAnName;
	}

	public String getOrderAnMobile() {
		return orderAnMobile;
	}

	public void setOrderAnMobile(String orderAnMobile) {
		this.orderAnMobile = orderAnMobile;
	}

	public String getRequirements() {
		return requirements;
	}

	public void setRequirements(String requirements) {
		this.requirements = requirements;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(String invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}
}
