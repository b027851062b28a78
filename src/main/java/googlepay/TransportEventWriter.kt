/*
 * Three unrelated callbacks share this class, and each casts the untyped owner, input and extra to
 * the types it expects. Which method may be called therefore depends on how the instance was
 * built, and a mismatch throws ClassCastException. attachCompleter registers a camera capture
 * callback. apply writes one transport event into the SQLite store, respecting its size cap.
 * onResult builds a Google Pay client from a setup response and launches the payment sheet.
 */
package googlepay

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.camera.core.CameraInfo
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.InternalCameraInfo
import data.DataResult
import data.ResultListener
import executors.CameraExecutors
import metrics.DroppedEvent
import payment.BrainTreeGooglePayInitSetupResponse
import priority.mapping.PriorityMapping
import purchase.ClientConfig
import purchase.GooglePayClient
import purchase.PriceMode
import purchase.PurchaseFlowStatus
import purchase.TotalPriceStatus
import storage.SQLiteEventStore
import app.util2.MessageEntry
import transport.TransportEvent
import java.util.Arrays
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.min

class TransportEventWriter(
    private val owner: Any,
    private val input: Any,
    private val extra: Any,
) : ResultListener,
    SQLiteEventStore.Function<SQLiteDatabase, Long>,
    CallbackToFutureAdapter.Resolver<Any> {
    @Throws(Exception::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        val cameraInfo = input as CameraInfo
        // Expects input to be a CameraInfo that is also an InternalCameraInfo.
        val captureCallback = androidx.camera.view.d_2(completer, cameraInfo)
        // The same callback is added to extra's list and registered on the camera, so both hold a
        // reference to it.
        @Suppress("UNCHECKED_CAST")
        (extra as ArrayList<Any>).add(captureCallback)
        (cameraInfo as InternalCameraInfo).addCaptureCallback(CameraExecutors.callbackExecutor(), captureCallback)
        // CallbackToFutureAdapter uses this return value as a debug label for the future.
        return "waitForCaptureResult"
    }

    override fun apply(database: SQLiteDatabase): Long {
        val store = owner as SQLiteEventStore
        val pageCount = store.db.compileStatement("PRAGMA page_count").simpleQueryForLong()
        // The database size is page size × page count, for example 4096 × 250 = 1,024,000 bytes.
        val databaseSize = store.db.compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        val config = store.config
        val maxStorageSize = config.maxStorageSizeInBytes
        val event = input as TransportEvent
        // At or above the cap, the event is not written. One CACHE_FULL drop is recorded and -1 is
        // returned instead of a row id.
        if (databaseSize >= maxStorageSize) {
            store.recordLogEventDropped(1L, DroppedEvent.DropReason.CACHE_FULL, event.transportName)
            return -1L
        }
        val entry = extra as MessageEntry
        // Reuses an existing transport context row when one matches the entry. Otherwise it
        // inserts one whose next_request_ms starts at 0, with extras stored as Base64 only when
        // present.
        val existingContextId = SQLiteEventStore.getTransportContextId(database, entry)
        val contextId: Long
        if (existingContextId != null) {
            contextId = existingContextId
        } else {
            val contextValues = ContentValues()
            contextValues.put("backend_name", entry.backendName)
            contextValues.put("priority", PriorityMapping.toInt(entry.priority))
            contextValues.put("next_request_ms", 0)
            val extras = entry.extras
            if (extras != null) {
                contextValues.put("extras", Base64.encodeToString(extras, Base64.DEFAULT))
            }
            contextId = database.insert("transport_contexts", null, contextValues)
        }
        val maxBlobSize = config.maxBlobByteSizePerRow
        val bytes = event.encodedPayload.bytes
        // A payload exactly maxBlobSize bytes long still counts as inline.
        val inline = bytes.size <= maxBlobSize
        val values = ContentValues()
        values.put("context_id", contextId)
        values.put("transport_name", event.transportName)
        values.put("timestamp_ms", event.eventMillis)
        values.put("uptime_ms", event.uptimeMillis)
        values.put("payload_encoding", event.encodedPayload.encoding.name)
        values.put("code", event.code)
        values.put("num_attempts", 0)
        values.put("inline", inline)
        // A non-inline event keeps an empty payload in its row, and the bytes go to
        // event_payloads.
        values.put("payload", if (inline) bytes else ByteArray(0))
        val eventId = database.insert("events", null, values)
        if (!inline) {
            // Payloads larger than one row are split into numbered chunks.
            val chunkCount = ceil(bytes.size.toDouble() / maxBlobSize).toInt()
            for (i in 1..chunkCount) {
                val chunk = Arrays.copyOfRange(bytes, (i - 1) * maxBlobSize, min(i * maxBlobSize, bytes.size))
                val chunkValues = ContentValues()
                chunkValues.put("event_id", eventId)
                chunkValues.put("sequence_num", i)
                chunkValues.put("bytes", chunk)
                database.insert("event_payloads", null, chunkValues)
            }
        }
        // Writes one event_metadata row per autoMetadata entry, each linked to the new event id.
        for ((name, value) in Collections.unmodifiableMap(event.autoMetadata)) {
            val metadataValues = ContentValues()
            metadataValues.put("event_id", eventId)
            metadataValues.put("name", name)
            metadataValues.put("value", value)
            database.insert("event_metadata", null, metadataValues)
        }
        return eventId
    }

    override fun onResult(dataResult: DataResult) {
        // Any result other than DataResult.Token leaves the host token null.
        val token = (dataResult as? DataResult.Token)?.token
        val host = owner as GooglePayHost
        host.token = token
        val setup = extra as BrainTreeGooglePayInitSetupResponse
        val context = input as Context
        // Creates a new client on every call, replacing any earlier one on the host.
        host.client = GooglePayClient(context, setup.clientToken)
        // Currency, total price and environment come from the setup response, and the price status
        // is marked final.
        val config = ClientConfig(
            setup.currencyCode,
            setup.totalPrice,
            TotalPriceStatus.TOTAL_PRICE_STATUS_FINAL,
            false,
            false,
            true,
            PriceMode.MIN,
            false,
            null,
            false,
            true,
            setup.environment,
            null,
            null,
            true,
            ArrayList(),
            PurchaseFlowStatus.DEFAULT,
            null,
            HashMap(),
            HashMap(),
            HashMap(),
            HashMap(),
        )
        val client = host.client
        // The sheet's completion lambda in GooglePayHost later continues the flow with this same
        // host client.
        if (client != null) {
            client.requestPayment(config) { paymentRequest ->
                host.sheetController.launch(paymentRequest)
            }
        }
    }
}
