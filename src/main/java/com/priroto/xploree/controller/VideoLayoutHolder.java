/*
 * Process-wide holder that keeps one VideoLayout, the View containing it and an auto-paused flag,
 * so separate parts of the app can reach the same video player state. getInstance creates the
 * single instance on first use; after that the fields are only set and read, with no further
 * lifecycle handling.
 */
package com.priroto.xploree.controller;

import android.view.View;

import com.priroto.xploree.view.VideoLayout;

public class VideoLayoutHolder {

    private VideoLayout videoLayout;
    private View parentView;
    private static VideoLayoutHolder instance;

    private boolean isAutoPaused;

    private VideoLayoutHolder () { }

    public static VideoLayoutHolder getInstance () {
        if (instance == null)
            instance = new VideoLayoutHolder();
        return instance;
    }

    public View getParentView() {
        return parentView;
    }

    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    public boolean isAutoPaused() {
        return isAutoPaused;
    }

    public void setAutoPaused(boolean autoPaused) {
        isAutoPaused = autoPaused;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setVideoLayout(VideoLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

}
