/*
 * Holds the directShare codes the share sheet switches on, the MIME types for share intents,
 * app-name labels and a story-share intent action.
 */
package com.priroto.xploree.clipsVideo.stConstants

class St_ClipsConstants {
    companion object {
        val directShareApp = 1
        val directShareAppsLib = 2
        val directShareMore = 3

        val videoShareType = "video/*"
        val imageShareType = "image/*"

        val INSTAGRAM: String = "Instagram"
        val FACEBOOK: String = "Facebook"
        val SHARE_MORE: String = "More"

        val INSTAGRAM_SHARE_STORY = "com.instagram.share.ADD_TO_STORY"

    }
}
