/*
 * Plain property holder for one premises search request: each getter returns what its setter last
 * stored, and no setter checks or clears any other field. A caller narrowing the search sets one
 * location filter and leaves the rest null, so none of the others is sent. Dates, prices and ids
 * are all boxed, so null keeps its meaning of "not set".
 */
package com.obnotia.businesstrips.model;

/**
 * The current premises search, kept app-wide and sent whole as the body of search/searchPremises.
 * The dates are yyyyMMdd numbers; page counts from 1; orderBy is 1 default, 2 price ascending, 3
 * price descending, 4 by reviews. Properties left null are not sent.
 */
public class SearchModel {
	private Integer cityId;
	/**
	 * A yyyyMMdd number, so 15 March 2024 is 20240315; endTime has the same form.
	 */
	private Integer startTime;
	private Integer endTime;
	/**
	 * Counts from 1, and no setter here resets it, so a new search must set page back to 1 itself.
	 */
	private Integer page;
	private Integer pageSize;
	private Integer orderBy;
	private Integer minPrice;
	/**
	 * A null bound leaves that side of the price range open.
	 */
	private Integer maxPrice;
	private String searchContent;
	private Integer areaId;
	private Integer businessDistrictId;
	private Integer subwayNum;
	/**
	 * Same id that PositionsubItemAdapter compares as the chosen station.
	 */
	private Integer subwaySiteId;
	/** airport, station or hospital id */
	private Integer eiaid;

	public Integer getCityId() {
		return cityId;
	}

	/**
	 * Takes the Integer that City.cityId holds.
	 */
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}

	public Integer getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Integer minPrice) {
		this.minPrice = minPrice;
	}

	public Integer getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Integer maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Integer getBusinessDistrictId() {
		return businessDistrictId;
	}

	public void setBusinessDistrictId(Integer businessDistrictId) {
		this.businessDistrictId = businessDistrictId;
	}

	public Integer getSubwayNum() {
		return subwayNum;
	}

	public void setSubwayNum(Integer subwayNum) {
		this.subwayNum = subwayNum;
	}

	public Integer getSubwaySiteId() {
		return subwaySiteId;
	}

	public void setSubwaySiteId(Integer subwaySiteId) {
		this.subwaySiteId = subwaySiteId;
	}

	public Integer getEiaid() {
		return eiaid;
	}

	/**
	 * Airport.eIAId is a Long, so an airport's id has to be narrowed to an Integer before it can
	 * be stored here.
	 */
	public void setEiaid(Integer eiaid) {
		this.eiaid = eiaid;
	}
}
