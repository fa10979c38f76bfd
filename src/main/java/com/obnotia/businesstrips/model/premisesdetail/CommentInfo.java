/*
 * Serializable bean holding one review's author name, time, text and house name. It must stay
 * Serializable because HouseInfo keeps a list of these and is passed whole in a Bundle.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * A guest's review of a house type.
 */
public class CommentInfo implements Serializable {
	private String userName;
	/**
	 * Kept as text: the setter stores it as given and nothing here parses it.
	 */
	private String createTime;
	private String commentContent;
	private String houseName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
}
