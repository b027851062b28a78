/*
 * Tests one value, with a ByteChecker passed in as configuration.
 */
package app.storage2

import app.upload.ByteChecker

internal interface EntryFilter<T> {
    fun accept(config: ByteChecker, value: T): Boolean
}
