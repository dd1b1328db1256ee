/*
 * Holds one Int value, image, as a data class for footer items.
 */
package com.priroto.xploree.model

data class FooterModel(
        val image:Int
)
