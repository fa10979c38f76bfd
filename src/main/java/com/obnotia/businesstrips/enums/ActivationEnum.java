package com.obnotia.businesstrips.enums;

/**
 * Whether an enterprise account has been activated (EnterpriseInfo.legitimacy), sent by the
 * server under its name.
 */
public enum ActivationEnum {
	NOT_ACTIVATED,
	ACTIVATED
}
