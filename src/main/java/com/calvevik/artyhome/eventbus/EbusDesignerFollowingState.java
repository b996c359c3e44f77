/*
 * Carries one boolean, isFavorite, set at construction and also writable as a public field.
 */
package com.calvevik.artyhome.eventbus;

public class EbusDesignerFollowingState {

	public boolean isFavorite;

	public EbusDesignerFollowingState(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isFavorite() {
		return isFavorite;
	}
}
