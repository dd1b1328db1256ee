/*
 * Clipboard entry holding text, a timestamp and pin and tip flags, all marked @Expose for Gson.
 */
package com.priroto.xploree.clipboard;

import com.google.gson.annotations.Expose;

public class Clip
{
    @Expose private String text;
    @Expose private long timeStampMillis;
    @Expose private boolean isPinned;
    @Expose private boolean isTip;

    /**
     * Equality depends only on text, so clips with the same text are equal whatever their pin
     * state or timestamp. A clip with null text equals nothing, not even itself, and an argument
     * that is not a Clip throws ClassCastException.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        Clip clip = (Clip)obj;
        if (text != null && clip.text != null)
        {
            return clip.text.equals(text);
        }

        return false;
    }

    public String getText() {
        return text;
    }

    public long getTimeStampMillis() {
        return timeStampMillis;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public boolean isTip() {
        return isTip;
    }

    public void setIsTip(boolean tip) {
        isTip = tip;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeStampMillis(long timeStampMillis) {
        this.timeStampMillis = timeStampMillis;
    }
}
