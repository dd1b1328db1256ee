/*
 * Holds the full clip list plus pinned, recent and tip lists. Only clips carries Gson's @Expose,
 * so a Gson set to require @Expose serializes just that list.
 */
package com.priroto.xploree.clipboard;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ClipsInfo {
    @Expose
    private List<Clip> clips;
    private List<Clip> pinnedClips;
    private List<Clip> recentClips;
    private List<Clip> tips;

    public ClipsInfo() {
    }

    public List<Clip> getClips() {
        return clips;
    }

    public List<Clip> getPinnedClips() {
        return pinnedClips;
    }

    public List<Clip> getRecentClips() {
        return recentClips;
    }

    public List<Clip> getTips() {
        return tips;
    }

    public void setClips(List<Clip> clips) {
        this.clips = clips;
    }

    public void setPinnedClips(List<Clip> pinnedClips) {
        this.pinnedClips = pinnedClips;
    }

    public void setRecentClips(List<Clip> recentClips) {
        this.recentClips = recentClips;
    }

    public void setTips(List<Clip> tips) {
        this.tips = tips;
    }

    /**
     * Makes a new list for each field, so adding or removing on the copy leaves the original
     * unchanged; the Clip objects themselves are shared. Any null list in the original throws
     * NullPointerException from the ArrayList constructor.
     */
    public ClipsInfo(ClipsInfo original) {
        this.clips = new ArrayList<>(original.clips);
        this.pinnedClips = new ArrayList<>(original.pinnedClips);
        this.recentClips = new ArrayList<>(original.recentClips);
        this.tips = new ArrayList<>(original.tips);
    }
}
