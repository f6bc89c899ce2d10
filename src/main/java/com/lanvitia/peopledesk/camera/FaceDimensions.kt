/*
 * Holds a face box's centre point and its four edges, in pixels.
 */
package com.lanvitia.peopledesk.camera

data class FaceDimensions(
    val x: Float,
    val y: Float,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
)
