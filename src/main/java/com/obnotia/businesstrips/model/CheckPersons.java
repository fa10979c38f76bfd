package com.obnotia.businesstrips.model;

/**
 * 入住人: one guest of an order, one per room. Sent in the order request and read back in the order
 * detail.
 */
public class CheckPersons {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
