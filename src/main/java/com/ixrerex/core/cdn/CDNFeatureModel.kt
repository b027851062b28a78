/*
 * Keeps named encrypted entries built from a JSON array, all backed by one shared CDNCache whose
 * directory and asset manager are exposed here. setup must run before load, has, clean or get can
 * find anything.
 */
package com.ixrerex.core.cdn

import Ik.g

import android.content.res.AssetManager

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel

import java.io.File
import java.io.Serializable

import org.json.JSONArray

@PersistWith("CDNFeatureModel")
class CDNFeatureModel : StaticModel, Serializable {
    private val cache = CDNCache()
    private val entries = mutableMapOf<String, CDNEncryptedEntry>()

    fun setup(jsonData: JSONArray) {
        // Entries from an earlier setup call do not survive.
        entries.clear()

        // setup json array entries
        for (i in 0 until jsonData.length()) {
            val item = jsonData.getJSONObject(i)
            val name = item.getString("name")
            val file = item.getString("file")
            val key = item.getString("key")
            val iv = item.getString("iv")

            // Positional arguments make the JSON "file" the entry's name and the JSON "name" its
            // type, so its cache path "name/file" matches the one load, has and clean build.
            entries[name] = CDNEncryptedEntry(file, key, iv, name, cache)

            // clean out unwanted files
            if (!has(item.getString("name"))) {
                cache.remove(item.getString("name"))
            }
        }

        // clean up unused / old files from the resource dir
        val fileList = directory.list()
        if (fileList != null) {
            val unwantedFiles = fileList.filter { fileName -> !entries.containsKey(fileName) }
            unwantedFiles.forEach { fileName ->
                // this is not an entry so we delete it
                g.e(File(directory, fileName))
            }
        }
    }

    /**
     * maxWaitTime defaults to 30000; an unknown name yields null and loads nothing.
     */
    fun load(name: String, maxWaitTime: Int = 30 * 1000): Unit? =
        entries[name]?.let { entry ->
            cache.load(entry.name, "$name/${entry.name}", maxWaitTime)
        }

    fun clean(name: String): Unit? =
        entries[name]?.let { entry ->
            cache.remove("$name/${entry.name}")
        }

    fun has(name: String): Boolean =
        entries[name]?.let { entry -> cache.has("$name/${entry.name}") } ?: false

    operator fun get(name: String): CDNEncryptedEntry? = entries[name]

    /**
     * Setting this changes the cache that every entry shares.
     */
    var assetManager: AssetManager?
        get() = cache.getAssetManager()
        set(value) {
            cache.setAssetManager(value)
        }

    var directory: File
        get() = cache.getDirectory()
        set(value) {
            cache.setDirectory(value)
        }
}
