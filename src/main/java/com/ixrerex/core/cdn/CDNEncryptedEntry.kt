/*
 * Pairs a cached file, found in the cache under the path "type/name", with a key and IV, and opens
 * it through AESGCMInputStream on request.
 */
package com.ixrerex.core.cdn

import com.ixrerex.ale.swig.AESGCMInputStream

import java.io.Serializable

data class CDNEncryptedEntry(
    val name: String,
    val key: String,
    val iv: String,
    val type: String,
    private val cache: CDNCache
) : Serializable {

    fun isAssetFile(): Boolean = cache.isAssetFile("$type/$name")

    /**
     * Returns null when the cache has nothing at "type/name"; otherwise key and iv go to the
     * stream as their UTF-8 bytes, unchanged.
     */
    fun getStream(): AESGCMInputStream? =
        cache.get("$type/$name")?.let {
            AESGCMInputStream(
                it,
                key.toByteArray(charset = Charsets.UTF_8),
                iv.toByteArray(charset = Charsets.UTF_8)
            )
        }
}
