/*
 * Platform callbacks Game uses for ads, interstitials, score sharing and perexod.
 */
package com.lorreria;

public interface IActivityRequestHandler {
    public void showAdMob(boolean show);
    public void showOrLoadInterstital(boolean show);
    public void shareScore(String title, String message);
    public void perexod();
}
