/*
 * Holds three horoscope preference values, a category name, an intenticon id and a thing name, as
 * a plain mutable bean with one getter and one setter per field. Nothing validates or derives
 * these values, and the id is 0 until set.
 */
package com.priroto.xploree.model;

public class HoroscopePrefsModel {
    private String horoCategoryName;
    private int horoIntenticonId;
    private String horoThingName;

    public String getHoroCategoryName() {
        return horoCategoryName;
    }

    public int getHoroIntenticonId() {
        return horoIntenticonId;
    }

    public String getHoroThingName() {
        return horoThingName;
    }

    public void setHoroCategoryName(String horoCategoryName) {
        this.horoCategoryName = horoCategoryName;
    }

    public void setHoroIntenticonId(int horoIntenticonId) {
        this.horoIntenticonId = horoIntenticonId;
    }

    public void setHoroThingName(String horoThingName) {
        this.horoThingName = horoThingName;
    }

}
