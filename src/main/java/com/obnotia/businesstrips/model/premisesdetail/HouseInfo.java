/*
 * Serializable bean for one house type, filled through setters, whose accessors only store and
 * return what they are given with no defaults, so any field not set stays null. The room counts
 * and extra beds are Integer objects, so unboxing an unset one into an int throws
 * NullPointerException. Lists are kept by reference: a getter returns the very list that was set,
 * so a caller's changes to it show here.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;
import java.util.List;

/**
 * A house type (户型) of a premises with its bookable products, facilities, policies, comments and
 * images. house, hall and toilet count the rooms; extraBed is the number of extra beds allowed.
 * Passed whole to the house screen in a Bundle, so everything it holds is Serializable.
 */
public class HouseInfo implements Serializable {
	private String houseIntro;
	/**
	 * A single main image, held apart from the four image lists below.
	 */
	private String mainImage;
	private String video;
	/** 面积, in square metres */
	private String coveredAreaChar;
	/** 楼层 */
	private String placeStorey;
	private Integer house;
	private Integer hall;
	private Integer toilet;
	private String bedTyep;
	private Integer extraBed;
	private List<ProductInfo> productList;
	/** 设施 */
	private List<LivingDeviceInfo> livingDeviceList;
	/** 服务 */
	private List<LivingDeviceInfo> dailyDeviceList;
	/**
	 * May hold several PolicyInfo entries of different policyType. A reader picking one must allow
	 * for a null policyType, since comparing a null Integer with an int literal unboxes it and
	 * throws NullPointerException.
	 */
	private List<PolicyInfo> policyInfoList;
	private List<CommentInfo> commentList;
	/**
	 * Four image groups (bedroom, kitchen, toilet and room), each a list of HouseImgInfo whose
	 * fileSort gives the image kind; nothing here checks that an image sits in the matching group.
	 */
	private List<HouseImgInfo> bedroomImageList;
	private List<HouseImgInfo> kitchenImageList;
	private List<HouseImgInfo> toiletImageList;
	private List<HouseImgInfo> roomImageList;

	public String getHouseIntro() {
		return houseIntro;
	}

	public void setHouseIntro(String houseIntro) {
		this.houseIntro = houseIntro;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getCoveredAreaChar() {
		return coveredAreaChar;
	}

	public void setCoveredAreaChar(String coveredAreaChar) {
		this.coveredAreaChar = coveredAreaChar;
	}

	public String getPlaceStorey() {
		return placeStorey;
	}

	public void setPlaceStorey(String placeStorey) {
		this.placeStorey = placeStorey;
	}

	public Integer getHouse() {
		return house;
	}

	public void setHouse(Integer house) {
		this.house = house;
	}

	public Integer getHall() {
		return hall;
	}

	public void setHall(Integer hall) {
		this.hall = hall;
	}

	public Integer getToilet() {
		return toilet;
	}

	public void setToilet(Integer toilet) {
		this.toilet = toilet;
	}

	public String getBedTyep() {
		return bedTyep;
	}

	public void setBedTyep(String bedTyep) {
		this.bedTyep = bedTyep;
	}

	/**
	 * Null and 0 are different values here, since nothing maps a missing count to 0.
	 */
	public Integer getExtraBed() {
		return extraBed;
	}

	public void setExtraBed(Integer extraBed) {
		this.extraBed = extraBed;
	}

	public List<ProductInfo> getProductList() {
		return productList;
	}

	/**
	 * Stores the caller's list itself. The concrete list must be Serializable, such as ArrayList,
	 * or writing this object into a Bundle fails.
	 */
	public void setProductList(List<ProductInfo> productList) {
		this.productList = productList;
	}

	public List<LivingDeviceInfo> getLivingDeviceList() {
		return livingDeviceList;
	}

	public void setLivingDeviceList(List<LivingDeviceInfo> livingDeviceList) {
		this.livingDeviceList = livingDeviceList;
	}

	public List<LivingDeviceInfo> getDailyDeviceList() {
		return dailyDeviceList;
	}

	public void setDailyDeviceList(List<LivingDeviceInfo> dailyDeviceList) {
		this.dailyDeviceList = dailyDeviceList;
	}

	public List<PolicyInfo> getPolicyInfoList() {
		return policyInfoList;
	}

	public void setPolicyInfoList(List<PolicyInfo> policyInfoList) {
		this.policyInfoList = policyInfoList;
	}

	public List<CommentInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentInfo> commentList) {
		this.commentList = commentList;
	}

	public List<HouseImgInfo> getBedroomImageList() {
		return bedroomImageList;
	}

	public void setBedroomImageList(List<HouseImgInfo> bedroomImageList) {
		this.bedroomImageList = bedroomImageList;
	}

	public List<HouseImgInfo> getKitchenImageList() {
		return kitchenImageList;
	}

	public void setKitchenImageList(List<HouseImgInfo> kitchenImageList) {
		this.kitchenImageList = kitchenImageList;
	}

	public List<HouseImgInfo> getToiletImageList() {
		return toiletImageList;
	}

	public void setToiletImageList(List<HouseImgInfo> toiletImageList) {
		this.toiletImageList = toiletImageList;
	}

	public List<HouseImgInfo> getRoomImageList() {
		return roomImageList;
	}

	public void setRoomImageList(List<HouseImgInfo> roomImageList) {
		this.roomImageList = roomImageList;
	}
}
