/*
 * Reads each chunk from the wrapped stream into a reusable scratch buffer, runs it through an
 * AESGCM cipher that is configured once at construction, and writes the output into the caller's
 * array. When the wrapped stream reports end of input, the cipher's finish output is returned
 * once, and later reads return -1.
 */
package com.ixrerex.ale.swig

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

/**
 * [FilterInputStream] that passes the data read from the wrapped stream through [AESGCM].
 */
class AESGCMInputStream(input: InputStream, key: ByteArray, iv: ByteArray) : FilterInputStream(input) {

    val input: InputStream = input
    val cipher: AESGCM = AESGCM()

    init {
        cipher.setKey(key)
        cipher.setIV(iv)
        cipher.setMode(0)
        cipher.init()
    }

    var finished: Boolean = false
    var buffer: ByteArray = ByteArray(0)

    override fun available(): Int {
        return input.available()
    }

    override fun close() {
        input.close()
    }

    override fun markSupported(): Boolean {
        return false
    }

    override fun skip(num: Long): Long {
        return input.skip(num)
    }

    @Throws(IOException::class)
    override fun read(buf: ByteArray): Int {
        return read(buf, 0, buf.size)
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        var offset = offset
        var length = length
        // The scratch buffer only grows, so it always fits the largest length requested so far.
        if (this.buffer.size < length) {
            this.buffer = ByteArray(length)
        }

        val read = input.read(this.buffer, 0, length)
        if (read != -1) {
            // The returned count comes from update's result, not from the number of bytes read.
            length = cipher.update(this.buffer, read, buffer, offset)
        } else if (finished) {
            length = -1
        } else {
            // Setting the flag before finish ensures finish runs once, on the first read that hits
            // end of input.
            finished = true
            length = cipher.finish(buffer, offset)
        }
        return length
    }
}
