package app.storage

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/** A store of files by key: get gives the stored file (null when none), put writes one through the writer. */
interface FileStore {
    fun get(options: Key): File?

    fun put(options: Key, event: DiskCache.Writer)
}
