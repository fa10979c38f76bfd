/*
 * Plain property holder for one order as the detail screen reads it: each getter returns what its
 * setter last stored, and nothing is derived or checked. The booked product comes as JSON text in
 * product, which has to be parsed separately into a ProductInfo before its fields can be used.
 * Money fields are BigDecimal, unlike the Double total of WriteOrderRequestInfo, so amounts from
 * the reply keep their exact decimals. Fields the reply leaves out stay null, above all the
 * cooperation group and the long-lease fields.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情: reply of order/getOrderDetail. product is the JSON text of the booked ProductInfo. The
 * stay dates are yyyyMMdd numbers, status is as in OrderListInfo, modePayment is "ONLINE" or "DESK".
 * cooperation ("LOW_PRICE" or "RETURN_ON") is null when the order has none; proportion,
 * enterpriseMoney (the rebate) and, for a long lease, price (per month) and the months paid and
 * pledged go with it.
 */
public class OrderDetailInfo {
	private Long orderId;
	private String status;
	private String modePayment;
	/**
	 * Holds only text, so any change to ProductInfo's fields changes what parsing this string
	 * yields, not this class.
	 */
	private String product;
	private List<CheckPersons> checkPersonList;
	private BigDecimal total;
	/**
	 * The name is spelled this way in the reply, so renaming it loses the value; checkPersonList
	 * normally holds one guest per room, so 2 rooms go with 2 names.
	 */
	private Integer rommNum;
	/** 租期, shown after the number of rooms */
	private String tenancy;
	/**
	 * A yyyyMMdd number fits in an Integer, so 15 March 2024 arrives as 20240315 and must be split
	 * by division to show it as a date.
	 */
	private Integer checkInTime;
	private Integer checkOutTime;
	private String requirements;
	private String invoiceTitle;
	private String invoiceAddress;
	private String orderAnName;
	private String orderAnMobile;
	/**
	 * Here cooperation is a name such as "RETURN_ON", while SettlementListInfo carries the same
	 * mode as the number 2, which matches CooperationEnum's code "2".
	 */
	private String cooperation;
	private BigDecimal proportion;
	/**
	 * Null when cooperation is null, so any display of the rebate must check for null before
	 * formatting it.
	 */
	private BigDecimal enterpriseMoney;
	/**
	 * price, paymentMonth and pledgeMonth are filled only for a long lease; for a short stay all
	 * three stay null.
	 */
	private BigDecimal price;
	private Integer paymentMonth;
	private Integer pledgeMonth;

	/**
	 * Each accessor below is a plain pass-through with no defaulting, so a missing key reads back
	 * as null rather than as zero.
	 */
	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getModePayment() {
		return modePayment;
	}

	public void setModePayment(String modePayment) {
		this.modePayment = modePayment;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public List<CheckPersons> getCheckPersonList() {
		return checkPersonList;
	}

	public void setCheckPersonList(List<CheckPersons> checkPersonList) {
		this.checkPersonList = checkPersonList;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public Integer getRommNum() {
		return rommNum;
	}

	public void setRommNum(Integer rommNum) {
		this.rommNum = rommNum;
	}

	public String getTenancy() {
		return tenancy;
	}

	public void setTenancy(String tenancy) {
		this.tenancy = tenancy;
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

	public String getCooperation() {
		return cooperation;
	}

	public void setCooperation(String cooperation) {
		this.cooperation = cooperation;
	}

	public BigDecimal getProportion() {
		return proportion;
	}

	public void setProportion(BigDecimal proportion) {
		this.proportion = proportion;
	}

	public BigDecimal getEnterpriseMoney() {
		return enterpriseMoney;
	}

	public void setEnterpriseMoney(BigDecimal enterpriseMoney) {
		this.enterpriseMoney = enterpriseMoney;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Integer getPaymentMonth() {
		return paymentMonth;
	}

	public void setPaymentMonth(Integer paymentMonth) {
		this.paymentMonth = paymentMonth;
	}

	public Integer getPledgeMonth() {
		return pledgeMonth;
	}

	public void setPledgeMonth(Integer pledgeMonth) {
		this.pledgeMonth = pledgeMonth;
	}
}
