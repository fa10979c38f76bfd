/*
 * Plain data holder for a company account, with private fields and matching getters and setters
 * that do no checks or conversion. Objects are filled through the setters and read back through
 * the getters. The user screen reads enterpriseName for its header and calls getCode() on
 * cooperation to decide whether the earnings row is shown. Boxed number types, Date and BigDecimal
 * are stored and returned as the same references.
 */
package com.obnotia.businesstrips.model;

import com.obnotia.businesstrips.enums.ActivationEnum;
import com.obnotia.businesstrips.enums.CooperationEnum;
import com.obnotia.mmh.bean.Bean;

import java.math.BigDecimal;
import java.util.Date;

public class EnterpriseInfo extends Bean {
    /**
     * Boxed Long, so an unset id is null, and unboxing it into a long throws NullPointerException.
     */
    private Long enterpriseInfoId;

    private String enterpriseName;

    private String province;

    private String city;

    private String district;

    private String legalPerson;

    /**
     * Short holds only -32768 to 32767, so a larger count cannot be passed to the setters of this
     * field or of staffNum.
     */
    private Short companyType;

    /**
     * Every Date getter here returns the stored object itself, so a caller that changes the
     * returned Date changes this record too.
     */
    private Date companyCreateTime;

    private String subsidiaryCompany;

    private String companyAddress;

    private String companyPostcode;

    private Short staffNum;

    private String overseasCompany;

    private String mail;

    private String fax;

    private String originCompany;

    private String password;

    /**
     * As a Long this number loses leading zeros, so 0123 is stored as 123; registeredMobile is a
     * String and keeps them.
     */
    private Long recommendMobile;

    private Short departmentInfoId;

    private Short channelId;

    private Date createTime;

    /**
     * Holds an ActivationEnum value despite its name, so only that enum's constants or null fit
     * here.
     */
    private ActivationEnum legitimacy;

    private Long magUserId;

    private Date loginTime;

    private String other;

    private String duty;

    private String website;

    private String address;

    private String phone;

    private String personageMail;

    private String contacts;

    private Date activTime;

    private Date lastUpTime;

    private String lastManageName;

    private String source;

    private Short gradeId;

    /**
     * Callers such as the user screen chain getCode() onto this value, so it must be set before
     * they read it.
     */
    private CooperationEnum cooperation;

    /**
     * BigDecimal keeps exact decimal amounts; its equals() also compares scale, so 1.0 and 1.00
     * are not equal, while compareTo() returns 0 for them.
     */
    private BigDecimal credit;

    private BigDecimal proportion;

    private String mmhkey;
    
    private String registeredMobile;
    
    private String registeredMail;
    
    private BigDecimal creditTotal;//信用额度
    
    private String bankName;//开户银行::
    
    private String holderName;//开户人姓名::
    
    private String bankNumber;//开户帐号::
    
    public Long getEnterpriseInfoId() {
        return enterpriseInfoId;
    }

    public void setEnterpriseInfoId(Long enterpriseInfoId) {
        this.enterpriseInfoId = enterpriseInfoId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public Short getCompanyType() {
        return companyType;
    }

    public void setCompanyType(Short companyType) {
        this.companyType = companyType;
    }

    public Date getCompanyCreateTime() {
        return companyCreateTime;
    }

    public void setCompanyCreateTime(Date companyCreateTime) {
        this.companyCreateTime = companyCreateTime;
    }

    public String getSubsidiaryCompany() {
        return subsidiaryCompany;
    }

    public void setSubsidiaryCompany(String subsidiaryCompany) {
        this.subsidiaryCompany = subsidiaryCompany;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPostcode() {
        return companyPostcode;
    }

    public void setCompanyPostcode(String companyPostcode) {
        this.companyPostcode = companyPostcode;
    }

    public Short getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(Short staffNum) {
        this.staffNum = staffNum;
    }

    public String getOverseasCompany() {
        return overseasCompany;
    }

    public void setOverseasCompany(String overseasCompany) {
        this.overseasCompany = overseasCompany;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getOriginCompany() {
        return originCompany;
    }

    public void setOriginCompany(String originCompany) {
        this.originCompany = originCompany;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getRecommendMobile() {
        return recommendMobile;
    }

    public void setRecommendMobile(Long recommendMobile) {
        this.recommendMobile = recommendMobile;
    }

    public Short getDepartmentInfoId() {
        return departmentInfoId;
    }

    public void setDepartmentInfoId(Short departmentInfoId) {
        this.departmentInfoId = departmentInfoId;
    }

    public Short getChannelId() {
        return channelId;
    }

    public void setChannelId(Short channelId) {
        this.channelId = channelId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public ActivationEnum getLegitimacy() {
        return legitimacy;
    }

    public void setLegitimacy(ActivationEnum legitimacy) {
        this.legitimacy = legitimacy;
    }

    public Long getMagUserId() {
        return magUserId;
    }

    public void setMagUserId(Long magUserId) {
        this.magUserId = magUserId;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPersonageMail() {
        return personageMail;
    }

    public void setPersonageMail(String personageMail) {
        this.personageMail = personageMail;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public Date getActivTime() {
        return activTime;
    }

    public void setActivTime(Date activTime) {
        this.activTime = activTime;
    }

    public Date getLastUpTime() {
        return lastUpTime;
    }

    public void setLastUpTime(Date lastUpTime) {
        this.lastUpTime = lastUpTime;
    }

    public String getLastManageName() {
        return lastManageName;
    }

    public void setLastManageName(String lastManageName) {
        this.lastManageName = lastManageName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Short getGradeId() {
        return gradeId;
    }

    public void setGradeId(Short gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Returns the stored enum reference, which is null until setCooperation has run.
     */
    public CooperationEnum getCooperation() {
        return cooperation;
    }

    public void setCooperation(CooperationEnum cooperation) {
        this.cooperation = cooperation;
    }

    /**
     * Getter order differs from field order; each accessor pair still reads and writes only the
     * field it names.
     */
    public BigDecimal getProportion() {
        return proportion;
    }

    public void setProportion(BigDecimal proportion) {
        this.proportion = proportion;
    }

    /**
     * Returns the stored BigDecimal; since BigDecimal cannot be changed in place, callers cannot
     * alter this record through it.
     */
    public BigDecimal getCredit() {
        return credit;
    }

    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public String getMmhkey() {
        return mmhkey;
    }

    public void setMmhkey(String mmhkey) {
        this.mmhkey = mmhkey;
    }

	public String getRegisteredMobile() {
		return registeredMobile;
	}

	public void setRegisteredMobile(String registeredMobile) {
		this.registeredMobile = registeredMobile;
	}

	public String getRegisteredMail() {
		return registeredMail;
	}

	public void setRegisteredMail(String registeredMail) {
		this.registeredMail = registeredMail;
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

	/**
	 * Reads the credit limit separately from credit; the code does not link or check the two
	 * values against each other.
	 */
	public BigDecimal getCreditTotal() {
		return creditTotal;
	}

	public void setCreditTotal(BigDecimal creditTotal) {
		this.creditTotal = creditTotal;
	}
}
