/*
 * Encrypts and decrypts single string values with a new key and IV per value, packing the
 * ciphertext, the IV and a wrapped form of the key into one string. Building an instance first
 * stores a storage object from StorageFactory into SharedState and then fills the companion's
 * cipher field. encrypt and decrypt both re-initialise that one Cipher on each call, so an
 * instance must be built first, and every instance shares the same Cipher. Algorithm and
 * transformation names are not literals: the companion's decode routine produces them at run time
 * into a one-slot array. The checked crypto exceptions each method catches are printed and turned
 * into a null result.
 */
package com.telrofen.welcome_sdk.data.secure

import android.content.Context
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.Keep
import crypto.IncodeVerificationViewModel
import crypto.StorageFactory
import crypto.VoiPassFragmentContent
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import state.SharedState

@Keep
open class FieldEncryptor(context: Context, private val encryptHelper: IncodeVerificationViewModel) {
    init {
        try {
            // A failing storage factory is only logged, so construction still goes on to set up
            // the cipher, and SharedState.storage keeps whatever value it already had.
            SharedState.storage = StorageFactory.create(context)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            // Runs even when storage creation failed; if getInstance throws, the shared cipher
            // keeps its old value (null if no instance ever succeeded), and later calls then fail
            // at cipher!! with a NullPointerException that their catch blocks do not cover.
            initCipher()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
    }

    @Throws(GeneralSecurityException::class)
    private fun initCipher() {
        val step = flowSeed + 17
        flowState = step % 128
        val transformation = arrayOfNulls<Any>(1)
        if (step % 2 != 0) {
            decode(null, null, 84 - (ViewConfiguration.getLongPressTimeout() shr 127), "", transformation)
        } else {
            decode(null, null, (ViewConfiguration.getLongPressTimeout() shr 16) + 127, "", transformation)
        }
        // Cipher.getInstance picks the provider implementation for the decoded transformation
        // name; interning only canonicalises the string.
        cipher = Cipher.getInstance((transformation[0] as String).intern())
        val next = flowSeed + 1
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    open fun encrypt(input: String): String? {
        try {
            // A key is requested for every value: the raw bytes feed the SecretKeySpec here, while
            // only the wrapped form is passed to encode, so the raw key bytes are not part of the
            // returned string.
            val keyData: VoiPassFragmentContent = IncodeVerificationViewModel.generateKey()
            val wrappedKey: String = keyData.getWrappedKey()
            val keyBytes: ByteArray = keyData.getKeyBytes()
            // The IV goes into both the cipher parameters and the encoded output, because decrypt
            // reads it back with extractIv.
            val iv: ByteArray = IncodeVerificationViewModel.generateIv()
            val algorithm = arrayOfNulls<Any>(1)
            decode(null, null, 127 - View.resolveSizeAndState(0, 0, 0), "", algorithm)
            val keySpec = SecretKeySpec(keyBytes, (algorithm[0] as String).intern())
            val ivSpec = IvParameterSpec(iv)
            // init resets the shared cipher with this call's key and IV, so leftover state from an
            // earlier encrypt or decrypt does not carry over.
            cipher!!.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            // Kotlin's toByteArray defaults to UTF-8, matching String(plainBytes) in decrypt, so
            // non-ASCII text round-trips.
            val cipherText: ByteArray = cipher!!.doFinal(input.toByteArray())
            // encode joins ciphertext, IV and wrapped key into the single string that decrypt
            // later splits with its three extract calls.
            return IncodeVerificationViewModel.encode(cipherText, iv, wrappedKey)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        }
        val step = flowSeed + 23
        flowState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return null
    }

    open fun decrypt(cipherText: String): String? {
        try {
            // The extract results are nullable; a missing part reaches SecretKeySpec,
            // IvParameterSpec or doFinal, whose IllegalArgumentException or NullPointerException
            // is not among the caught types and propagates.
            val keyBytes: ByteArray? = IncodeVerificationViewModel.extractKey(cipherText)
            val iv: ByteArray? = IncodeVerificationViewModel.extractIv(cipherText)
            val secretValue: ByteArray? = IncodeVerificationViewModel.extractCipherText(cipherText)
            val algorithm = arrayOfNulls<Any>(1)
            decode(null, null, 127 - (ViewConfiguration.getScrollBarSize() shr 8), "", algorithm)
            val secretKeySpec = SecretKeySpec(keyBytes, (algorithm[0] as String).intern())
            val ivSpec = IvParameterSpec(iv)
            cipher!!.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
            val plainBytes: ByteArray = cipher!!.doFinal(secretValue)
            // String(ByteArray) decodes as UTF-8, the same charset encrypt used.
            return String(plainBytes)
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }
        val step = flowState + 77
        flowSeed = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return null
    }


    companion object {
        /**
         * The low 16 bits of this constant unmask table chars, and its low 32 bits, XORed with
         * decodeKeyMask, form the value subtracted from each decoded char.
         */
        private val DECODE_MASK = 0xf8d5a21049551390uL.toLong()
        private var decodeParity = 0
        private var decodeSeed = 1
        private var decodeKeyMask = 0
        private var decodeFromBytes = false
        /**
         * One Cipher held at class level: every constructor reassigns it, and every encrypt or
         * decrypt re-initialises it.
         */
        private var cipher: Cipher? = null
        private var flowSeed = 1
        private var decodeFromChars = false
        private var decodeTable: CharArray? = null
        private val ALGORITHM: String
        private var flowState = 0

        init {
            // The companion initializer runs before any instance exists, so initDecoder has set
            // the flags and table before the first decode call.
            initDecoder()
            val algorithm = arrayOfNulls<Any>(1)
            decode(null, null, 127 - (ViewConfiguration.getJumpTapTimeout() shr 16), "", algorithm)
            ALGORITHM = (algorithm[0] as String).intern()
            val step = flowSeed + 35
            flowState = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        /**
         * Setting decodeFromBytes makes decode take its byte path, since that flag is checked
         * first.
         */
        @JvmStatic
        fun initDecoder() {
            decodeFromChars = true
            decodeFromBytes = true
            decodeKeyMask = 1230312421
            decodeTable = charArrayOf()
        }

        // Decodes a string from the character table into out[0].
        private fun decode(chars: String?, codes: IntArray?, offset: Int, bytesSource: String?, out: Array<Any?>) {
            val bytes: ByteArray? = bytesSource?.toByteArray(charset(""))
            var charCodes: CharArray? = null
            if (chars != null) {
                val step = decodeSeed + 29
                decodeParity = step % 128
                if (step % 2 != 0) {
                    chars.toCharArray()
                    throw NullPointerException()
                }
                charCodes = chars.toCharArray()
            }
            // Entries are unmasked into a new array by XOR with DECODE_MASK, keeping the low 16
            // bits; decodeTable itself is left unchanged.
            var table = decodeTable
            if (table != null) {
                val length = table.size
                val unmasked = CharArray(length)
                var index = 0
                while (index < length) {
                    val step = decodeSeed + 71
                    decodeParity = step % 128
                    if (step % 2 != 0) {
                        unmasked[index] = (table[index].code.toLong() or DECODE_MASK).toInt().toChar()
                        index--
                        continue
                    }
                    unmasked[index] = (table[index].code.toLong() xor DECODE_MASK).toInt().toChar()
                    index++
                }
                table = unmasked
            }
            // Only the low 32 bits survive toInt, and that value is subtracted from each char code
            // looked up in the table.
            val mask = (DECODE_MASK xor decodeKeyMask.toLong()).toInt()
            // Only one source is used, checked in the order bytes, chars, int codes, and each is
            // walked from the end: for an input of length 3, result[0] comes from element 2 and
            // result[2] from element 0.
            if (decodeFromBytes) {
                val length = bytes!!.size
                val result = CharArray(length)
                for (i in 0 until length) {
                    // Bytes are signed, so offset is added to move them into table range, while
                    // the char and int paths subtract offset instead.
                    result[i] = (table!![bytes[length - 1 - i] + offset].code - mask).toChar()
                }
                out[0] = String(result)
                return
            }
            if (decodeFromChars) {
                decodeSeed = (decodeParity + 95) % 128
                val length = charCodes!!.size
                val result = CharArray(length)
                for (i in 0 until length) {
                    decodeParity = (decodeSeed + 111) % 128
                    result[i] = (table!![charCodes[length - 1 - i].code - offset].code - mask).toChar()
                }
                val decoded = String(result)
                decodeSeed = (decodeParity + 39) % 128
                out[0] = decoded
                return
            }
            val length = codes!!.size
            val result = CharArray(length)
            for (i in 0 until length) {
                result[i] = (table!![codes[length - 1 - i] - offset].code - mask).toChar()
            }
            out[0] = String(result)
        }
    }
}
