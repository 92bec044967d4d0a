/*
 * Defines integer IDs for the video play and video share actions.
 */
package com.ixvino.properfacebookads

const val ACTION_VIDEO_PLAY = 12
const val ACTION_VIDEO_SHARE = 13
