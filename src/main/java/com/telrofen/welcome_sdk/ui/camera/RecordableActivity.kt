/*
 * Base activity that obtains a runtime permission and the system's screen-capture consent before
 * asking the shared IncodeWelcome instance to record. checkAndStartRecording starts the chain for
 * RESTART, PRIMARY and SECONDARY upload types by calling ensureRecordingStarted. That method
 * requests the permission, then launches a MediaProjection consent intent, and calls
 * startRecording only once both are present. The answers come back through
 * onRequestPermissionsResult (code 1014) and onActivityResult (code 1005), which re-enter the
 * chain or report an error. The consent outcome is kept in the static
 * IncodeWelcome.mediaProjectionResult, so it outlives this activity, and a cancelled consent stops
 * later attempts until a RESTART upload clears it.
 */
package com.telrofen.welcome_sdk.ui.camera

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.exceptions.PermissionDeniedException
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.permissions_dialog.PermissionsMandatoryDialog
import content.ContextColors
import model.UploadType

abstract class RecordableActivity : BaseActivity() {

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Other request codes are left to the superclass call above; for this code a grant reruns
        // the whole start chain instead of starting recording directly, so a missing
        // screen-capture consent is still requested.
        if (requestCode == PERMISSION_RECORD_AUDIO_VIDEO) {
            flowState = (flowSeed + 49) % 128
            if (hasRecordPermission()) {
                ensureRecordingStarted()
                return
            }
            val step = flowSeed + 121
            flowState = step % 128
            // Both parity branches build the same dialog from the same resource ids and differ
            // only in the arguments computed for the tag string.
            val dialog: DialogFragment
            val fragmentManager: FragmentManager
            val tag = arrayOfNulls<Any>(1)
            if (step % 2 != 0) {
                dialog = PermissionsMandatoryDialog.newInstance(2131232097, 2132084686, 2132084685)
                fragmentManager = supportFragmentManager
                val key = Color.green(1).toChar()
                val length = 80 shl (ViewConfiguration.getWindowTouchSlop() + 67)
                val fraction = TypedValue.complexToFloat(1)
                val offset = 2340 shr (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                decodeString(key, length, offset, tag)
            } else {
                dialog = PermissionsMandatoryDialog.newInstance(2131232097, 2132084686, 2132084685)
                fragmentManager = supportFragmentManager
                val key = Color.green(0).toChar()
                val length = (ViewConfiguration.getWindowTouchSlop() shr 8) + 20
                val fraction = TypedValue.complexToFloat(0)
                val offset = 131 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                decodeString(key, length, offset, tag)
            }
            // Shown under the decoded tag when the permission is still denied; the activity stays
            // open and this method retries nothing itself.
            dialog.show(fragmentManager, (tag[0] as String).intern())
        }
        val step = flowState + 3
        flowSeed = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private fun ensureRecordingStarted() {
        // A RESTART upload discards any earlier consent, so a previous cancel does not block the
        // new session and consent is asked for again.
        if (IncodeWelcome.getInstance().uploadType == UploadType.RESTART) {
            flowState = (flowSeed + 111) % 128
            IncodeWelcome.mediaProjectionResult = null
        }
        val result = IncodeWelcome.mediaProjectionResult
        // A stored cancelled result skips everything: no permission prompt, no consent prompt, no
        // recording. For example, the user cancels the capture dialog, onActivityResult stores
        // RESULT_CANCELED, and later calls return at once unless the type is RESTART.
        if (result == null || result.resultCode != RESULT_CANCELED) {
            if (hasRecordPermission()) {
                val step = flowState + 67
                flowSeed = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                // Permission is granted but no consent is stored yet, so the consent intent is
                // launched and recording waits for onActivityResult.
                if (IncodeWelcome.mediaProjectionResult == null) {
                    val next = flowState + 9
                    flowSeed = next % 128
                    if (next % 2 == 0) {
                        requestScreenCapture()
                        throw NullPointerException()
                    }
                    requestScreenCapture()
                    return
                }
                val next = flowSeed + 95
                flowState = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                // Reached with the permission granted and a stored result whose code is anything
                // but RESULT_CANCELED.
                IncodeWelcome.getInstance().startRecording()
                return
            }
            flowSeed = (flowState + 119) % 128
            val key = ((android.os.Process.getThreadPriority(0) + 20 shr 6) + 39502).toChar()
            val length = 31 - (ViewConfiguration.getScrollBarSize() shr 8)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val offset = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
            val permission = arrayOfNulls<Any>(1)
            decodeString(key, length, offset, permission)
            // The answer lands in onRequestPermissionsResult under PERMISSION_RECORD_AUDIO_VIDEO,
            // which calls back into this method when the permission is granted.
            ActivityCompat.requestPermissions(this,
                arrayOf((permission[0] as String).intern()),
                PERMISSION_RECORD_AUDIO_VIDEO)
            val next = flowSeed + 21
            flowState = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }
    }

    /**
     * Checks one permission, whose name decodeString builds, through
     * ContextColors.checkSelfPermission against PERMISSION_GRANTED; granted starts false and stays
     * false when the check fails.
     */
    fun hasRecordPermission(): Boolean {
        val key = (39501 - TextUtils.indexOf("", '0')).toChar()
        var granted = false
        val length = Color.green(0) + 31
        val offset = ViewConfiguration.getMinimumFlingVelocity() shr 16
        val permission = arrayOfNulls<Any>(1)
        decodeString(key, length, offset, permission)
        if (ContextColors.checkSelfPermission(this, (permission[0] as String).intern()) == PackageManager.PERMISSION_GRANTED) {
            val step = flowState + 83
            var next = step % 128
            flowSeed = next
            if (step % 2 != 0) {
                granted = true
            }
            next += 17
            flowState = next % 128
        }
        return granted
    }

    fun requestScreenCapture() {
        flowState = (flowSeed + 29) % 128
        val fraction = TypedValue.complexToFloat(0)
        val key = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
        val length = (KeyEvent.getMaxKeyCode() shr 16) + 16
        val offset = TextUtils.indexOf("", '0', 0) + 32
        val serviceName = arrayOfNulls<Any>(1)
        decodeString(key, length, offset, serviceName)
        // The result is cast to MediaProjectionManager, so the decoded name must name that service
        // or the cast throws ClassCastException.
        val systemService = getSystemService((serviceName[0] as String).intern())
        if (systemService != null) {
            // The consent answer arrives in onActivityResult under REQUEST_MEDIA_PROJECTION.
            startActivityForResult((systemService as MediaProjectionManager).createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION)
            val step = flowState + 81
            flowSeed = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        // Without the service no consent can be requested, so the method throws a
        // NullPointerException whose message is another decoded string.
        val friction = ViewConfiguration.getScrollFriction()
        val messageKey = (1 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar()
        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
        val messageLength = 83 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)
        val messageOffset = 47 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val message = arrayOfNulls<Any>(1)
        decodeString(messageKey, messageLength, messageOffset, message)
        throw NullPointerException((message[0] as String).intern())
    }

    fun checkAndStartRecording() {
        // Nothing happens until an upload type is set, or while recording is already running, so
        // repeated calls do not restart an ongoing recording.
        if (IncodeWelcome.getInstance().uploadType != null) {
            val step = flowSeed + 7
            flowState = step % 128
            if (step % 2 != 0) {
                IncodeWelcome.getInstance().isRecording()
                throw ArithmeticException("/ by zero")
            }
            if (!IncodeWelcome.getInstance().isRecording()) {
                val needsRecording: Boolean
                if (IncodeWelcome.getInstance().uploadType != UploadType.RESTART) {
                    val next = flowSeed + 43
                    flowState = next % 128
                    if (next % 2 != 0) {
                        IncodeWelcome.getInstance().uploadType
                        throw NullPointerException()
                    }
                    // Only PRIMARY, SECONDARY and RESTART lead to recording; any other type leaves
                    // needsRecording false.
                    if (IncodeWelcome.getInstance().uploadType != UploadType.PRIMARY
                        && IncodeWelcome.getInstance().uploadType != UploadType.SECONDARY
                    ) {
                        flowSeed = (flowState + 105) % 128
                        needsRecording = false
                    } else {
                        needsRecording = true
                    }
                } else {
                    needsRecording = true
                }
                if (needsRecording) {
                    ensureRecordingStarted()
                }
            }
        }
        val step = flowState + 49
        flowSeed = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val step = flowSeed + 11
        flowState = step % 128
        if (step % 2 != 0) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_MEDIA_PROJECTION) {
                return
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_MEDIA_PROJECTION) {
                return
            }
        }
        // Stored for every result code of this request, including a cancel, and that stored cancel
        // is what makes ensureRecordingStarted stop asking again.
        IncodeWelcome.mediaProjectionResult = IncodeWelcome.ActivityResult(resultCode, data)
        // On consent, recording starts only when the config enables screen recording; the stored
        // result is kept either way.
        if (resultCode == RESULT_OK) {
            val next = flowSeed + 71
            flowState = next % 128
            if (next % 2 != 0) {
                IncodeWelcome.getInstance().getRecordingConfig().isScreenRecordingEnabled()
                throw NullPointerException()
            }
            if (IncodeWelcome.getInstance().getRecordingConfig().isScreenRecordingEnabled()) {
                IncodeWelcome.getInstance().startRecording()
            }
            return
        }
        // For a refused consent or any other non-OK code, a mandatory setting reports
        // PermissionDeniedException to the listener and closes the activity, while a non-mandatory
        // one simply returns without recording.
        val config = IncodeWelcome.getInstance().getRecordingConfig()
        val configSeed = IncodeWelcome.RecordingConfig.flowSeed
        val mandatory = config.isScreenRecordingMandatory
        IncodeWelcome.RecordingConfig.flowState = (configSeed + 65) % 128
        if (mandatory) {
            val welcome = IncodeWelcome.getInstance()
            val e = PermissionDeniedException()
            IncodeWelcome.flowState = (IncodeWelcome.flowSeed + 25) % 128
            welcome.listener.onError(e)
            IncodeWelcome.flowSeed = (IncodeWelcome.flowState + 111) % 128
            finish()
        }
    }

