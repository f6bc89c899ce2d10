/*
 * Draws a box over one ML Kit face on a GraphicOverlay and reports a FaceStatus for that face
 * through a callback. On each draw call, the face's bounding box and the image size go to
 * calculateRect to get the rectangle that is drawn. The code then reads the eye-open probabilities
 * and head Euler angles and picks the first status that matches. The callback runs once per draw,
 * so the caller gets a status every time the overlay redraws.
 */
package com.lanvitia.peopledesk.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.google.mlkit.vision.face.Face

class FaceContourGraphic(
    overlay: GraphicOverlay,
    private val face: Face,
    private val imageRect: Rect,
    private val onSuccessCallback: (FaceStatus) -> Unit

) : GraphicOverlay.Graphic(overlay){

    private val boxPaint = Paint().apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = BOX_STROKE_WIDTH * 2.0f
    }

    // Paint for the box drawn around the detected face
    private val greenBoxPaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = BOX_STROKE_WIDTH
    }

    private val redBoxPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = BOX_STROKE_WIDTH
    }


    /**
     * Rectangle height and width come from imageRect, which is the source image, and not from the
     * canvas.
     */
    override fun draw(canvas: Canvas?) {
        val rectHeight = imageRect.height().toFloat()
        val rectWidth = imageRect.width().toFloat()
        val faceBounds = face.boundingBox
        val rect = calculateRect(
            rectHeight,
            rectWidth,
            faceBounds
        )

        val faceDimensions = getFaceDimensions()


        val rotY = face.headEulerAngleY // Head is rotated to the right rotY degrees
        val rotX = face.headEulerAngleX // Head is tilted up and down
        val rotZ = face.headEulerAngleZ // Head is tilted sideways

        // Probability of each eye being open, or -1 when it is not available.
        val leftEyeOpenProb = face.leftEyeOpenProbability ?: -1.0f
        val rightEyeOpenProb = face.rightEyeOpenProbability ?: -1.0f

        // The order of the branches decides the status. Closed eyes win over head pose, and pitch
        // is checked before yaw. For example, eye probabilities of 0.2 and 0.1 with rotY of 20
        // give EYES_BLINK, not TURNED_LEFT. A missing probability of -1 is outside 0..0.3, so it
        // never counts as a blink.
        when{

            ((leftEyeOpenProb in 0.0f..0.3f) && (rightEyeOpenProb in 0.0f..0.3f) ) -> {
                onSuccessCallback(FaceStatus.EYES_BLINK)
                canvas?.drawRect(rect, greenBoxPaint)
            }

            (rotX < -10f) ->{
                onSuccessCallback(FaceStatus.LOOKING_DOWN)
                canvas?.drawRect(rect, greenBoxPaint)
            }

            (rotX > 10f) ->{
                onSuccessCallback(FaceStatus.LOOKING_UP)
                canvas?.drawRect(rect, greenBoxPaint)
            }

            (rotY < -15f) -> {
                onSuccessCallback(FaceStatus.TURNED_RIGHT)
                canvas?.drawRect(rect, greenBoxPaint)
            }

            (rotY > 15f) -> {
                onSuccessCallback(FaceStatus.TURNED_LEFT)
                canvas?.drawRect(rect, greenBoxPaint)
            }


            else ->{
                onSuccessCallback(FaceStatus.VALID)
                canvas?.drawRect(rect, greenBoxPaint)
            }
        }
    }


    private fun checkIsNoCentered(faceDimensions: FaceDimensions): Boolean{
        val rectWidth = imageRect.width()
        val rectHeight = imageRect.height()
        return faceDimensions.left < 0
                || faceDimensions.right > rectWidth
                || faceDimensions.top < 0
                || faceDimensions.bottom > rectHeight
    }

    private fun checkIsToFar(faceDimensions: FaceDimensions): Boolean{
        val rectWidth = imageRect.width()
        val rectHeight = imageRect.height()
        return faceDimensions.bottom - faceDimensions.top <= rectHeight * 0.3f
                || faceDimensions.right - faceDimensions.left <= rectWidth * 0.3f
    }

    /**
     * Rebuilds the edges from the box centre and half its width and height. A box with centerX 100
     * and width 60 gives left 70 and right 130, as floats.
     */
    private fun getFaceDimensions(): FaceDimensions{
        val x = face.boundingBox.centerX().toFloat()
        val y = face.boundingBox.centerY().toFloat()
        val left = x - face.boundingBox.width() / 2.0f
        val top = y - face.boundingBox.height() / 2.0f
        val right = x + face.boundingBox.width() / 2.0f
        val bottom = y + face.boundingBox.height() / 2.0f
        return FaceDimensions(x, y, left, top, right,bottom)
    }

    companion object {
        private const val BOX_STROKE_WIDTH = 5.0f
    }
}
