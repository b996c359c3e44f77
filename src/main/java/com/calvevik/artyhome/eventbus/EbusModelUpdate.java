/*
 * Holds an id, an optional projectId and two flags, isFavorite and isLike, filled by one of three
 * constructors and printed in full by toString.
 */
package com.calvevik.artyhome.eventbus;

public class EbusModelUpdate {

	public String projectId;
	public String id;
	public boolean isFavorite;
	public boolean isLike;

	
	/**
	 * Leaves projectId null and isLike false, the Java defaults.
	 */
	public EbusModelUpdate(String id, boolean isFavorite) {
		this.id = id;
		this.isFavorite = isFavorite;
	}
	
	/**
	 * Leaves projectId null; no setter sets it, so only the public field can change it later.
	 */
	public EbusModelUpdate(String id,
	                       boolean isFavorite,
	                       boolean isLike) {
		this.id = id;
		this.isFavorite = isFavorite;
		this.isLike = isLike;
	}
	
	/**
	 * The only constructor that sets projectId; it comes before id, and both are Strings, so
	 * swapped arguments still compile.
	 */
	public EbusModelUpdate(String projectId,
	                       String id,
	                       boolean isFavorite,
	                       boolean isLike) {
		this.id = id;
		this.isFavorite = isFavorite;
		this.isLike = isLike;
		this.projectId = projectId;
	}

	public String getId() {
		return id;
	}

	public String getProjectId() {
		return projectId;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public boolean isLike() {
		return isLike;
	}

	public void setFavorite(boolean favorite) {
		isFavorite = favorite;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLike(boolean like) {
		isLike = like;
	}

	@Override
	public String toString() {
		// For id "a1" marked favorite, this prints EbusModelUpdate{projectId='null', id='a1',
		// isFavorite=true, isLike=false}.
		return "EbusModelUpdate{" +
				"projectId='" + projectId + '\'' +
				", id='" + id + '\'' +
				", isFavorite=" + isFavorite +
				", isLike=" + isLike +
				'}';
	}
}
