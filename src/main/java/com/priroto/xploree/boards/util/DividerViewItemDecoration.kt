/*
 * Draws a full-width horizontal divider just below each visible RecyclerView child except the
 * child at index 0, which is the first attached view and not necessarily adapter position 0. The
 * drawable is resolved once in the initializer and reused on every pass. Because drawing happens
 * in onDraw, the divider is painted beneath the item views.
 */
package com.priroto.xploree.boards.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerViewItemDecoration(context: Context, drawable: Int) : RecyclerView.ItemDecoration() {
    private var mDivider: Drawable

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = 0
        val right = parent.width
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // no divider is drawn for the first child
            if (i != 0) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts right under the child's bottom margin. For example, a child
                // with bottom 300 and bottomMargin 8 and a 2px drawable gets the vertical bounds
                // 308 to 310 across the full width.
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDivider!!.intrinsicHeight
                mDivider!!.setBounds(left, top, right, bottom)
                mDivider!!.draw(c)
            }
        }
    }

    init {
        // The !! throws NullPointerException here if the resource id resolves to no drawable, so
        // construction fails rather than the draw pass.
        mDivider = ContextCompat.getDrawable(context, drawable)!!
    }
}
