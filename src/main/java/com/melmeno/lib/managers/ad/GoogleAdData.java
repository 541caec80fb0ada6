package com.melmeno.lib.managers.ad;

/**
 * Ad configuration read from gam.json: the ad units of each slot.
 */
public class GoogleAdData {
    public String banner;
    public String square;
    public String inread;
    public String interstitial;
}
