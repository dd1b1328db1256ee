/*
 * Is a final holder for one private nullable shareUrl, reached only through a getter and setter
 * that both allow null.
 */
package com.priroto.xploree.event;

import org.jetbrains.annotations.Nullable;

public final class St_ShareDownloadEvent {
    @Nullable
    private String shareUrl;

    @Nullable
    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final void setShareUrl(@Nullable String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
