/*
 * Holds one timestamped position point: an id, the dtTime text and a float longitude and latitude,
 * each read and set through plain accessors with no checks.
 */
package com.ixlenix.beans;

public class TrackLogBean {
    private String id,dtTime;
    private float fLng,fLat;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getDtTime() {
        return dtTime;
    }
    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }
    public float getfLat() {
        return fLat;
    }
    public void setfLat(float fLat) {
        this.fLat = fLat;
    }
    public float getfLng() {
        return fLng;
    }
    public void setfLng(float fLng) {
        this.fLng = fLng;
    }
}
