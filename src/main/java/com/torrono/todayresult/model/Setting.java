/*
 * Holds one child of the Setting database node, filled by name from the stored keys, so the field
 * and getter names must match those keys, snake_case included. Every value, flags and numbers
 * alike, is a String: isUpdate and show_message count only as the exact text "true", so "TRUE"
 * does not.
 */
package com.torrono.todayresult.model;

/**
 * Relies on the implicit no-argument constructor, which the database mapper needs to build it.
 */
public class Setting {
    private String ads_banner_1;
    private String ads_banner_2;
    private String ads_banner_3;
    private String ads_interstitial_1;
    private String ads_interstitial_2;
    private String ads_interstitial_3;
    /**
     * UpdateHelper prompts only when this is "true" and version differs as text from the installed
     * versionName.
     */
    private String isUpdate;
    private String version;
    private String update_url;
    /**
     * The tests expect the last child's value here to land in MainActivity.DEFAULT_INTERSTITIAL,
     * where "3" selects INTERSTITIAL_ID_3.
     */
    private String default_interstitial;
    /**
     * The tests show the message dialog only for exactly "true"; with "TRUE" the message is still
     * stored but not shown.
     */
    private String show_message;
    private String message;

    public String getAds_banner_1() {
        return this.ads_banner_1;
    }

    public void setAds_banner_1(String ads_banner_1) {
        this.ads_banner_1 = ads_banner_1;
    }

    public String getAds_banner_2() {
        return this.ads_banner_2;
    }

    public void setAds_banner_2(String ads_banner_2) {
        this.ads_banner_2 = ads_banner_2;
    }

    public String getAds_banner_3() {
        return this.ads_banner_3;
    }

    public void setAds_banner_3(String ads_banner_3) {
        this.ads_banner_3 = ads_banner_3;
    }

    public String getAds_interstitial_1() {
        return this.ads_interstitial_1;
    }

    public void setAds_interstitial_1(String ads_interstitial_1) {
        this.ads_interstitial_1 = ads_interstitial_1;
    }

    public String getAds_interstitial_2() {
        return this.ads_interstitial_2;
    }

    public void setAds_interstitial_2(String ads_interstitial_2) {
        this.ads_interstitial_2 = ads_interstitial_2;
    }

    public String getAds_interstitial_3() {
        return this.ads_interstitial_3;
    }

    public void setAds_interstitial_3(String ads_interstitial_3) {
        this.ads_interstitial_3 = ads_interstitial_3;
    }

    public String getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdate_url() {
        return this.update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getDefault_interstitial() {
        return this.default_interstitial;
    }

    public void setDefault_interstitial(String default_interstitial) {
        this.default_interstitial = default_interstitial;
    }

    public String getShow_message() {
        return this.show_message;
    }

    public void setShow_message(String show_message) {
        this.show_message = show_message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
