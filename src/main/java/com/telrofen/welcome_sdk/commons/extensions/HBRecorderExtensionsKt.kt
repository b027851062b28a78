/*
 * Picks an encoder label by scanning every codec listed on the device: any codec whose name ends
 * in .h264.encoder, in any letter case, yields H264, and otherwise DEFAULT.
 */
package com.telrofen.welcome_sdk.commons.extensions

import android.media.MediaCodecList
import com.hbisoft.hbrecorder.HBRecorder

fun HBRecorder.getVideoEncoderName(): String {
    val mcl = MediaCodecList(MediaCodecList.ALL_CODECS)
    val codecInfoArray = mcl.codecInfos
    // Look for any H.264 encoder
    for (codecInfo in codecInfoArray) {
        if (codecInfo.name.endsWith(".h264.encoder", ignoreCase = true)) {
            return "H264"
        }
    }
    return "DEFAULT"
}
