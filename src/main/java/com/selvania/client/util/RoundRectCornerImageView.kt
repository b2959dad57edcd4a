/*
 * Image view that clips everything it draws to a rounded rectangle filling its current bounds. The
 * rectangle and path are rebuilt on every onDraw call, and the clip is set before the superclass
 * draws the image.
 */
package com.selvania.client.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class RoundRectCornerImageView : AppCompatImageView {
  /**
   * The radius goes straight to addRoundRect in pixels, so the visible rounding varies with screen
   * density.
   */
  private val radius = 18.0f
  private var path: Path? = null
  private var rect: RectF? = null

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    init()
  }

  private fun init() {
    path = Path()
  }

  override fun onDraw(canvas: Canvas) {
    rect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
    // The path is rebuilt for each frame, so a resize leaves no old outline behind.
    path!!.reset()
    path!!.addRoundRect(rect, radius, radius, Path.Direction.CW)
    // The clip must be set before super.onDraw so the image is cut to the rounded shape. The
    // background is drawn before onDraw, so it stays unclipped.
    canvas.clipPath(path!!)
    super.onDraw(canvas)
  }
}
