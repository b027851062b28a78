package app.compat

import android.os.Bundle

/**
 * Builds a Bundle from key/value pairs, each value put with the type it has (androidx bundleOf).
 */
object BundleBuilder {

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
