/*
 * Plain property holder for one city, each getter returning the list its setter stored, with no
 * copying. A list may be null when the city has none of that kind of place; SearchAirAdapter shows
 * no cells for a null list. Trains and coach stations are kept in lists of their own, and Cars
 * extends Airport, so their entries can be listed alongside the airports.
 */
package com.obnotia.businesstrips.model.basedata;

import java.util.List;

/**
 * A city of the base data ("citys"), with the places a search can be narrowed to.
 */
public class City {
	/**
	 * The Integer that SearchModel.cityId takes.
	 */
	private Integer cityId;
	private String cityName;
	private List<Areas> areas;
	private List<BusinessDistricts> businessDistricts;
	/**
	 * Each station's subwaySiteId is what PositionsubItemAdapter matches against the chosen id.
	 */
	private List<SubwayInfos> subwayInfos;
	/**
	 * May be null for a city without airports, so check it before reading it.
	 */
	private List<Airport> airports;
	private List<Trans> trains;
	private List<Cars> cars;
	private List<Infirmarys> infirmarys;

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<Areas> getAreas() {
		return areas;
	}

	public void setAreas(List<Areas> areas) {
		this.areas = areas;
	}

	public List<BusinessDistricts> getBusinessDistricts() {
		return businessDistricts;
	}

	public void setBusinessDistricts(List<BusinessDistricts> businessDistricts) {
		this.businessDistricts = businessDistricts;
	}

	public List<SubwayInfos> getSubwayInfos() {
		return subwayInfos;
	}

	public void setSubwayInfos(List<SubwayInfos> subwayInfos) {
		this.subwayInfos = subwayInfos;
	}

	public List<Airport> getAirports() {
		return airports;
	}

	public void setAirports(List<Airport> airports) {
		this.airports = airports;
	}

	public List<Trans> getTrains() {
		return trains;
	}

	public void setTrains(List<Trans> trains) {
		this.trains = trains;
	}

	public List<Cars> getCars() {
		return cars;
	}

	public void setCars(List<Cars> cars) {
		this.cars = cars;
	}

	public List<Infirmarys> getInfirmarys() {
		return infirmarys;
	}

	public void setInfirmarys(List<Infirmarys> infirmarys) {
		this.infirmarys = infirmarys;
	}
}
