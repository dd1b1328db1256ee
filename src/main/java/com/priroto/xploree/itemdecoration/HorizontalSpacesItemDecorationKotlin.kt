/*
 * Adds space to the left and right of every RecyclerView item, so neighbours in a row end up
 * 2×space apart. Top and bottom are not set.
 */
package com.priroto.xploree.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacesItemDecorationKotlin(private val space:Int): RecyclerView.ItemDecoration() {
     override fun getItemOffsets(
         outRect: Rect,
         view: View,
         parent: RecyclerView,
         state: RecyclerView.State
     ) {
         outRect.right = space
         outRect.left = space
     }
 }
