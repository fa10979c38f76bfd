package com.obnotia.businesstrips.model;

/**
 * Reply of enterprise/billingInfo as SettlementService reads it. It is the same reply as
 * BillingInfo.
 */
public class SettlementInfo extends BillingInfo {
}
