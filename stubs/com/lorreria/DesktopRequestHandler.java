package com.lorreria;

import com.badlogic.gdx.Gdx;

/**
 * Desktop stand-in for the phone's ad, share and store services: it logs what the phone would do,
 * and opens the store page in the browser for a rating.
 */
public class DesktopRequestHandler implements IActivityRequestHandler {
	private static final String TAG = "Platform";
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.lorreria";

	@Override
	public void showAdMob(boolean show) {
		Gdx.app.log(TAG, show ? "banner shown" : "banner hidden");
	}

	@Override
	public void showOrLoadInterstital(boolean show) {
		Gdx.app.log(TAG, show ? "interstitial shown" : "interstitial loaded");
	}

	@Override
	public void shareScore(String title, String message) {
		Gdx.app.log(TAG, "share \"" + title + "\": " + message);
	}

	@Override
	public void perexod() {
		Gdx.app.log(TAG, "rate: opening " + STORE);
		Gdx.net.openURI(STORE);
	}
}
