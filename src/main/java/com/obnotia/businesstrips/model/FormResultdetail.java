package com.obnotia.businesstrips.model;

/**
 * One group of the operations report: how many orders or settlements it holds and their amount in
 * whole yuan. Both are summed and divided by the report, so neither may be null.
 */
public class FormResultdetail {
	private Integer count;
	private Integer money;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}
}
