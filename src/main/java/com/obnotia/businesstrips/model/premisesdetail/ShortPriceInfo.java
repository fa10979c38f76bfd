package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The price of a product on one day (effectiveTime, a yyyyMMdd number) and the rooms left; a null
 * inventory counts as none left.
 */
public class ShortPriceInfo implements Serializable {
	private Integer effectiveTime;
	private BigDecimal price;
	private Integer inventory;

	public Integer getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Integer effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Integer getInventory() {
		return inventory;
	}

	public void setInventory(Integer inventory) {
		this.inventory = inventory;
	}
}
