/*
 * Registers a ContentProvider whose onCreate runs when the app starts. It decodes two int arrays
 * into strings, interns them, and then, depending on a counter's parity, either throws or creates
 * the IncodeWelcome singleton from the application context. The shared counters callCounter and
 * callParity are advanced by every override. The query, insert, update, delete and getType
 * overrides return no data; some throw depending on those counters. The companion init loads the
 * key words before any decode runs.
 */
package com.telrofen.welcome_sdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.media.AudioTrack
import android.net.Uri
import android.view.ViewConfiguration
import androidx.annotation.Keep
import cipher.VoiPassFragmentContent

@Keep
class IncodeWelcomeInitProvider : ContentProvider() {

    companion object {
        // Rolling counters; their parity selects the branches taken below
        private var callCounter = 0
        private var callParity = 0

        /**
         * Turns pairs of ints into text. Each pair is one 64-bit block, deciphered into four
         * 16-bit chars.
         */
        private object StringDecoder {
            var decodeCounter = 0
            var decodeParity = 1

            /**
             * Precondition: initKeys has run, or the !! below throws NullPointerException, and
             * data has an even length. result holds two chars per int, and numChars trims it, so
             * the two-int firstData yields four chars cut to two.
             */
            fun decodeString(data: IntArray, numChars: Int, output: Array<Any?>) {
                val buffer = CharArray(4)
                val result = CharArray(data.size * 2)
                // Each key word is XORed with the 64-bit constant and truncated back to Int. Only
                // the constant's low 32 bits change the result.
                var unmaskedKeys = encodedKeys
                if (unmaskedKeys != null) {
                    val count = unmaskedKeys.size
                    val copy = IntArray(count)
                    for (index in 0 until count) {
                        copy[index] = (unmaskedKeys[index].toLong() xor 0x9930B970AA890123uL.toLong()).toInt()
                    }
                    unmaskedKeys = copy
                }
                // This first unmasked copy is used only for its size.
                val length = unmaskedKeys!!.size
                val key = IntArray(length)
                var orig = encodedKeys
                if (orig != null) {
                    // The counter's parity picks whether unmasking starts at index 0 or 1.
                    val step = decodeCounter + 83
                    decodeParity = step % 128
                    val origLength: Int
                    val unmasked: IntArray
                    var index: Int
                    if (step % 2 == 0) {
                        origLength = orig.size
                        unmasked = IntArray(origLength)
                        index = 1
                    } else {
                        origLength = orig.size
                        unmasked = IntArray(origLength)
                        index = 0
                    }
                    while (index < origLength) {
                        unmasked[index] = (orig[index].toLong() xor 0x9930B970AA890123uL.toLong()).toInt()
                        index++
                        decodeCounter = (decodeParity + 101) % 128
                    }
                    orig = unmasked
                }
                // key is a separate array, so later changes to key leave encodedKeys untouched.
                System.arraycopy(orig, 0, key, 0, length)
                decodeCounter = (decodeParity + 111) % 128
                var i = 0
                while (i < data.size) {
                    // The ints are split into high and low 16-bit chars and recombined, so merged1
                    // and merged2 equal data[i] and data[i + 1].
                    buffer[0] = (data[i] ushr 16).toChar()
                    buffer[1] = data[i].toChar()
                    buffer[2] = (data[i + 1] ushr 16).toChar()
                    buffer[3] = data[i + 1].toChar()
                    val merged1 = (buffer[0].code shl 16) + buffer[1].code
                    val merged2 = (buffer[2].code shl 16) + buffer[3].code
                    VoiPassFragmentContent.expandKey(key)
                    decodeParity = (decodeCounter + 7) % 128
                    var merged1Var = merged1
                    var merged2Var = merged2
                    // 16 Feistel rounds over the key schedule
                    var round = 0
                    // Each round XORs the left half with key[round] and passes the result through
                    // transform into the new left half. The old XORed value becomes the right
                    // half. key[16] and key[17] whiten the output afterwards, so the key needs at
                    // least 18 words.
                    while (round < 16) {
                        val mixed = merged1Var xor key[round]
                        merged1Var = merged2Var xor VoiPassFragmentContent.transform(mixed)
                        round++
                        merged2Var = mixed
                    }
                    val tempInt = merged1Var xor key[16]
                    val lastInt = merged2Var xor key[17]
                    // The halves are written out swapped, lastInt first.
                    buffer[0] = (lastInt ushr 16).toChar()
                    buffer[1] = lastInt.toChar()
                    buffer[2] = (tempInt ushr 16).toChar()
                    buffer[3] = tempInt.toChar()
                    VoiPassFragmentContent.expandKey(key)
                    // Block i fills chars i*2 to i*2+3.
                    buffer.copyInto(result, i * 2)
                    i += 2
                }
                // numChars larger than result.size makes the String constructor throw.
                output[0] = String(result, 0, numChars)
            }

            /**
             * Stays null until initKeys runs.
             */
            var encodedKeys: IntArray? = null
            fun initKeys() {
                // placeholder for the 18-word string key
                encodedKeys = IntArray(18)
            }
        }

        /**
         * Called from the companion init, so the keys exist before the first decodeString call.
         */
        private fun initStatics() {
            callParity = 1
            StringDecoder.initKeys()
            callParity = (callCounter + 1) % 128
        }

        init {
            initStatics()
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onCreate(): Boolean {
        callParity = (callCounter + 19) % 128
        val firstData = intArrayOf(2107485764, -1361270438)
        // The shift gives 0 for any delay below 65536, making the length 2.
        val firstLength = 2 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
        val firstOut = arrayOfNulls<Any>(1)
        StringDecoder.decodeString(firstData, firstLength, firstOut)
        (firstOut[0] as String).intern()
        val secondData = intArrayOf(1628106407, -1561305127, 510535639, 1317568137, 1218863653, -78705746, -1487719987, -2005701208)
        val maxVolume = AudioTrack.getMaxVolume()
        // A positive max volume gives 15 of the 16 chars decoded from secondData's eight ints.
        // Zero gives all 16.
        val secondLength = 16 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val secondOut = arrayOfNulls<Any>(1)
        StringDecoder.decodeString(secondData, secondLength, secondOut)
        (secondOut[0] as String).intern()
        // The parity of stateCounter + 45 decides between throwing and creating the singleton.
        val step = IncodeWelcome.stateCounter + 45
        IncodeWelcome.stateParity = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        // The singleton is created only once. context!! throws if the provider has no attached
        // context.
        if (IncodeWelcome.instance == null) {
            IncodeWelcome.instance = IncodeWelcome(context!!.applicationContext as Application)
        }
        IncodeWelcome.stateParity = (IncodeWelcome.stateCounter + 57) % 128
        callCounter = (callParity + 29) % 128
        // Returning true tells the platform the provider loaded.
        return true
    }

    /**
     * Never returns a MIME type. It returns null only when step is even and innerStep is odd.
     */
    override fun getType(uri: Uri): Nothing? {
        val step = callParity + 121
        callCounter = step % 128
        val parity = step % 2
        val innerStep = callCounter + 103
        callParity = innerStep % 128
        if (innerStep % 2 == 0) {
            val crash = 28 / 0
        }
        if (parity != 0) {
            throw NullPointerException()
        }
        return null
    }

    /**
     * Returns null only when step is odd and innerStep is even. No row is stored.
     */
    override fun insert(uri: Uri, values: ContentValues?): Nothing? {
        val step = callCounter + 7
        callParity = step % 128
        val parity = step % 2
        callParity = (callCounter + 33) % 128
        val innerStep = callParity + 109
        callCounter = innerStep % 128
        if (innerStep % 2 != 0) {
            val crash = 2 / 0
        }
        if (parity == 0) {
            throw NullPointerException()
        }
        return null
    }

    /**
     * Always reports zero rows changed. It only advances callParity.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        callParity = (callCounter + 41) % 128
        return 0
    }

    /**
     * result is 1 when step is even and 0 otherwise. It is returned only when next is even.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val step = callCounter + 111
        callParity = step % 128
        val result = if (step % 2 == 0) 1 else 0
        val next = callParity + 55
        callCounter = next % 128
        if (next % 2 != 0) {
            val crash = 49 / 0
        }
        return result
    }

    /**
     * Never returns a Cursor. It returns null only when step is even and innerStep is odd.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Nothing? {
        val step = callParity + 123
        callCounter = step % 128
        val parity = step % 2
        callCounter = (callParity + 43) % 128
        val innerStep = callCounter + 35
        callParity = innerStep % 128
        if (innerStep % 2 == 0) {
            throw NullPointerException()
        }
        if (parity != 0) {
            throw NullPointerException()
        }
        return null
    }
}
