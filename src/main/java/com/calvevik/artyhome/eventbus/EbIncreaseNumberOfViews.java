package com.calvevik.artyhome.eventbus;

import com.calvevik.artyhome.models.dto.User;

/**
 * Carries the user whose view count changed and the list position showing it.
 */
public class EbIncreaseNumberOfViews {

	public User user;
	public int position;

	public EbIncreaseNumberOfViews(User user, int position) {
		this.user = user;
		this.position = position;
	}

	public User getUser() {
		return user;
	}

	public int getPosition() {
		return position;
	}
}
