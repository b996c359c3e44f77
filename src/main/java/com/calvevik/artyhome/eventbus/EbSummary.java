/*
 * Carries one summary string, set in the constructor and read through getSummary.
 */
package com.calvevik.artyhome.eventbus;

public class EbSummary {

	public String summary;


	public EbSummary(String summary) {
		this.summary = summary;
	}


	public String getSummary() {
		return summary;
	}
}
