/*
 * Defines a throwable that carries a message and a numeric error code; the public constructor
 * fills in both. decode turns an encoded string into text in two passes over one shared
 * DecodeState. In each pass it calls static methods that it resolves by reflection through
 * MethodCache, with method names built by decodeName. unwrapped surrounds every reflective call,
 * so a failure inside an invoked method is rethrown as its own exception rather than as a wrapper.
 */
package com.telrofen.welcome_sdk.data.remote.error

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.lorrivel.stream.DecodeState
import java.lang.reflect.Method
import reflect.MethodCache

data class ScanFacesNotFoundError private constructor(
    override val message: String,
    val errorCode: Int
) : Throwable() {

    /**
     * Every instance made through this constructor has errorCode 2, and its message comes from
     * decode with the key computed on this line.
     */
    constructor() : this(decode(TextUtils.getTrimmedLength("") + 50497, ""), 2)

    /**
     * Replaces the generated data-class toString with a fixed label that still lists message and
     * errorCode.
     */
    override fun toString(): String =
        "ScanFacesNotFoundServerError(message=$message, errorCode=$errorCode)"

    private companion object {
        private val nameTable: ByteArray? = byteArrayOf()
        private const val NAME_SEED = 4
        private const val XOR_SEED = 5250433930092746719L

        /** Builds the name of a reflectively resolved cipher method from [nameTable]. */
        private fun decodeName(seed: Byte, count: Int, start: Short): String {
            // The output length is 1 - 2 * count. Both call sites pass count 0, so the result has
            // one byte and the loop returns on its first pass without reading the table.
            val length = 1 - count * 2
            val table = nameTable
            var value = seed * 3 + 116
            var index = start + 4
            val out = ByteArray(length)
            var position = 0
            if (table == null) {
                value += -index
            }
            while (true) {
                index++
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    // Each byte is taken as an unsigned char (high byte 0)
                    return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
                }
                // Each later byte is the previous value minus the table entry at the running
                // index, which is start + 5 on its first use.
                value += -table!![index]
                position = next
            }
        }

        /** Runs a reflective call and rethrows the underlying cause of a failure. */
        private inline fun <T> unwrapped(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException; rethrowing the cause surfaces the original, and a
                // throwable with no cause is rethrown unchanged.
                throw e.cause ?: e
            }

        /** Decodes an encoded string with the key-driven reflective cipher. */
        fun decode(key: Int, encoded: String): String {
            val chars = encoded.toCharArray()
            val state = DecodeState()
            // The key and the index live in one DecodeState that both reflective methods receive,
            // so all position and key state is shared across the loop.
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // The loop never increments index itself; it ends only once the second reflective
            // method moves state.index past the last character.
            while (state.index < chars.size) {
                val position = state.index
                val code = chars[position]
                val value = unwrapped {
                    // Reflection runs only when the cache returns null for this id; otherwise the
                    // stored Method is reused.
                    var method: Any? = MethodCache.get(1713784714)
                    if (method == null) {
                        val nameSeed = (NAME_SEED - 4).toByte()
                        val nameCount = nameSeed
                        // The resolved static method takes the character code and the state twice,
                        // matching the Int, Any, Any parameter list, and its result is cast to
                        // Long below.
                        method = MethodCache.resolve(
                            KeyEvent.normalizeMetaState(0) + 27,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 559,
                            View.resolveSize(0, 0).toChar(),
                            233665109,
                            decodeName(nameSeed, nameCount.toInt(), (nameCount - 1).toByte().toShort()),
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, code.code, state, state) as Long
                }
                // The stored value is the returned Long XORed with the mask XOR_SEED xor the
                // literal, which is recomputed for each character.
                values[position] = value xor (XOR_SEED xor 0xd1e964be80e47230uL.toLong())
                // Advances the decode state to the next character
                unwrapped {
                    var method: Any? = MethodCache.get(1896925609)
                    if (method == null) {
                        val nameSeed = (NAME_SEED - 3).toByte()
                        val nameCount = (nameSeed - 1).toByte()
                        method = MethodCache.resolve(
                            18 - Gravity.getAbsoluteGravity(0, 0),
                            Color.red(0) + 314,
                            (56939 - TextUtils.getOffsetAfter("", 0)).toChar(),
                            450624630,
                            decodeName(nameSeed, nameCount.toInt(), (nameCount - 1).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            val decoded = CharArray(length)
            // Resetting the index lets the same advance method walk the string again, so the
            // second pass visits the same positions as the first.
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                // toInt keeps the low 32 bits and toChar keeps the low 16 bits, so a stored 65601
                // (0x10041) yields code unit 65.
                decoded[position] = values[position].toInt().toChar()
                // Advances the decode state to the next character
                unwrapped {
                    // Uses the same cache id as the advance step in the first pass.
                    var method: Any? = MethodCache.get(1896925609)
                    if (method == null) {
                        val nameSeed = (NAME_SEED - 3).toByte()
                        val nameCount = (nameSeed - 1).toByte()
                        method = MethodCache.resolve(
                            AndroidCharacter.getMirror('0').code - 30,
                            313 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 56940).toChar(),
                            450624630,
                            decodeName(nameSeed, nameCount.toInt(), (nameCount - 1).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            return String(decoded)
        }
    }
}
