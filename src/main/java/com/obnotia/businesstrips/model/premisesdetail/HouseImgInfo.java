package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * An image of a house type. fileSort is 1 周边, 2 室内, 3 小区, 4 搜索用 or 5 主图.
 */
public class HouseImgInfo implements Serializable {
	private String filePath;
	private Integer fileSort;
	private String fileDesc;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Integer getFileSort() {
		return fileSort;
	}

	public void setFileSort(Integer fileSort) {
		this.fileSort = fileSort;
	}

	public String getFileDesc() {
		return fileDesc;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}
}
