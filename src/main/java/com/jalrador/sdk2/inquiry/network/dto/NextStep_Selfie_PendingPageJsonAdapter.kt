/*
 * Reads and writes the selfie pending page as a JSON object with "title", "description" and
 * "navBarTitle". The first two keys are required non-null strings, while navBarTitle may be null
 * or absent. fromJson records only navBarTitle's presence in a bit mask. It then picks the plain
 * constructor when that key was seen, or a cached reflective defaults constructor when it was not.
 * toJson writes all three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
public class `NextStep_Selfie_PendingPageJsonAdapter`(moshi: Moshi) :
    JsonAdapter<NextStep.Selfie.PendingPage>() {
  @Volatile
  private var constructorRef: Constructor<NextStep.Selfie.PendingPage>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "navBarTitle")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NextStep.Selfie.PendingPage").append(')') 
  }

  public override fun fromJson(reader: JsonReader): NextStep.Selfie.PendingPage {
    reader.beginObject()
    var title: String? = null
    var description: String? = null
    var navBarTitle: String? = null
    // Bit 2 is cleared once "navBarTitle" was read; a set bit means the default value is used
    var mask = -1
    loop@ while (true) {
      if (!reader.hasNext()) break@loop
      val opt = reader.selectName(options)
      when (opt) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // A JSON null for title or description fails at once with unexpectedNull. A missing key
          // is only caught after endObject, through missingProperty.
          if(title == null){
            throw Util.unexpectedNull("title","title", reader)
          }
          continue@loop}
        1 -> {
          description = stringAdapter.fromJson(reader)
          if(description == null){
            throw Util.unexpectedNull("description","description", reader)
          }
          continue@loop}
        2 -> {
          navBarTitle = nullableStringAdapter.fromJson(reader)
          // -5 is -1 with bit 2 cleared, binary ...11111011.
          mask = -5
          continue@loop
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue@loop
        }
      }
    }
    reader.endObject()
    // Example: {"title":"A","description":"B","navBarTitle":null} ends with mask -5 and uses the
    // plain constructor with navBarTitle null. Without the navBarTitle key, mask stays -1 and the
    // defaults constructor supplies the class's default.
    if (mask == -5) {
      return NextStep.Selfie.PendingPage(
        title = title ?: throw Util.missingProperty("title","title", reader),
        description = description ?: throw Util.missingProperty("description","description", reader),
        navBarTitle = navBarTitle,
      )
    }
    // The parameter list must match the defaults constructor exactly: three Strings, the Int mask,
    // then the marker type. Otherwise getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<NextStep.Selfie.PendingPage> = this.constructorRef
        ?: NextStep.Selfie.PendingPage::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    // title and description are checked again here because this path is reached whether or not
    // they were read.
    return localConstructor.newInstance(
      title ?: throw Util.missingProperty("title","title", reader),
      description ?: throw Util.missingProperty("description","description", reader),
      navBarTitle,
      mask,
      null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NextStep.Selfie.PendingPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("navBarTitle")
    // A null navBarTitle goes through the nullable adapter, and the writer's null setting decides
    // whether the key appears.
    nullableStringAdapter.toJson(writer, value_.navBarTitle)
    writer.endObject()
  }

  /**
   * The same non-null adapter serves both title and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "navBarTitle")
}
