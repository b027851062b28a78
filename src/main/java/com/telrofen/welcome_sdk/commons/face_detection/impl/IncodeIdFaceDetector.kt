/*
 * Wraps the ID-image face detector held by a RecogManager. The constructor copies the manager's
 * kit once, isOperational reports whether that copy is non-null, and detect runs it on a bitmap
 * with a fixed threshold. detect times the call and logs the duration and face count, then logs
 * the first face when there is one. Log and error texts are rebuilt at run time by the companion's
 * decode helper from a stored char table.
 */
package com.telrofen.welcome_sdk.commons.face_detection.impl

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.Keep
import com.telrofen.recogkitandroid.Face
import com.telrofen.recogkitandroid.IdFaceDetectorKit
import com.telrofen.recogkitandroid.RecogKitInvalidInputException
import com.telrofen.recogkitandroid.RecogKitProcessException
import com.telrofen.welcome_sdk.commons.RecogManager
import java.util.ArrayList
import tm.DebugLog

@Keep
class IncodeIdFaceDetector(manager: RecogManager) {
    /**
     * Has no initializer and is assigned only once, in init, so a null here stays null for the
     * life of the instance.
     */
    private val idFaceDetectorKit: IdFaceDetectorKit?

    fun isOperational(): Boolean {
        // Callers should check this before detect, because detect throws NullPointerException
        // rather than returning an empty list when the kit is missing.
        if (idFaceDetectorKit != null) return true
        return false
    }

    fun detect(bitmap: Bitmap): ArrayList<Face> {
        val startTime = System.currentTimeMillis()
        // Stays empty when the kit throws one of the two caught RecogKit exceptions, so a failed
        // detection returns an empty list.
        var facesList = ArrayList<Face>()

        try {
            // The NullPointerException for a missing kit is not one of the caught types, so it
            // reaches the caller.
            facesList = idFaceDetectorKit?.detect(
                bitmap,
                INCODE_FACE_DETECTOR_THRESHOLD
            ) ?: throw NullPointerException(decode((View.MeasureSpec.makeMeasureSpec(0, 0) + 2555).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 30,
                170 - (ViewConfiguration.getTouchSlop() shr 8)).intern())
        } catch (e: RecogKitInvalidInputException) {
            e.printStackTrace()
        } catch (e: RecogKitProcessException) {
            e.printStackTrace()
        }

        // Elapsed time is in milliseconds: a start of 1000 and an end of 1040 log 40, next to the
        // face count.
        val endTime = System.currentTimeMillis()
        DebugLog.log(decode((-1 - MotionEvent.axisFromString("")).toChar(),
            View.MeasureSpec.getMode(0) + 199,
            Drawable.resolveOpacity(0, 0) + 44).intern(),
            *arrayOf(endTime - startTime, facesList.size)
        )

        // Only the first face is logged, in whatever order the kit returned the faces.
        if (facesList.size > 0) {
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            DebugLog.log(decode(((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 53097).toChar(),
                244 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                13 - TextUtils.lastIndexOf("", '0', 0)).intern(),
                facesList[0]
            )
        }

        return facesList
    }

    companion object {
        /**
         * Passed unchanged as the second argument of every detect call on the kit.
         */
        const val INCODE_FACE_DETECTOR_THRESHOLD = 0.95f

        private val encodedChars = charArrayOf()
        private const val DECODE_SEED = -7006916519072101323L
        private val XOR_KEY = 0xdb58dd7c93f5d7b4uL.toLong()

        // Decodes an obfuscated string stored in encodedChars
        private fun decode(key: Char, offset: Int, length: Int): String {
            // Each output char is the stored char XOR-ed with XOR_KEY and cut to 16 bits, then
            // XOR-ed with index times (XOR_KEY xor DECODE_SEED) and with the key char. It reads
            // encodedChars from offset through offset + length - 1.
            val codes = LongArray(length)
            for (index in 0 until length) {
                codes[index] = (encodedChars[offset + index].code.toLong() xor XOR_KEY).toInt().toChar().code.toLong() xor
                        (index * (XOR_KEY xor DECODE_SEED)) xor key.code.toLong()
            }
            val chars = CharArray(length)
            for (index in 0 until length) {
                // Keeps only the low 16 bits of each computed value.
                chars[index] = codes[index].toInt().toChar()
            }
            return String(chars)
        }
    }

    init {
        val fraction = TypedValue.complexToFraction(0, 0f, 0f)
        val char: Char = (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1).toChar()
        DebugLog.log(decode(char,
            ViewConfiguration.getLongPressTimeout() shr 16,
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 29).intern())
        // Only the reference is copied here, so a kit the manager sets later is not seen by this
        // detector.
        idFaceDetectorKit = manager.idFaceDetectorKit
    }
}
