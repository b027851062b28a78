/*
 * Keeps upload tasks keyed by file path in insertion order and drops the oldest entry once more
 * than 100 are held.
 */
package upload

import java.util.LinkedHashMap
import upload.DirectFileUploader.FilePath
import upload.DirectFileUploader.UploadTask

/**
 * A map that limits the number of entries to 100.
 */
internal class BoundedTaskMap : LinkedHashMap<FilePath, UploadTask>() {
    /**
     * Each lookup and removal rebuilds the key from its path string, so matching rests on that
     * string alone.
     */
    override fun containsKey(key: FilePath) = super.containsKey(FilePath(key.filePath))

    override fun get(key: FilePath) = super.get(FilePath(key.filePath))

    override fun getOrDefault(key: FilePath, defaultValue: UploadTask) = super.getOrDefault(FilePath(key.filePath), defaultValue)

    override fun remove(key: FilePath) = super.remove(FilePath(key.filePath))

    override fun remove(key: FilePath, value: UploadTask) = super.remove(FilePath(key.filePath), value)

    /**
     * LinkedHashMap calls this after each insertion; at size 101 it returns true and the
     * first-inserted task is dropped, leaving 100.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<FilePath, UploadTask>?) = this.size > 100
}
