package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * A facility or service with its icon. Icons are compared by fileUrl, so it must not be null.
 */
public class LivingDeviceInfo implements Serializable {
	private String equipmentName;
	private String fileUrl;

	public String getEquipmentName() {
		return equipmentName;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