    companion object {
        /**
         * Codes matched in onActivityResult and onRequestPermissionsResult to recognise this
         * class's own requests.
         */
        private const val REQUEST_MEDIA_PROJECTION: Int = 1005
        private const val PERMISSION_RECORD_AUDIO_VIDEO: Int = 1014
        private val DECODE_MASK = 0xdb58dd7c93f5d7b4uL.toLong()

        @JvmField
        var decodeTable: CharArray? = null

        @JvmField
        var decodeKey: Long = 0L

        @JvmField
        var flowState: Int = 0

        @JvmField
        var flowSeed: Int = 0

        init {
            flowSeed = 1
            // initDecoder must run before any decodeString call, since decodeString dereferences
            // decodeTable with !!; the companion initializer makes this so for every use of the
            // companion.
            initDecoder()
            TextUtils.lastIndexOf("", '0', 0)
            ViewConfiguration.getScrollBarSize()
            View.resolveSizeAndState(0, 0, 0)
            flowSeed = (flowState + 51) % 128
        }

        @JvmStatic
        fun initDecoder() {
            decodeTable = charArrayOf()
            decodeKey = -8282400534110178101L
        }

        // Decodes a string from the character table into out[0].
        @JvmStatic
        fun decodeString(key: Char, length: Int, offset: Int, out: Array<Any?>) {
            // Each output char takes three XORs: the table entry at offset + index XORed with
            // DECODE_MASK and narrowed to a char, then index times (DECODE_MASK XOR decodeKey),
            // then the key char. At index 0 the middle term is 0, so the first char is just the
            // unmasked entry XOR key. offset + length must stay within the table, or the lookup
            // throws ArrayIndexOutOfBoundsException.
            val mixed = LongArray(length)
            var index = 0
            while (index < length) {
                mixed[index] = (decodeTable!![offset + index].code.toLong() xor DECODE_MASK).toInt().toChar().code.toLong() xor
                        (index * (DECODE_MASK xor decodeKey)) xor
                        key.code.toLong()
                index++
            }
            // Narrowing to Char keeps only the low 16 bits, so any wraparound in the higher bits
            // of the Long index product has no effect on the string.
            val chars = CharArray(length)
            index = 0
            while (index < length) {
                chars[index] = mixed[index].toInt().toChar()
                index++
            }
            out[0] = String(chars)
        }
    }
}
