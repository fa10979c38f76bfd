package com.obnotia.businesstrips.model;

/**
 * Reply of enterprise/baseInfo: the enterprise's own record, read for its name, registered mobile
 * and mail, company address, contact person and phone, and its credit (available and total). The
 * reply has the keys of EnterpriseInfo, so this is EnterpriseInfo under the name the screens use.
 */
public class BaseInfo extends EnterpriseInfo {
}
