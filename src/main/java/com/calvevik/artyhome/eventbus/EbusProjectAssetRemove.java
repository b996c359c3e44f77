package com.calvevik.artyhome.eventbus;

/**
 * Carries the id of the project whose asset is to be removed from a list.
 */
public class EbusProjectAssetRemove {

	public String projectId;

	public EbusProjectAssetRemove(String projectId) {
		this.projectId = projectId;
	}
}
