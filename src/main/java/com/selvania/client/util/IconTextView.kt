/*
 * Text view that centers its text on both axes and draws it in a font loaded by file name from
 * assets through FontTypeface.
 */
package com.selvania.client.util

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

class IconTextView : AppCompatTextView {
    companion object {
        /**
         * Every instance shares this field. Each constructor overwrites it before createView reads
         * it, so it holds the context of the most recently constructed view.
         */
        private lateinit var context: Context
    }

    constructor(context: Context) : super(context) {
        IconTextView.context = context
        createView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        IconTextView.context = context
        createView()
    }

    private fun createView() {
        val gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        setGravity(gravity)

        typeface = FontTypeface.get("FontAwesome.otf", IconTextView.context)
    }
}
