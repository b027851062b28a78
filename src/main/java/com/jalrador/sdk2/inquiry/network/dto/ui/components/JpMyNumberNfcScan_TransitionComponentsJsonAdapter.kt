/*
 * Converts a JSON object of eleven optional string fields into TransitionComponents and back,
 * reading every known key through one shared nullable String adapter. fromJson records which keys
 * appeared in a bitmask. When all eleven appeared it calls the plain constructor; otherwise it
 * uses a cached reflective constructor that lets the absent fields take their declared defaults.
 * toJson writes every field in a fixed order. The position of each key in the options table fixes
 * both its branch index and the mask bit it clears.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan.TransitionComponents
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class JpMyNumberNfcScan_TransitionComponentsJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransitionComponents>() {
  public override fun toString(): String = "GeneratedJsonAdapter(JpMyNumberNfcScan.TransitionComponents)"

  /**
   * Position in this list is the index selectName returns and also the bit number cleared in
   * mask0. Reordering or inserting keys here must be matched in the when branches and in the -2048
   * check.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mnSignForAuthError", "mnSignError", "mnReadWithVerNumberBError", "mnReadError", "dlReadError", "mnDlReadError", "mnDlCombinedReadError", "resReadError", "chipLocked", "success", "error")

  /**
   * One adapter serves all eleven fields because each is a nullable String. The field name passed
   * here only labels errors raised while the adapter is being created.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mnSignForAuthError")

  @Volatile
  private var constructorRef: Constructor<TransitionComponents>? = null

  public override fun fromJson(reader: JsonReader): TransitionComponents? {
    var mnSignForAuthError: String? = null
    var mnSignError: String? = null
    var mnReadWithVerNumberBError: String? = null
    var mnReadError: String? = null
    var dlReadError: String? = null
    var mnDlReadError: String? = null
    var mnDlCombinedReadError: String? = null
    var resReadError: String? = null
    var chipLocked: String? = null
    var success: String? = null
    var error: String? = null
    // All bits start set. Each key that appears clears its own bit (0 to 10), so a bit that is
    // still set marks a field absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be consumed, or the reader would be left in the
          // middle of the pair.
          reader.skipValue()
        }
        0 -> {
          mnSignForAuthError = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still counts as present: the bit is cleared and null is passed
          // instead of any default. The same holds for every branch below.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          mnSignError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          mnReadWithVerNumberBError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          mnReadError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          dlReadError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          mnDlReadError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          mnDlCombinedReadError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          resReadError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          chipLocked = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          success = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
      }
    }
    reader.endObject()
    // -2048 is -1 with bits 0 to 10 cleared, which means every one of the eleven keys was seen, so
    // no default is needed and the plain constructor is called.
    if (mask0 == -2048) {
      return TransitionComponents(
          mnSignForAuthError = mnSignForAuthError,
          mnSignError = mnSignError,
          mnReadWithVerNumberBError = mnReadWithVerNumberBError,
          mnReadError = mnReadError,
          dlReadError = dlReadError,
          mnDlReadError = mnDlReadError,
          mnDlCombinedReadError = mnDlCombinedReadError,
          resReadError = resReadError,
          chipLocked = chipLocked,
          success = success,
          error = error
      )
    } else {
      // Kotlin's default-argument constructor variant takes the eleven values, the int mask and a
      // marker; any parameter whose bit is still set takes its default. Example: with only success
      // and error present, mask0 = -1 - 512 - 1024 = -1537. Bits 0 to 8 stay set, so the other
      // nine fields use their defaults.
      val localConstructor: Constructor<TransitionComponents> =
          this.constructorRef ?: TransitionComponents::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          /* mnSignForAuthError = */ mnSignForAuthError,
          /* mnSignError = */ mnSignError,
          /* mnReadWithVerNumberBError = */ mnReadWithVerNumberBError,
          /* mnReadError = */ mnReadError,
          /* dlReadError = */ dlReadError,
          /* mnDlReadError = */ mnDlReadError,
          /* mnDlCombinedReadError = */ mnDlCombinedReadError,
          /* resReadError = */ resReadError,
          /* chipLocked = */ chipLocked,
          /* success = */ success,
          /* error = */ error,
          /* mask0 = */ mask0,
          /* constructor marker = */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TransitionComponents?) {
    if (value_ == null) {
      // Non-null contract: callers who need to write null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All eleven names are written even when the value is null. Whether those null pairs reach the
    // output depends on the writer's serializeNulls setting.
    writer.name("mnSignForAuthError")
    nullableStringAdapter.toJson(writer, value_.mnSignForAuthError)
    writer.name("mnSignError")
    nullableStringAdapter.toJson(writer, value_.mnSignError)
    writer.name("mnReadWithVerNumberBError")
    nullableStringAdapter.toJson(writer, value_.mnReadWithVerNumberBError)
    writer.name("mnReadError")
    nullableStringAdapter.toJson(writer, value_.mnReadError)
    writer.name("dlReadError")
    nullableStringAdapter.toJson(writer, value_.dlReadError)
    writer.name("mnDlReadError")
    nullableStringAdapter.toJson(writer, value_.mnDlReadError)
    writer.name("mnDlCombinedReadError")
    nullableStringAdapter.toJson(writer, value_.mnDlCombinedReadError)
    writer.name("resReadError")
    nullableStringAdapter.toJson(writer, value_.resReadError)
    writer.name("chipLocked")
    nullableStringAdapter.toJson(writer, value_.chipLocked)
    writer.name("success")
    nullableStringAdapter.toJson(writer, value_.success)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
