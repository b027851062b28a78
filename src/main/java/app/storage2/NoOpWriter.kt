/*
 * ByteChecker that accepts every array and does nothing with it.
 */
package app.storage2

import app.upload.ByteChecker

class NoOpWriter : ByteChecker {
    override fun accepts(data: ByteArray) = true
}
