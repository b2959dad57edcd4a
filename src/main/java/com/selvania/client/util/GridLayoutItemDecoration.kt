package com.selvania.client.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for grid cells: with ALL every cell gets half the space on each side, so neighbouring
 * cells sit one space apart.
 */
class GridLayoutItemDecoration(context: Context, private val type: Int) : RecyclerView.ItemDecoration() {

    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (type == ALL) {
            outRect.set(space / 2, space / 2, space / 2, space / 2)
        }
    }

    companion object {
        const val ALL = 0
    }
}
