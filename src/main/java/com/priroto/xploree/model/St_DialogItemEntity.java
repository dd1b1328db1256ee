/*
 * Holds one app entry for a dialog list. Gson reads the package name, application name, icon
 * string and direct-share value from JSON, and a Drawable is attached separately through
 * setDrawable. Every field may be null, and directShare is a boxed Integer, so a missing key stays
 * null rather than becoming 0. The drawable field has no @SerializedName or @Expose, unlike the
 * four JSON fields.
 */
package com.priroto.xploree.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class St_DialogItemEntity {

    @Nullable
    @SerializedName("package_name")
    @Expose
    private String packageName;

    @Nullable
    @SerializedName("direct_share")
    @Expose
    private Integer directShare;

    @Nullable
    @SerializedName("application_name")
    @Expose
    private String applicationName;

    @Nullable
    @SerializedName("drawables_icons")
    @Expose
    private String drawablesIcons;

    @Nullable
    public final String getApplicationName() {
        return this.applicationName;
    }

    @Nullable
    public final String getDrawablesIcons() {
        return this.drawablesIcons;
    }

    @Nullable
    public final String getPackageName() {
        return this.packageName;
    }

    @Nullable
    public final Integer getDirectShare() {
        return this.directShare;
    }

    public final void setDirectShare(@Nullable Integer directShare) {
        this.directShare = directShare;
    }

    public final void setDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
    }

    @Nullable
    public final Drawable getDrawable() {
        return drawable;
    }

    public final void setApplicationName(@Nullable String applicationName) {
        this.applicationName = applicationName;
    }

    public final void setDrawablesIcons(@Nullable String drawablesIcons) {
        this.drawablesIcons = drawablesIcons;
    }

    public final void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    @Nullable
    private Drawable drawable;
}
