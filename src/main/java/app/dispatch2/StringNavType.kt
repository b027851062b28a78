/*
 * Handles a nullable string navigation argument, both in Bundles and in URI text. Null is written
 * as a bundle null marker or as the literal "null".
 */
package app.dispatch2

import android.net.Uri
import android.os.Bundle
import bundles.BundleReader
import bundles.BundleWriter

class StringNavType(isNullableAllowed: Boolean) : androidx.navigation.l_2<String?>(
    isNullableAllowed
) {
    override fun a(bundle: Bundle, key: String): String? {
        // An absent key and the null marker both read back as null.
        return if (!bundle.containsKey(key) || BundleReader.isNull(bundle, key)) {
            null
        } else {
            BundleReader.getString(bundle, key)
        }
    }

    override fun b(): String {
        return "string"
    }

    override fun d(value: String): String? {
        // The text "null" always parses to null, so a real string "null" cannot come through this
        // path.
        return if (value == "null") null else value
    }

    override fun e(bundle: Bundle, key: String, value: String?) {
        if (value != null) {
            BundleWriter.putString(key, value, bundle)
        } else {
            BundleWriter.putNull(bundle, key)
        }
    }

    /**
     * The value is percent-encoded with Uri's default allowed characters. Null becomes "null",
     * which d parses back to null.
     */
    override fun f(value: String?): String {
        return if (value != null) {
            Uri.encode(value, null)
        } else {
            "null"
        }
    }
}
