/*
 * Holds one Gson instance that is built the first time gsonLazy.value is read.
 */
package io.bratavo.voi.talvivia.data

import com.google.gson.Gson

internal object GsonHolder {
    val gsonLazy: Lazy<Gson> = lazy {
        Gson()
    }
}
