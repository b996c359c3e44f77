/*
 * Wraps a single ProjectAsset, set in the constructor and replaceable through setProjectAsset or
 * the public field.
 */
package com.calvevik.artyhome.eventbus;

import com.calvevik.artyhome.models.dto.ProjectAsset;

public class EbusProjectAsset {

	public ProjectAsset projectAsset;

	public EbusProjectAsset(ProjectAsset projectAsset) {
		this.projectAsset = projectAsset;
	}

	public ProjectAsset getProjectAsset() {
		return projectAsset;
	}

	public void setProjectAsset(ProjectAsset projectAsset) {
		this.projectAsset = projectAsset;
	}
}
