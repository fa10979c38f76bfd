/*
 * Holds one premises product's pricing, lease, payment and merchant data as a plain Serializable
 * bean, with one getter and one setter per field and no logic of its own. Callers fill it through
 * the setters and read it back through the getters. Nothing is computed, validated or converted
 * between fields, so values such as the channel prices and totals are only as consistent as
 * whoever set them. Java serialization of an instance succeeds only if the referenced Service,
 * OnlineCancel and ShortPriceInfo objects are themselves serializable.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {
	/**
	 * Prices and amounts are boxed Double, so each stays null until set; unboxing an unset value
	 * into a double throws NullPointerException.
	 */
	private Double avgPrice;
	private Double channelAvgPrice;
	private Double channelMonthPrice;
	private Double channelTotolMoney;
	/**
	 * Integer codes and ids are likewise null until set; this class gives no meaning or range to
	 * values such as conditions, payment or whole.
	 */
	private Integer conditions;
	private String cooperation;
	/**
	 * Times are kept as raw strings with no parsing or format check, so any text set here is
	 * returned unchanged.
	 */
	private String createTime;
	private Double enterpriseMoney;
	private Integer houseId;
	private String houseIntro;
	private String lease;
	/**
	 * Both price lists hold ShortPriceInfo entries and stay null until their setters are called.
	 */
	private List<ShortPriceInfo> longPriceList;
	private Integer merchantsId;
	private Integer merchantsProductId;

	private Double monthPrice;
	private Integer payment;
	private Integer paymentMonth;
	private String permisesName;
	private Integer pledgeMonth;
	private String productName;
	private Double proportion;
	private Service service;
	private List<ShortPriceInfo> shortPriceList;

	private Double totolMoney;
	private String updateTime;
	/**
	 * Primitive flag, so unlike the boxed fields it is false rather than null when never set.
	 */
	private boolean valid;
	private Integer whole;

	/**
	 * The accessors for cancelPolicy come before its declaration below, which Java allows because
	 * fields are visible throughout the class body.
	 */
	public OnlineCancel getCancelPolicy() {
		return cancelPolicy;
	}
	public void setCancelPolicy(OnlineCancel cancelPolicy) {
		this.cancelPolicy = cancelPolicy;
	}
	private OnlineCancel cancelPolicy;
	private String cancelPolicyTag;


	public String getPermisesName() {
		return permisesName;
	}
	public void setPermisesName(String permisesName) {
		this.permisesName = permisesName;
	}
	public String getHouseIntro() {
		return houseIntro;
	}
	public void setHouseIntro(String houseIntro) {
		this.houseIntro = houseIntro;
	}
	public List<ShortPriceInfo> getLongPriceList() {
		return longPriceList;
	}
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * through getLongPriceList.
	 */
	public void setLongPriceList(List<ShortPriceInfo> longPriceList) {
		this.longPriceList = longPriceList;
	}
	public String getCancelPolicyTag() {
		return cancelPolicyTag;
	}
	public void setCancelPolicyTag(String cancelPolicyTag) {
		this.cancelPolicyTag = cancelPolicyTag;
	}
	public Double getEnterpriseMoney() {
		return enterpriseMoney;
	}
	public void setEnterpriseMoney(Double enterpriseMoney) {
		this.enterpriseMoney = enterpriseMoney;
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
	public Integer getMerchantsProductId() {
		return merchantsProductId;
	}
	public void setMerchantsProductId(Integer merchantsProductId) {
		this.merchantsProductId = merchantsProductId;
	}
	public Integer getMerchantsId() {
		return merchantsId;
	}
	public void setMerchantsId(Integer merchantsId) {
		this.merchantsId = merchantsId;
	}
	public String getLease() {
		return lease;
	}
	public void setLease(String lease) {
		this.lease = lease;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public Integer getHouseId() {
		return houseId;
	}
	public void setHouseId(Integer houseId) {
		this.houseId = houseId;
	}
	public Integer getConditions() {
		return conditions;
	}
	public void setConditions(Integer conditions) {
		this.conditions = conditions;
	}
	public Integer getPayment() {
		return payment;
	}
	public void setPayment(Integer payment) {
		this.payment = payment;
	}
	public Integer getWhole() {
		return whole;
	}
	public void setWhole(Integer whole) {
		this.whole = whole;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public Double getAvgPrice() {
		return avgPrice;
	}
	public void setAvgPrice(Double avgPrice) {
		this.avgPrice = avgPrice;
	}
	public Double getMonthPrice() {
		return monthPrice;
	}
	public void setMonthPrice(Double monthPrice) {
		this.monthPrice = monthPrice;
	}
	public Double getTotolMoney() {
		return totolMoney;
	}
	public void setTotolMoney(Double totolMoney) {
		this.totolMoney = totolMoney;
	}
	public String getCooperation() {
		return cooperation;
	}
	public void setCooperation(String cooperation) {
		this.cooperation = cooperation;
	}
	public Double getProportion() {
		return proportion;
	}
	public void setProportion(Double proportion) {
		this.proportion = proportion;
	}
	public Double getChannelAvgPrice() {
		return channelAvgPrice;
	}
	public void setChannelAvgPrice(Double channelAvgPrice) {
		this.channelAvgPrice = channelAvgPrice;
	}
	public Double getChannelMonthPrice() {
		return channelMonthPrice;
	}
	public void setChannelMonthPrice(Double channelMonthPrice) {
		this.channelMonthPrice = channelMonthPrice;
	}
	public Double getChannelTotolMoney() {
		return channelTotolMoney;
	}
	public void setChannelTotolMoney(Double channelTotolMoney) {
		this.channelTotolMoney = channelTotolMoney;
	}

	/**
	 * Returns the stored list instance, so edits made through it change this object's state.
	 */
	public List<ShortPriceInfo> getShortPriceList() {
		return shortPriceList;
	}
	public void setShortPriceList(List<ShortPriceInfo> shortPriceList) {
		this.shortPriceList = shortPriceList;
	}
	public Service getService() {
		return service;
	}
	public void setService(Service service) {
		this.service = service;
	}
	/**
	 * Named isValid rather than getValid, following the bean convention for a primitive boolean
	 * property.
	 */
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
