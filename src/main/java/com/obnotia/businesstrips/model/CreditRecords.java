package com.obnotia.businesstrips.model;

/**
 * One entry of the enterprise's credit payment records (enterprise/creditRecordList, key
 * "creditRecords"). The app reads no field of an entry.
 */
public class CreditRecords {
}
