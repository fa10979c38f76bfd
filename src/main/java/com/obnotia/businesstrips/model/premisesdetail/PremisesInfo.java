/*
 * Bean for the stay detail of one premises: names, policies, score, images, facilities, house
 * types and three cancel policies. Each is set and read through plain accessors that add no checks
 * or defaults. Unlike HouseInfo it is not Serializable, so it cannot go into a Bundle as a whole,
 * while each HouseInfo in houseList can be passed alone. Any list may be null when not set, and
 * the getters return the stored lists themselves.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import java.util.List;

/**
 * 楼盘详情: reply of premises/getPremisesInfoExtById for a stay. premisesImageList and scope must not
 * be null. isWksq (无卡授权) and isPet are 1 when allowed; firstTime and lastTime are the check-in
 * and check-out hours; the three cancel policies are shown when present.
 */
public class PremisesInfo {
	private String permisesName;
	private String address;
	/** 停车 */
	private String park;
	/** 适合人群 */
	private String crowd;
	/** 可用信用卡 */
	private String creditCard;
	/**
	 * Integer flags, so an absent value is null rather than 0. Test them with a null check or
	 * Integer.valueOf(1).equals(...), since unboxing null throws NullPointerException.
	 */
	private Integer isWksq;
	private Integer isPet;
	/**
	 * Held as text; nothing here parses them or compares the two.
	 */
	private String firstTime;
	private String lastTime;
	private Scope scope;
	private List<PremisesImage> premisesImageList;
	/** 公寓设施 */
	private List<LivingDeviceInfo> publicDeviceList;
	/** 服务 */
	private List<LivingDeviceInfo> serviceDeviceList;
	/**
	 * Each entry is a full HouseInfo with its own products, policies and images, so one premises
	 * reply carries all of its house types at once.
	 */
	private List<HouseInfo> houseList;
	/** 免费取消 */
	private OnlineCancel freeCancel;
	/** 限时取消 */
	private OnlineCancel timeCancel;
	/** 不可取消 */
	private OnlineCancel noCancel;

	public String getPermisesName() {
		return permisesName;
	}

	public void setPermisesName(String permisesName) {
		this.permisesName = permisesName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPark() {
		return park;
	}

	public void setPark(String park) {
		this.park = park;
	}

	public String getCrowd() {
		return crowd;
	}

	public void setCrowd(String crowd) {
		this.crowd = crowd;
	}

	public String getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(String creditCard) {
		this.creditCard = creditCard;
	}

	public Integer getIsWksq() {
		return isWksq;
	}

	public void setIsWksq(Integer isWksq) {
		this.isWksq = isWksq;
	}

	public Integer getIsPet() {
		return isPet;
	}

	public void setIsPet(Integer isPet) {
		this.isPet = isPet;
	}

	public String getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public List<PremisesImage> getPremisesImageList() {
		return premisesImageList;
	}

	public void setPremisesImageList(List<PremisesImage> premisesImageList) {
		this.premisesImageList = premisesImageList;
	}

	public List<LivingDeviceInfo> getPublicDeviceList() {
		return publicDeviceList;
	}

	public void setPublicDeviceList(List<LivingDeviceInfo> publicDeviceList) {
		this.publicDeviceList = publicDeviceList;
	}

	public List<LivingDeviceInfo> getServiceDeviceList() {
		return serviceDeviceList;
	}

	public void setServiceDeviceList(List<LivingDeviceInfo> serviceDeviceList) {
		this.serviceDeviceList = serviceDeviceList;
	}

	public List<HouseInfo> getHouseList() {
		return houseList;
	}

	public void setHouseList(List<HouseInfo> houseList) {
		this.houseList = houseList;
	}

	public OnlineCancel getFreeCancel() {
		return freeCancel;
	}

	/**
	 * Each cancel policy is set on its own and may be null, so a reader must check each one before
	 * showing its title and content.
	 */
	public void setFreeCancel(OnlineCancel freeCancel) {
		this.freeCancel = freeCancel;
	}

	public OnlineCancel getTimeCancel() {
		return timeCancel;
	}

	public void setTimeCancel(OnlineCancel timeCancel) {
		this.timeCancel = timeCancel;
	}

	public OnlineCancel getNoCancel() {
		return noCancel;
	}

	public void setNoCancel(OnlineCancel noCancel) {
		this.noCancel = noCancel;
	}
}
