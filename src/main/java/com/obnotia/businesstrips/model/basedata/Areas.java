/*
 * Plain property holder for one city district, each getter returning what its setter stored.
 * areaId is an Integer, the same type as SearchModel.areaId.
 */
package com.obnotia.businesstrips.model.basedata;

/**
 * 行政区: a district of a city.
 */
public class Areas {
	private Integer areaId;
	private String areaName;

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
