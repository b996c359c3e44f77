package com.calvevik.artyhome.eventbus;

/**
 * Carries the id of the project that was deleted.
 */
public class EbusProjectDeleted {

	public String projectId;

	public EbusProjectDeleted(String projectId) {
		this.projectId = projectId;
	}
}
