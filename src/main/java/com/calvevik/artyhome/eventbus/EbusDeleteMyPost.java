/*
 * Carries one post id string, set in the constructor and exposed through a public field and
 * accessors.
 */
package com.calvevik.artyhome.eventbus;

public class EbusDeleteMyPost {

	public String myPostId;

	public EbusDeleteMyPost(String myPostId) {
		this.myPostId = myPostId;
	}

	public String getMyPostId() {
		return myPostId;
	}

	public void setMyPostId(String myPostId) {
		this.myPostId = myPostId;
	}
}
