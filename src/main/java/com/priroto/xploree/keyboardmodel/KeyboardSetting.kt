package com.priroto.xploree.keyboardmodel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * One Gson-mapped settings section, read from section_name and section_item.
 */
data class KeyboardSetting (
    @SerializedName("section_item")
   val sectionItem: ArrayList<SectionItem>,
    @SerializedName("section_name")
   val sectionName: String
)
