package com.obnotia.businesstrips.model.basedata;

/**
 * 火车站: a train station of a city, with the fields of an Airport. isHot is "YES" for a popular
 * one.
 */
public class Trans extends Airport {
}
