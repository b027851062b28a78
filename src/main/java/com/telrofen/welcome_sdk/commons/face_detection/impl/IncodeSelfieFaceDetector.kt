/*
 * Runs face detection on selfie bitmaps through the manager's selfie kit, following the same path
 * as the ID detector. init logs a decoded message and then stores the manager's kit. isOperational
 * tells whether that kit exists, and detect calls it with a fixed threshold. Timing and the count
 * of faces found are logged after every call that returns, and the first face is logged as well
 * when the list is not empty.
 */
package com.telrofen.welcome_sdk.commons.face_detection.impl

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.Keep
import com.telrofen.recogkitandroid.Face
import com.telrofen.recogkitandroid.RecogKitInvalidInputException
import com.telrofen.recogkitandroid.RecogKitProcessException
import com.telrofen.recogkitandroid.SelfieFaceDetectorKit
import com.telrofen.welcome_sdk.commons.RecogManager
import java.util.ArrayList
import tm.DebugLog

@Keep
class IncodeSelfieFaceDetector(manager: RecogManager) {
    /**
     * Set once in init and never reassigned; a null value makes every detect call throw.
     */
    private val selfieFaceDetectorKit: SelfieFaceDetectorKit?

    fun isOperational(): Boolean {
        // Returns false only when the manager supplied no selfie kit.
        if (selfieFaceDetectorKit != null) return true
        return false
    }

    fun detect(bitmap: Bitmap): ArrayList<Face> {
        val currentTimeMillis = System.currentTimeMillis()
        // Keeps its empty initial value when the kit throws either caught RecogKit exception, so
        // the caller gets no faces instead of an exception.
        var facesList = ArrayList<Face>()
        try {
            // With a missing kit the thrown NullPointerException is not caught by either handler
            // below and propagates out of detect.
            facesList = selfieFaceDetectorKit?.detect(
                bitmap,
                INCODE_FACE_DETECTOR_THRESHOLD
            ) ?: throw NullPointerException(decode((28007 - TextUtils.indexOf("", "")).toChar(),
                Drawable.resolveOpacity(0, 0) + 33,
                170 - View.getDefaultSize(0, 0)
            ).intern())
        } catch (e: RecogKitInvalidInputException) {
            e.printStackTrace()
        } catch (e: RecogKitProcessException) {
            e.printStackTrace()
        }
        // The difference from the first timestamp is the detection time in milliseconds; for
        // example 2000 and 2075 give 75.
        val currentTimeMillis2 = System.currentTimeMillis()
        DebugLog.log(
            decode(
            Gravity.getAbsoluteGravity(0, 0).toChar(),
                TextUtils.getOffsetBefore("", 0) + 203,
                43 - TextUtils.lastIndexOf("", '0', 0)
            ).intern(), *arrayOf(
            currentTimeMillis2 - currentTimeMillis,
            facesList.size
        )
        )
        // Logging the first element needs this check, because indexing an empty list would throw.
        if (facesList.size > 0) {
            val fraction = TypedValue.complexToFraction(0, 0f, 0f)
            DebugLog.log(
                decode(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    247 - (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 14).intern(), facesList[0]
        )
        }
        return facesList
    }

    companion object {
        /**
         * Same value as the ID detector's threshold; it is passed as-is to the kit's detect.
         */
        const val INCODE_FACE_DETECTOR_THRESHOLD = 0.95f

        private val encodedChars = charArrayOf()
        private const val DECODE_SEED = -3574716619835802065L
        private val XOR_KEY = 0xdb58dd7c93f5d7b4uL.toLong()

        // Decodes an obfuscated string stored in encodedChars
        private fun decode(key: Char, offset: Int, length: Int): String {
            // Uses this file's own DECODE_SEED, so the per-index mask, index times (XOR_KEY xor
            // DECODE_SEED), differs from the ID detector's even for equal inputs.
            val codes = LongArray(length)
            for (index in 0 until length) {
                codes[index] = (encodedChars[offset + index].code.toLong() xor XOR_KEY).toInt().toChar().code.toLong() xor
                        (index * (XOR_KEY xor DECODE_SEED)) xor key.code.toLong()
            }
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] = codes[index].toInt().toChar()
            }
            return String(chars)
        }
    }

    init {
        val fraction = TypedValue.complexToFraction(0, 0f, 0f)
        DebugLog.log(
            decode(
            (ExpandableListView.getPackedPositionChild(0L) + 54000).toChar(),
            ExpandableListView.getPackedPositionGroup(0L),
            33 - (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1)
        ).intern()
        )
        // The reference is taken after the log call. Later changes to the manager's kit are not
        // seen here.
        selfieFaceDetectorKit = manager.selfieFaceDetectorKit
    }
}
