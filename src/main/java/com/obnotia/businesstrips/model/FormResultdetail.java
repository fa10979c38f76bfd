package com.obnotia.businesstrips.model;

/**
 * One group of the operations report: how many orders or settlements it holds and their amount in
 * yuan. Both are summed and divided by the report, so neither may be null.
 */
public class FormResultdetail {
	private Integer count;
	private Double money;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}
}
