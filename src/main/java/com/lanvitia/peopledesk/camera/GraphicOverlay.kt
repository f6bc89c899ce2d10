package com.lanvitia.peopledesk.camera

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.ceil

/**
 * View laid over the camera preview that draws the graphics added to it (the face boxes of
 * FaceContourGraphic). Graphics map their boxes from the analysed image onto this view's size
 * through Graphic.calculateRect.
 */
class GraphicOverlay(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val lock = Any()
    private val graphics: MutableList<Graphic> = ArrayList()

    /** Scale and offsets of the last mapping, kept for callers that place views over a face. */
    var mScale: Float? = null
    var mOffsetX: Float? = null
    var mOffsetY: Float? = null

    /** True while the front camera feeds the preview, whose picture is shown mirrored. */
    var isFrontFacing: Boolean = true

    /**
     * One item drawn on the overlay. draw may be called with a null canvas, in which case only its
     * checks run.
     */
    abstract class Graphic(private val overlay: GraphicOverlay) {

        abstract fun draw(canvas: Canvas?)

        /**
         * Maps boundingBox from an analysed image of height x width (upright, as the face detector
         * reports coordinates) onto the overlay. The image is scaled to cover the overlay, as the
         * preview is, and centred; with the front camera the box is mirrored about the centre.
         */
        fun calculateRect(height: Float, width: Float, boundingBox: Rect): RectF {
            val isLandscape = overlay.context.resources.configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
            // In portrait the analysed frame is turned, so its height runs across the screen.
            val imageWidth = if (isLandscape) width else height
            val imageHeight = if (isLandscape) height else width
            if (imageWidth <= 0f || imageHeight <= 0f) {
                return RectF(boundingBox)
            }
            val scale = maxOf(overlay.width.toFloat() / imageWidth, overlay.height.toFloat() / imageHeight)
            val offsetX = (overlay.width.toFloat() - ceil(imageWidth * scale)) / 2.0f
            val offsetY = (overlay.height.toFloat() - ceil(imageHeight * scale)) / 2.0f
            overlay.mScale = scale
            overlay.mOffsetX = offsetX
            overlay.mOffsetY = offsetY

            val mapped = RectF(
                boundingBox.left * scale + offsetX,
                boundingBox.top * scale + offsetY,
                boundingBox.right * scale + offsetX,
                boundingBox.bottom * scale + offsetY
            )
            if (overlay.isFrontFacing) {
                // Mirror horizontally: x becomes width - x, so left and right swap.
                val viewWidth = overlay.width.toFloat()
                val left = viewWidth - mapped.right
                val right = viewWidth - mapped.left
                mapped.left = left
                mapped.right = right
            }
            return mapped
        }
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
    }

    fun remove(graphic: Graphic) {
        synchronized(lock) { graphics.remove(graphic) }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}
