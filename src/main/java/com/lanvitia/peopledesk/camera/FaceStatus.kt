/*
 * Lists the face statuses that face checks can report to callers.
 */
package com.lanvitia.peopledesk.camera

enum class FaceStatus {
    VALID,
    TOO_FAR,
    NOT_CENTERED,
    NO_FACE,

    TURNED_LEFT,
    TURNED_RIGHT,
    LOOKING_UP,
    LOOKING_DOWN,
    EYES_BLINK,
    LOOKING_STRAIGHT
}
