package com.obnotia.businesstrips.model;

/**
 * A row of the settlement list of JieSuanActivity. Its rows come from the same reply as
 * SettlementActivity's, so they are SettlementListInfo, which extends this class.
 */
public class JieSuanList {
}
