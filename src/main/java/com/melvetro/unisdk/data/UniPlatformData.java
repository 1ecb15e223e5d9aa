/*
 * Holds the current user's two identifiers and game data in one instance, created on the first
 * getInstance call and shared after that.
 */
package com.melvetro.unisdk.data;

public class UniPlatformData{
	private static UniPlatformData _instance=null;

	private String uniUserId = "";
	private  String userId = "";
	private UniGameData gameData;


	public static UniPlatformData getInstance() {
		if (_instance == null) {
			_instance = new UniPlatformData();
		}
		return _instance;
	}

	/**
	 * Joins the IDs in query form without encoding them, so "u1" and "7" give
	 * uni_userId=u1&userId=7; before any setter runs, both values are empty.
	 */
	public String DataToString() {
		String text = "uni_userId=" + uniUserId;
		text = text + "&userId=" + userId;
		return text;
	}



	public String getUniUserId() {
		return uniUserId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUniUserId(String uniUserId) {
		this.uniUserId = uniUserId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public UniGameData getGameData() {
		return gameData;
	}

	public void setGameData(UniGameData gameData) {
		this.gameData = gameData;
	}
}
