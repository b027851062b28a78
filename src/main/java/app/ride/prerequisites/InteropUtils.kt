/*
 * Gathers helpers that share no state: camera and texture geometry, Room and SQLite plumbing,
 * polymorphic serializer lookup and byte escaping. The file-level suppression lets these helpers
 * reach library members that are not public. For database work, executeInTransactionBlocking wraps
 * executeInTransactionSuspending, which asks getCoroutineContextFor where to run and then hands a
 * pooled connection to the caller's function, inside a transaction if one was asked for.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ride.prerequisites

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Rect
import android.opengl.Matrix
import androidx.compose.ui.node.LayoutNode
import androidx.room.PooledConnection
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.room.Transactor
import androidx.room.coroutines.runBlockingUninterruptible
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.execSQL
import app.camera2.ImageProxyInfo
import bytestring.ByteStringSource
import crop.CropRegion
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.min

// Maps the crop rectangle from preview coordinates into the analyzed image's coordinates.
fun CropRegion.mapCropRectToImage(imageToAnalyze: ImageProxyInfo): Rect? {
    val viewWidth: Int = previewRect.width()
    val viewHeight: Int = previewRect.height()
    // A zero-sized preview would make the ratios below divide by zero, so no mapping is returned.
    if (viewWidth == 0 || viewHeight == 0) {
        return null
    }
    var w: Int = imageToAnalyze.height
    var h: Int = imageToAnalyze.width
    val rotationDegrees: Int = imageToAnalyze.rotationDegrees
    // After this swap, w and h are the image's width and height as seen in the preview's
    // orientation: unrotated images keep width and height, while 90 or 270 degree images have them
    // exchanged.
    if (rotationDegrees != 90 && rotationDegrees != 270) {
        val temp: Int = w
        w = h
        h = temp
    }
    val wRatio: Double = w.toDouble() / viewWidth.toDouble()
    val hRatio: Double = h.toDouble() / viewHeight.toDouble()
    // The smaller ratio scales the preview to fit the image along one axis; the other axis has
    // leftover image that is split evenly as padding. Example: image 640x480 at 0 degrees, preview
    // 320x320, gives wRatio 2, hRatio 1.5, minRatio 1.5 and paddingX (640 - 480) / 2 = 80.
    val minRatio: Double = min(wRatio, hRatio)
    var paddingX: Double = 0.0
    var paddingY: Double = 0.0
    if (wRatio > hRatio) {
        paddingX = (w.toDouble() - viewWidth.toDouble() * minRatio) / 2.0
    } else {
        paddingY = (h.toDouble() - viewHeight.toDouble() * minRatio) / 2.0
    }
    // Continuing the example, a crop at the preview's top-left, 100 pixels square, gives left 80,
    // top 0 and a size of 150, so Rect(80, 0, 230, 150).
    val left: Double = (cropRect.left - previewRect.left) * minRatio + paddingX
    val top: Double = (cropRect.top - previewRect.top) * minRatio + paddingY
    val cropWidth: Double = cropRect.width() * minRatio
    val cropHeight: Double = cropRect.height() * minRatio
    if (rotationDegrees != 90 && rotationDegrees != 270) {
        return Rect(left.toInt(), top.toInt(), (left + cropWidth).toInt(), (top + cropHeight).toInt())
    } else {
        // For rotated images x and y are exchanged back so the rectangle is in the image buffer's
        // own axes.
        return Rect(top.toInt(), left.toInt(), (top + cropHeight).toInt(), (left + cropWidth).toInt())
    }
}

fun rotateRect(rotationDegrees: Int, rect: Rect): Rect {
    return when {
        // Only exchanges the x and y coordinates; for example Rect(10, 20, 30, 40) becomes
        // Rect(20, 10, 40, 30). Any other rotation returns the same instance.
        rotationDegrees == 90 || rotationDegrees == 270 -> Rect(rect.top, rect.left, rect.bottom, rect.right)
        else -> rect
    }
}

fun applyVerticalFlipMatrix(modelMatrix: FloatArray) {
    // translateM and scaleM multiply onto the right, so points are first moved down by 0.5,
    // mirrored in y, then moved back, which maps y to 1 - y in the unit square.
    Matrix.translateM(modelMatrix, 0, 0f, 0.5f, 0f)
    Matrix.scaleM(modelMatrix, 0, 1f, -1f, 1f)
    Matrix.translateM(modelMatrix, 0, -0f, -0.5f, 0f)
}

// Rotates around the center of the unit square.
fun applyRotationMatrix(degrees: Float, matrix: FloatArray) {
    Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
    // Same right-multiplication order as the flip: the center moves to the origin, rotates about
    // the z axis, then moves back.
    Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f)
    Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
}

fun dropFtsSyncTriggers(connection: SQLiteConnection) {
    // All names are read and the SELECT statement is closed by use before any DROP runs, so
    // sqlite_master is not changed while it is being read.
    val existingTriggers: List<String> = buildList {
        connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
            while (statement.step()) {
                add(statement.getText(0))
            }
        }
    }
    for (triggerName in existingTriggers) {
        if (triggerName.startsWith("room_fts_content_sync_")) {
            // IF EXISTS keeps the drop from failing if the trigger is already gone.
            connection.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
        }
    }
}

@OptIn(InternalSerializationApi::class)
fun <T : Any> AbstractPolymorphicSerializer<T>.requireDeserializer(decoder: CompositeDecoder, classSimpleName: String?): DeserializationStrategy<T> {
    // throwSubtypeNotRegistered never returns, so the result is never null; a null classSimpleName
    // is passed on to the error.
    return findPolymorphicSerializerOrNull(decoder, classSimpleName) ?: throwSubtypeNotRegistered(classSimpleName, baseClass)
}

@OptIn(InternalSerializationApi::class)
fun <T : Any> AbstractPolymorphicSerializer<T>.requireSerializer(encoder: Encoder, value: T): SerializationStrategy<T> {
    return findPolymorphicSerializerOrNull(encoder, value) ?: run {
        val valueClass = value::class
        // simpleName is null for anonymous classes, so the class's toString is used in the error
        // instead.
        throwSubtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), baseClass)
    }
}

// Picks the context in which a suspending database operation runs.
suspend fun getCoroutineContextFor(db: RoomDatabase, inTransaction: Boolean): CoroutineContext {
    if (db.inCompatibilityMode()) {
        // A TransactionElement in the caller's context means a transaction is already running
        // there; its dispatcher is reused so the work stays on that transaction's thread.
        val transactionElement = coroutineContext[TransactionElement]
        if (transactionElement != null) {
            return db.getQueryContext() + transactionElement.transactionDispatcher
        }
        if (inTransaction) {
            return db.getTransactionContext()
        }
        return db.getQueryContext()
    }
    // Outside compatibility mode the database's own scope context is used, whatever inTransaction
    // says.
    return db.getCoroutineScope().coroutineContext
}

fun isAttachedInLayout(node: LayoutNode): Boolean {
    return node.j != null && (node.parent?.j == null || node.C().b)
}

fun <R> executeInTransactionBlocking(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, function: (PooledConnection) -> R): R {
    // Both checks run before blocking, so a call from the main thread or from inside a suspending
    // transaction fails at once instead of blocking.
    db.assertNotMainThread()
    db.assertNotSuspendingTransaction()
    return runBlockingUninterruptible {
        executeInTransactionSuspending(db, isReadOnly, inTransaction, function)
    }
}

suspend fun <R> executeInTransactionSuspending(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, function: (PooledConnection) -> R): R {
    // An already open compatibility-mode transaction is reused on the current thread.
    if (db.inCompatibilityMode() && db.isOpenInternal && db.inTransaction()) {
        return db.useConnection(isReadOnly) { transactor ->
            if (inTransaction) {
                // Read-only work uses DEFERRED, which takes no lock until the first access; writes
                // use IMMEDIATE, which in SQLite takes the write lock when the transaction begins.
                val type = if (isReadOnly) Transactor.SQLiteTransactionType.DEFERRED else Transactor.SQLiteTransactionType.IMMEDIATE
                transactor.withTransaction(type) { function(this) }
            } else {
                function(transactor)
            }
        }
    }
    // Without an open compatibility transaction, the work moves to the context chosen for this
    // database and transaction flag.
    val context: CoroutineContext = getCoroutineContextFor(db, inTransaction)
    return withContext(context) {
        db.useConnection(isReadOnly) { transactor ->
            if (inTransaction) {
                val type = if (isReadOnly) Transactor.SQLiteTransactionType.DEFERRED else Transactor.SQLiteTransactionType.IMMEDIATE
                transactor.withTransaction(type) { function(this) }
            } else {
                function(transactor)
            }
        }
    }
}

// Copies the rows into memory when the cursor window cannot hold the whole result.
fun queryCursorCopy(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean): Cursor {
    val cursor: Cursor = db.query(sqLiteQuery, null)
    if (maybeCopy && cursor is AbstractWindowedCursor) {
        val count: Int = cursor.count
        // A cursor without a window reports its full count here, so it is never copied.
        val rowsInWindow: Int = if (cursor.hasWindow()) cursor.window.numRows else count
        // Example: 5000 rows with 2000 in the window are copied; 2000 rows that all fit return the
        // original cursor.
        if (rowsInWindow < count) {
            // use closes the original cursor once the copy is filled, so the caller only owns the
            // MatrixCursor.
            val matrixCursor: MatrixCursor = cursor.use { c ->
                val copy = MatrixCursor(c.columnNames, c.count)
                while (c.moveToNext()) {
                    val row = arrayOfNulls<Any?>(c.columnCount)
                    val columnCount: Int = c.columnCount
                    for (i in 0 until columnCount) {
                        row[i] = when (c.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> null
                            Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> c.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> c.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> c.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    copy.addRow(row)
                }
                copy
            }
            return matrixCursor
        }
    }
    return cursor
}

// Escapes bytes like a C string literal, using octal for non-printable bytes.
fun escapeBytesToString(bytes: ByteStringSource): String {
    val builder = StringBuilder(bytes.size())
    var i: Int = 0
    while (i < bytes.size()) {
        val c: Int = bytes.byteAt(i).toInt()
        when (c) {
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> if (c >= 32 && c <= 126) {
                builder.append(c.toChar())
            } else {
                builder.append('\\')
                // Three octal digits, high to low. Example: byte 27 gives 0, 3 and 3, so the
                // output is \033.
                builder.append(((c ushr 6 and 3) + 48).toChar())
                builder.append(((c ushr 3 and 7) + 48).toChar())
                builder.append(((c and 7) + 48).toChar())
            }
        }
        i++
    }
    return builder.toString()
}
