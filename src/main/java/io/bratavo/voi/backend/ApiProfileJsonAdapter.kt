/*
 * Converts ApiProfile to and from JSON through child adapters for strings and the boolean.
 * fromJson reads keys in any order into locals and records in a bit mask whether the defaulted
 * flag appeared. It then picks the plain constructor or a reflected defaults-aware one. toJson
 * writes all seven keys in a fixed order.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiProfile>() {
  /**
   * selectName returns a key's index in this list, so the numbers in fromJson's when must follow
   * this order. Unlisted keys give -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "country", "name", "profile",
      "phone", "email", "hasAtleastOnePaidRide")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "country")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hadSuccessfulRide")

  /**
   * Holds the reflected defaults constructor. The first parse that lacks hasAtleastOnePaidRide
   * looks it up, and later parses reuse it.
   */
  @Volatile
  private var constructor: Constructor<ApiProfile>? = null

  override fun fromJson(reader: JsonReader): ApiProfile {
    reader.beginObject()
    var id: String? = null
    var country: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var phone: String? = null
    var email: String? = null
    var hadSuccessfulRide: Boolean = false
    // Every bit starts set, meaning "use the default". Bit 6 (0x40) matches hadSuccessfulRide, the
    // seventh and only defaulted parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> country = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> imageUrl = nullableStringAdapter.fromJson(reader)
        4 -> phone = nullableStringAdapter.fromJson(reader)
        5 -> email = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("email", "email", reader)
        6 -> {
          hadSuccessfulRide = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("hadSuccessfulRide",
              "hasAtleastOnePaidRide", reader)
          // Clears bit 6, so -1 becomes 0xffffffbf. This marks that the JSON supplied the flag.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // The mask equals this only when the flag was present, so every argument is known and the
    // plain constructor is enough. A missing id or email still throws.
    if (mask0 == 0xffffffbf.toInt()) {
      return ApiProfile(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          country = country,
          name = name,
          imageUrl = imageUrl,
          phone = phone,
          email = email ?: throw Util.missingProperty("email", "email", reader),
          hadSuccessfulRide = hadSuccessfulRide
      )
    } else {
      // Example: JSON without hasAtleastOnePaidRide leaves mask0 at -1. This constructor then runs
      // with bit 6 set, and Kotlin fills hadSuccessfulRide with false.
      val localConstructor: Constructor<ApiProfile> = this.constructor ?:
          ApiProfile::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructor = it
      }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          country,
          name,
          imageUrl,
          phone,
          email ?: throw Util.missingProperty("email", "email", reader),
          hadSuccessfulRide,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiProfile?) {
    if (value_ == null) {
      // A null value is refused. Callers who need null output must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("profile")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("hasAtleastOnePaidRide")
    booleanAdapter.toJson(writer, value_.hadSuccessfulRide)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ApiProfile").append(')')
  }
}
