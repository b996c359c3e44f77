/*
 * Holds one String, projectSerialize, set at construction and changeable later through its setter
 * or the public field.
 */
package com.calvevik.artyhome.eventbus;

public class EbusAssetLikesFromGallery {

	public String projectSerialize;

	public EbusAssetLikesFromGallery(String projectSerialize) {
		this.projectSerialize = projectSerialize;
	}

	public String getProjectSerialize() {
		return projectSerialize;
	}

	public void setProjectSerialize(String projectSerialize) {
		this.projectSerialize = projectSerialize;
	}
}
