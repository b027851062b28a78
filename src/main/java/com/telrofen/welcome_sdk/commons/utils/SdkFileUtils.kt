package com.telrofen.welcome_sdk.commons.utils

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.stream.DecodeState
import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Date
import reflection.MethodCache

/**
 * A collection of file related utilities.
 */
internal object SdkFileUtils {

    private var keyBytes: ByteArray? = null
    private var keyOffset: Int = 0
    private var xorKey: Long = 0L

    init {
        initKey()
        initSeed()
    }

    /**
     * Rebuilds a method name from [keyBytes] for the reflective lookups in [decryptString].
     */
    @JvmStatic
    private fun decodeString(indexSeed: Int, valueSeed: Short, lengthSeed: Byte): String {
        var value = valueSeed * 3 + 116
        val source = keyBytes
        val length = 1 - lengthSeed * 4
        var index = 3 - indexSeed * 4
        val out = ByteArray(length)
        var position = 0
        if (source == null) {
            value = -index + value
        }
        while (true) {
            index++
            val next = position + 1
            out[position] = value.toByte()
            if (next == length) {
                return java.lang.String(out, 0).toString()
            }
            value = -source!![index] + value
            position = next
        }
    }

    /**
     * Decodes [encoded] with the given [seed] and stores the result in `out[0]`.
     */
    @JvmStatic
    private fun decryptString(seed: Int, encoded: String, out: Array<Any?>) {
        val chars = encoded.toCharArray()
        val state = DecodeState()
        state.seed = seed
        val length = chars.size
        val values = LongArray(length)
        state.index = 0

        while (state.index < chars.size) {
            val position = state.index
            val ch = chars[position]
            val value: Long
            try {
                var method = MethodCache.getCached(1713784714)
                if (method == null) {
                    val first = 27 - View.getDefaultSize(0, 0)
                    val second = 560 - SystemClock.uptimeMillis().compareTo(0L)
                    val third = (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                    val nameSeed = keyBytes!![1]
                    method = MethodCache.resolve(
                        first,
                        second,
                        third,
                        233665109,
                        decodeString(nameSeed.toInt(), nameSeed.toShort(), nameSeed),
                        arrayOf(Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                    )
                }
                value = (method as Method).invoke(null, ch.code, state, state) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            values[position] = value xor (xorKey xor 0xd1e964be80e47230uL.toLong())
            try {
                var method = MethodCache.getCached(1896925609)
                if (method == null) {
                    val first = 18 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val second = 314 - TextUtils.getCapsMode("", 0, 0)
                    val third = (TextUtils.getTrimmedLength("") + 56939).toChar()
                    val nameSeed = keyBytes!![1]
                    method = MethodCache.resolve(
                        first,
                        second,
                        third,
                        450624630,
                        decodeString(nameSeed.toInt(), (nameSeed + 1).toByte().toShort(), nameSeed),
                        arrayOf(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        val chars1 = CharArray(length)
        state.index = 0

        while (state.index < chars.size) {
            val position = state.index
            chars1[position] = values[position].toInt().toChar()
            try {
                var method = MethodCache.getCached(1896925609)
                if (method == null) {
                    val first = TypedValue.complexToFloat(0).compareTo(0.0f) + 18
                    val second = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 313
                    val third = (Color.green(0) + 56939).toChar()
                    val nameSeed = keyBytes!![1]
                    method = MethodCache.resolve(
                        first,
                        second,
                        third,
                        450624630,
                        decodeString(nameSeed.toInt(), (nameSeed + 1).toByte().toShort(), nameSeed),
                        arrayOf(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        out[0] = String(chars1)
    }

    @JvmStatic
    fun initKey() {
        keyBytes = byteArrayOf()
        keyOffset = 108
    }

    @JvmStatic
    fun initSeed() {
        xorKey = 610648065809574722L
    }

    /**
     * Returns the hash of the file contents for the given digest [algorithm].
     */
    @JvmStatic
    private fun computeDigest(file: File, algorithm: String): String {
        val buffer = ByteArray(8192)
        val digest = MessageDigest.getInstance(algorithm)
        FileInputStream(file).use { stream ->
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("", transform = ByteFormatter)
    }

    @JvmStatic
    private fun computeSha256(file: File): String {
        return computeDigest(file, "SHA-256")
    }

    /**
     * Returns the root storage directory of the SDK, as resolved by [resolveStorageDir]
     * without any folder.
     *
     * @param application the current [Application]
     * object
     * @return File object representing the directory
     */
    @JvmStatic
    fun getDefaultStorageDir(application: Application): File {
        return resolveStorageDir(application, null, null)
    }

    /**
     * Attempts to resolve a directory, within the sdk, using either external (to the application
     * private data) storage or, if external storage is unavailable, fall back to internal storage.
     *
     * @param application   the current [Application]
     * object
     * @param folder        optional folder passed to the external files dir or created under the internal files dir
     * @param legacyFolder  optional folder to create under the resolved directory
     * @return A [File] for the resolved directory
     */
    @JvmStatic
    fun resolveStorageDir(
        application: Application,
        folder: String?,
        legacyFolder: String?
    ): File {
        var rootDir: File? = null
        if (isExternalStorageMounted()) {
            try {
                rootDir = application.getExternalFilesDir(folder)
            } catch (e: Exception) {
                Timber.e(e, "Error getting external files directory.")
            }
        } else {
            Timber.w("External storage not writable")
        }

        if (rootDir == null) {
            Timber.w("External storage is unavailable. Falling back to internal storage")
            rootDir = application.filesDir
            if (folder != null) {
                rootDir = File(rootDir, folder)
            }
        }

        val selectedDir: File = if (legacyFolder != null) {
            File(rootDir, legacyFolder)
        } else {
            rootDir
        }

        if (!selectedDir.exists() && !selectedDir.mkdirs()) {
            Timber.e("Failed to create folder path: %s", selectedDir.absolutePath)
        }

        return selectedDir
    }

    /**
     * Returns true if the external storage is mounted and writable.
     *
     * @return boolean if the external storage is mounted AND writable
     */
    @JvmStatic
    private fun isExternalStorageMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * Makes sure the model file [fileName] in [directory] matches [expectedChecksum], copying it
     * from the raw resource [rawResId] when it is missing or outdated.
     */
    @JvmStatic
    fun prepareModelFile(
        application: Application,
        directory: File,
        fileName: String,
        expectedChecksum: String,
        rawResId: Int
    ): File {
        val modelFile = File(directory, fileName)
        var needsCopy = true
        if (modelFile.exists()) {
            val currentChecksum = computeSha256(modelFile)
            if (currentChecksum == expectedChecksum) {
                Timber.d("Model already exists and is up to date: %s", fileName)
            }
            if (currentChecksum != expectedChecksum) {
                Timber.d("Model already exists but needs to be updated (wrong checksum): %s", fileName)
                Timber.d("Current model checksum:  %s", currentChecksum)
                Timber.d("Expected model checksum: %s", expectedChecksum)
            } else {
                needsCopy = false
            }
        } else {
            Timber.d("Model does not exist: %s", fileName)
        }
        if (needsCopy) {
            Timber.d("Copying model: %s", fileName)
            copyRawResource(application, rawResId, modelFile.path)
            val copiedChecksum = computeSha256(modelFile)
            if (copiedChecksum != expectedChecksum) {
                throw IncodeGenericError(
                    "Model checksum does not match after copying: " + fileName +
                        ". Expected: " + expectedChecksum + ", Actual: " + copiedChecksum
                )
            }
            Timber.d("Model has been updated successfully: %s", fileName)
            return modelFile
        }
        return modelFile
    }

    /**
     * Returns the images dir, creating it if needed, or null if it could not be created.
     */
    @JvmStatic
    fun getImagesDir(application: Application): File? {
        val filesDir = application.filesDir
        val holder = arrayOfNulls<Any>(1)
        decryptString(5262 - SystemClock.elapsedRealtime().compareTo(0L), "", holder)
        val imagesDir = File(filesDir, (holder[0] as String).intern())
        if (!imagesDir.exists()) {
            if (!imagesDir.mkdirs()) {
                Timber.e("Failed to fully create internal images dir: %s", imagesDir.absolutePath)
                return null
            }
        }
        return imagesDir
    }

    /**
     * Copies the raw resource [i] into the file at path [s].
     */
    @JvmStatic
    @Throws(IOException::class)
    private fun copyRawResource(context: Context, i: Int, s: String) {
        context.resources.openRawResource(i).use { input ->
            FileOutputStream(s).use { output ->
                val buffer = ByteArray(1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read <= 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
            }
        }
    }

    /**
     * Returns the file with the given `fileName` under the given `dir`.
     */
    @JvmStatic
    fun getChildFile(dir: File, fileName: String): File {
        return File(dir, fileName)
    }

    /**
     * Creates the name for a JPEG image file with the current timestamp.
     */
    @JvmStatic
    fun createJpegFileName(): String {
        return "JPEG_" + Date().time + ".jpeg"
    }

    /**
     * Deletes the file [fileName] from the repository's images directory.
     */
    @JvmStatic
    private fun deleteImage(repository: IncodeWelcomeRepository, fileName: String) {
        deleteFileSafely(arrayOf<Any?>(File(repository.imagesDirectory.path + "/" + fileName)))
    }

    /**
     * Gets the resource files length in MB.
     */
    @JvmStatic
    fun getResourceSizeMb(context: Context, resourceId: Int): Double {
        return try {
            context.resources.openRawResource(resourceId).use { inputStream ->
                inputStream.available().toLong() / 1.048576E6
            }
        } catch (e: IOException) {
            Timber.e(e)
            0.0
        }
    }

    /**
     * Copies the file in `args[0]` into the stream in `args[1]`.
     */
    @JvmStatic
    private fun copyChannel(args: Array<Any?>): Boolean {
        val file = args[0] as File
        val output = args[1] as FileOutputStream
        return try {
            FileInputStream(file).use { input ->
                val source = input.channel
                val target = output.channel
                source.transferTo(0L, source.size(), target)
            }
            true
        } catch (e: IOException) {
            Timber.e(e)
            false
        }
    }

    /**
     * Deletes the given file and all of its contents.
     */
    fun deleteRecursive(file: File) {
        if (!file.isDirectory) {
            file.delete()
            return
        }
        val files = file.listFiles() ?: emptyArray<File>()
        for (child in files) {
            deleteRecursive(child)
        }
        file.delete()
    }

    /**
     * Deletes the file in `args[0]` if it exists, returning whether it was deleted.
     */
    @JvmStatic
    private fun deleteFileSafely(args: Array<Any?>): Boolean {
        val file = args[0] as File
        return try {
            if (file.exists()) {
                file.delete()
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Returns the display name of a `content` uri or the file name of a `file` uri.
     */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        when (uri.scheme) {
            "content" -> {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    return cursor.use {
                        val columnIndex = it.getColumnIndex("_display_name")
                        if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else null
                    }
                }
            }
            "file" -> {
                val path = uri.path ?: return null
                return File(path).name
            }
        }
        return null
    }

    /**
     * Replaces the given file with the given bytes.
     */
    @JvmStatic
    fun writeBytesToFile(bytes: ByteArray?, file: File): File {
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { stream ->
                if (bytes != null) {
                    stream.write(bytes)
                }
            }
        } catch (e: Exception) {
            when (e) {
                is FileNotFoundException, is IOException -> Timber.log(6, e)
            }
        }
        return file
    }

    /**
     * Deletes the temporary files kept in the repository's images directory.
     */
    @JvmStatic
    fun deleteTemporaryFiles(repository: IncodeWelcomeRepository) {
        val holder0 = arrayOfNulls<Any>(1)
        decryptString(40009 - (ViewConfiguration.getTapTimeout() shr 16), "", holder0)
        val name0 = (holder0[0] as String).intern()
        val holder1 = arrayOfNulls<Any>(1)
        decryptString(11467 - (android.os.Process.myPid() shr 22), "", holder1)
        val name1 = (holder1[0] as String).intern()
        val holder2 = arrayOfNulls<Any>(1)
        decryptString(31468 - TextUtils.lastIndexOf("", '0'), "", holder2)
        val name2 = (holder2[0] as String).intern()
        val holder3 = arrayOfNulls<Any>(1)
        decryptString(27180 - SystemClock.currentThreadTimeMillis().compareTo(-1L), "", holder3)
        val name3 = (holder3[0] as String).intern()
        val holder4 = arrayOfNulls<Any>(1)
        decryptString(ExpandableListView.getPackedPositionType(0L) + 30593, "", holder4)
        val name4 = (holder4[0] as String).intern()
        val holder5 = arrayOfNulls<Any>(1)
        decryptString(58451 - (ViewConfiguration.getJumpTapTimeout() shr 16), "", holder5)
        val name5 = (holder5[0] as String).intern()
        val holder6 = arrayOfNulls<Any>(1)
        decryptString(TextUtils.indexOf("", '0') + 30254, "", holder6)
        val name6 = (holder6[0] as String).intern()

        val fileNames = listOf(
            name0,
            "video_selfie_temp_video.mp4",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            name1,
            name2,
            name3,
            name4,
            name5,
            name6
        )
        for (fileName in fileNames) {
            deleteImage(repository, fileName)
        }
    }

    /**
     * Returns the file contents encoded as Base64 without line wrapping.
     */
    @JvmStatic
    fun encodeToBase64(file: File): String {
        return Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }

    /**
     * Read all bytes from an [InputStream], returning the result as a `byte[]`.
     * The stream is not closed.
     *
     * @param in An [InputStream] to read.
     * @return The bytes read.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readAllBytes(`in`: InputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (true) {
            val read = `in`.read(buffer)
            if (read == -1) {
                break
            }
            byteArrayOutputStream.write(buffer, 0, read)
        }
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Copies the given src file to the given dest file in a synchronous manner.
     *
     * @return `true` if the copy was successful and `false` otherwise
     */
    @JvmStatic
    fun copyFile(src: File, dest: File): Boolean {
        return try {
            FileOutputStream(dest).use { output ->
                copyChannel(arrayOf<Any?>(src, output))
            }
        } catch (ioException: IOException) {
            Timber.e(ioException)
            false
        }
    }

    /**
     * Deletes the given file if it exists.
     */
    @JvmStatic
    fun deleteFile(file: File): Boolean {
        return deleteFileSafely(arrayOf<Any?>(file))
    }

    /**
     * Copies the contents behind the given uri to the given file.
     *
     * @param sourceFileUri uri to read from
     * @param destFile place to store the contents
     * @return destFile
     */
    @JvmStatic
    fun copyUriToFile(context: Context, sourceFileUri: Uri, destFile: File): File {
        val contentResolver = context.contentResolver
        try {
            val inputStream = contentResolver.openInputStream(sourceFileUri) ?: return destFile
            inputStream.use { input ->
                FileOutputStream(destFile).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return destFile
    }

    /**
     * Returns the SHA-256 checksum of the given file.
     */
    @JvmStatic
    fun getChecksum(file: File): String {
        return computeSha256(file)
    }

    /**
     * Deletes the file with the given name under the given directory.
     */
    @JvmStatic
    fun deleteChildFile(dir: File, fileName: String): Boolean {
        return deleteFileSafely(arrayOf<Any?>(File(dir, fileName)))
    }

    /**
     * Copies the given file into the given stream.
     */
    @JvmStatic
    private fun copyToStream(file: File, stream: FileOutputStream): Boolean {
        return copyChannel(arrayOf<Any?>(file, stream))
    }
}
