package com.obnotia.businesstrips.model.basedata;

/**
 * 汽车站: a coach station of a city, with the fields of an Airport. isHot is "YES" for a popular
 * one.
 */
public class Cars extends Airport {
}
