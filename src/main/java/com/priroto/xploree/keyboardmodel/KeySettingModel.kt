/*
 * Gson-mapped root holding the keyboard_settings array; if the key is absent, the list stays
 * empty.
 */
package com.priroto.xploree.keyboardmodel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class KeySettingModel(
   @SerializedName("keyboard_settings")
   val keyboardSettings: ArrayList<KeyboardSetting> = ArrayList()
)
