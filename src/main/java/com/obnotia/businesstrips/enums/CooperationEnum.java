package com.obnotia.businesstrips.enums;

/**
 * 合作模式 of an enterprise, sent by the server under its name. Code "2" (返佣) turns on the
 * earnings, settlement and paid sections.
 */
public enum CooperationEnum {
	/** 底价: the enterprise books at a discounted price. */
	LOW_PRICE("1"),
	/** 返佣: the enterprise books at the sale price and earns a rebate. */
	RETURN_ON("2");

	private final String code;

	CooperationEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
