package com.priroto.xploree.keyboardmodel

import com.google.gson.annotations.SerializedName

/**
 * Every string defaults to empty; itemStatePreference has no serialized name, so JSON parsing maps
 * it by its field name.
 */
data class SectionItem(
    @SerializedName("item_action")
   val itemAction: String="",
    @SerializedName("item_heading")
   val itemHeading: String="",
    @SerializedName("item_img")
   val itemImg: String="",
    @SerializedName("item_subheading")
   val itemSubheading: String="",
   @SerializedName("item_unique_id")
    val itemUniqueId: String="",
   var itemStatePreference:Boolean = false
)
