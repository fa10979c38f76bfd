package com.obnotia.businesstrips.model.basedata;

/**
 * 地铁站: one station of a subway line; a line has one entry per station, all with its subwayNum.
 * subwayNum is a plain int because lines are compared with ==.
 */
public class SubwayInfos {
	private int subwayNum;
	private Integer subwaySiteId;
	private String subwaySiteName;

	public int getSubwayNum() {
		return subwayNum;
	}

	public void setSubwayNum(int subwayNum) {
		this.subwayNum = subwayNum;
	}

	public Integer getSubwaySiteId() {
		return subwaySiteId;
	}

	public void setSubwaySiteId(Integer subwaySiteId) {
		this.subwaySiteId = subwaySiteId;
	}

	public String getSubwaySiteName() {
		return subwaySiteName;
	}

	public void setSubwaySiteName(String subwaySiteName) {
		this.subwaySiteName = subwaySiteName;
	}
}
