package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * 评分 of a premises: scope is the overall score from 0 to 100; the four parts are star counts from
 * 1 to 5.
 */
public class Scope implements Serializable {
	private Integer scope;
	/** 综合描述 */
	private Short compositeDesc;
	/** 舒适度 */
	private Short degreeOfComfort;
	/** 地理位置 */
	private Short geographic;
	/** 服务 */
	private Short serviceScore;

	public Integer getScope() {
		return scope;
	}

	public void setScope(Integer scope) {
		this.scope = scope;
	}

	public Short getCompositeDesc() {
		return compositeDesc;
	}

	public void setCompositeDesc(Short compositeDesc) {
		this.compositeDesc = compositeDesc;
	}

	public Short getDegreeOfComfort() {
		return degreeOfComfort;
	}

	public void setDegreeOfComfort(Short degreeOfComfort) {
		this.degreeOfComfort = degreeOfComfort;
	}

	public Short getGeographic() {
		return geographic;
	}

	public void setGeographic(Short geographic) {
		this.geographic = geographic;
	}

	public Short getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(Short serviceScore) {
		this.serviceScore = serviceScore;
	}
}
