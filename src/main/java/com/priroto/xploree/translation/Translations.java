/*
 * DBFlow model with three string fields, src, dest and roman, each with a getter and setter;
 * extending BaseModel gives it DBFlow's save, update and delete methods.
 */
package com.priroto.xploree.translation;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Translations extends BaseModel {
    String dest;
    String roman;
    String src;

    public String getDest() {
        return dest;
    }

    public String getRoman() {
        return roman;
    }

    public String getSrc() {
        return src;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setRoman(String roman) {
        this.roman = roman;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
