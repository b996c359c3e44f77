package com.calvevik.artyhome.eventbus;

import java.util.List;

/**
 * Carries the ids of the professionals to take out of the favorites lists.
 */
public class EbDeleteFromFavorites {

	public List<String> ids;

	public EbDeleteFromFavorites(List<String> ids) {
		this.ids = ids;
	}
}
