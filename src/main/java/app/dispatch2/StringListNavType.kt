/*
 * Handles a navigation argument of type list of strings. In a Bundle it is stored as a string
 * array, and null is stored as an explicit null marker. Reading maps both an absent key and that
 * marker back to null.
 */
package app.dispatch2

import android.os.Bundle
import app.dorlenex.BundleErrors
import bundles.BundleReader
import bundles.BundleWriter

class StringListNavType(isNullableAllowed: Boolean) : ArrayNavType<List<String>?>(
    isNullableAllowed
) {
    override fun a(bundle: Bundle, key: String): List<String>? {
        // A key that is present but does not hold a string array goes to throwMissingSavedState.
        return if (!bundle.containsKey(key) || BundleReader.isNull(bundle, key)) {
            null
        } else {
            bundle.getStringArray(key)?.asList()
                ?: BundleErrors.throwMissingSavedState(key)
        }
    }

    override fun b(): String {
        return "List<String>"
    }

    /**
     * The second string is appended to the end: ["a"] and "b" give ["a", "b"], and a null list
     * with "b" gives ["b"].
     */
    override fun c(value: List<String>?, key: String): List<String> {
        return if (value != null) {
            value + listOf(key)
        } else {
            listOf(key)
        }
    }

    /**
     * A single parsed value becomes a one-element list.
     */
    override fun d(value: String): List<String> {
        return listOf(value)
    }

    override val emptyCollection: List<String>
        get() = emptyList()

    override fun e(bundle: Bundle, key: String, value: List<String>?) {
        if (value != null) {
            bundle.putStringArray(key, value.toTypedArray())
        } else {
            BundleWriter.putNull(bundle, key)
        }
    }

    /**
     * Two null lists are equal. A null list and an empty list are not equal.
     */
    override fun g(value: List<String>?, other: List<String>?): Boolean {
        return value?.toTypedArray().contentEquals(other?.toTypedArray())
    }
}
