/*
 * Paints a divider drawable over the RecyclerView items at the boundary after each visible child
 * that has a following sibling, inset 150px from the left and 180px from the right edge. The
 * drawable is resolved once at construction and may be null. In that case nothing is drawn and its
 * height counts as zero.
 */
package com.priroto.xploree.boards.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewItemDecoration(context: Context, drawable: Int) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val left = 150
        val right = parent.width - 180
        val childCount = parent.childCount
        // The loop stops one short of childCount because each pass also reads the next child, so
        // with fewer than two children nothing is drawn.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val nextChild = parent.getChildAt(i + 1)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // For example, a child with bottom 400, no margin and a 1px drawable gets bounds 150
            // to width-180 horizontally and 400 to 401 vertically.
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.let { d ->
                d.setBounds(left, top, right, bottom)
                d.draw(c)
            }
            val nextTop = nextChild.top + params.topMargin
            val currBottom = child.bottom
            divider?.setBounds(left, nextTop, right, currBottom)
            divider?.draw(c)
        }
    }

    init {
        divider = ContextCompat.getDrawable(context, drawable)
    }
}
