/*
 * Puts the same spacing on all four sides of every RecyclerView item. For example, with spacing 8,
 * two adjacent items end up 16 apart, while the outer items are only 8 from the list edge.
 */
package com.priroto.xploree.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalAndVerticalItemDecoration(private val spacing:Int): RecyclerView.ItemDecoration() {
     override fun getItemOffsets(
         outRect: Rect,
         view: View,
         parent: RecyclerView,
         state: RecyclerView.State
     ) {
         super.getItemOffsets(outRect, view, parent, state)
         outRect.top = spacing
         outRect.bottom = spacing
         outRect.left = spacing
         outRect.right = spacing
     }
 }
