package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * A cancel policy: its title and what it says.
 */
public class OnlineCancel implements Serializable {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
