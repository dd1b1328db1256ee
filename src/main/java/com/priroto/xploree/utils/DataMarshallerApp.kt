/*
 * Flattens a keyboard settings model into one flat list. Each section becomes a header entry of
 * type 0, followed by one entry of type 1 for each of its items.
 */
package com.priroto.xploree.utils

import com.priroto.xploree.keyboardmodel.KeySettingModel
import com.priroto.xploree.keyboardmodel.KeyboardSetting
import com.priroto.xploree.keyboardmodel.KeyboardSettingsSection
import com.priroto.xploree.keyboardmodel.SectionItem

class DataMarshallerApp {

    companion object {


        /**
         * Order follows the input. For section A with two items and section B with one, the result
         * is A header, A item, A item, B header, B item: five entries. A section with no items
         * still yields its header, and an empty settings list yields an empty list.
         */
        fun convertToKBSSectionModel(keySettingModel: KeySettingModel): ArrayList<KeyboardSettingsSection> {
            val keyboardSettings= keySettingModel.keyboardSettings
            val keyboardSettingsObjects = ArrayList<KeyboardSettingsSection>()

            for(i in keyboardSettings.indices){
                val keyboardSetting: KeyboardSetting = keyboardSettings[i]
                //header ui
                keyboardSettingsObjects.add(KeyboardSettingsSection(0, keyboardSetting.sectionName, SectionItem()))
                //child ui
                val sectionItems: List<SectionItem> = keyboardSetting.sectionItem
                for (sectionItem in sectionItems) {
                    // Child entries get an empty title because their SectionItem carries the
                    // content; header entries get a new SectionItem() instead.
                    keyboardSettingsObjects.add(KeyboardSettingsSection(1, "", sectionItem))
                }
            }
            return keyboardSettingsObjects
        }

    }
}
