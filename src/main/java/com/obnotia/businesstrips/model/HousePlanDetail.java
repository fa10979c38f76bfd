package com.obnotia.businesstrips.model;

/**
 * 看房单详情: reply of houseplan/info. name and mobile are the person who views the house (as
 * booked), contacts and contactsPhone the person to call there. status and homeTime are as in
 * HousePlanList.
 */
public class HousePlanDetail {
	private Long housePlanId;
	private String premisesName;
	private String houseIntro;
	private String homeTime;
	/** 看房人 */
	private String name;
	/** 看房人电话 */
	private String mobile;
	/** 备注 */
	private String annotation;
	/** 联系人 */
	private String contacts;
	/** 联系人电话 */
	private String contactsPhone;
	private String createTime;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getContactsPhone() {
		return contactsPhone;
	}

	public void setContactsPhone(String contactsPhone) {
		this.contactsPhone = contactsPhone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
