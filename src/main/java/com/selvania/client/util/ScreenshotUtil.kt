package com.selvania.client.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws a laid-out view, with its children, into a bitmap of the view's size.
 */
class ScreenshotUtil private constructor() {

    fun takeScreenshotForView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    companion object {
        private var screenshotUtil: ScreenshotUtil? = null

        fun getInstance(): ScreenshotUtil {
            if (screenshotUtil == null) {
                screenshotUtil = ScreenshotUtil()
            }
            return screenshotUtil!!
        }
    }
}
