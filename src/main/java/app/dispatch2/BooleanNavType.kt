/*
 * Navigation argument type for a single Boolean. Parsing accepts only the exact lowercase strings
 * true and false, and reading from a Bundle tells a stored false apart from a key that holds no
 * boolean.
 */
package app.dispatch2

import android.os.Bundle
import app.dorlenex.SharedUtils
import bundles.BundleReader

class BooleanNavType(isNullableAllowed: Boolean) : androidx.navigation.l_2<Boolean>(
    isNullableAllowed
) {
    override fun b(): String = "boolean"

    override fun d(value: String): Boolean {
        return when (value) {
            "true" -> true
            "false" -> false
            else -> throw IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.")
        }
    }

    override fun a(bundle: Bundle, key: String): Boolean? {
        val result = if (bundle.containsKey(key) && !BundleReader.isNull(
            bundle,
            key
        )
        ) {
            val booleanValue = bundle.getBoolean(key, false)
            // Reading with defaults false and then true tells a stored boolean apart from an entry
            // that holds none. A stored true gives true first, and a stored false gives false both
            // times. A first read of false and a second of true means no boolean was found, so
            // SharedUtils.throwMissingSavedState is called.
            if (booleanValue || !bundle.getBoolean(key, true)) {
                booleanValue
            } else {
                SharedUtils.throwMissingSavedState(key)
            }
        } else {
            null
        }

        return result
    }

    override fun e(bundle: Bundle, key: String, value: Boolean) =
        bundle.putBoolean(key, value)
}
