/*
 * Converts JpMyNumberNfcScan to and from a JSON object with the keys "name", "attributes" and
 * "styles". Reading matches each key to a slot through `options` and hands the value to that
 * field's adapter, skipping unrecognized keys. "name" must be present and non-null, while the
 * other two may be absent or null. Writing always emits all three keys in one fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan.Attributes
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan.JpMyNumberNfcScanStyles
import fi.A_2
import fi.E_2
import fi.r
import fi.u_2

public class JpMyNumberNfcScanJsonAdapter(moshi: E_2) : r<JpMyNumberNfcScan>() {
   /**
    * The position of each key here is the index matched in fromJson: 0 is name, 1 is attributes, 2
    * is styles, and -1 is any other key.
    */
   private val options: u_2.b_2 = u_2.b_2.a(
      "name", "attributes", "styles"
    )

   private val stringAdapter: r<String> = moshi.b<String>(String::class.java,
      emptySet(), "name")

   private val nullableAttributesAdapter: r<Attributes?> =
      moshi.b<Attributes?>(Attributes::class.java, emptySet(), "attributes")

   private val nullableJpMyNumberNfcScanStylesAdapter: r<JpMyNumberNfcScanStyles?> =
      moshi.b<JpMyNumberNfcScanStyles?>(JpMyNumberNfcScanStyles::class.java, emptySet(),
      "styles")

   /**
    * 39 is the exact length of "GeneratedJsonAdapter(JpMyNumberNfcScan)" (21 + 17 + 1 characters).
    */
   public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("JpMyNumberNfcScan").append(')')
    }

   public override fun fromJson(reader: u_2): JpMyNumberNfcScan {
      var name: String? = null
      var attributes: Attributes? = null
      var styles: JpMyNumberNfcScanStyles? = null
      reader.beginObject()
      while (reader.e()) {
         when (reader.x(this.options)) {
            0 -> {
              name = this.stringAdapter.fromJson(reader)
              // This catches an explicit JSON null for "name", which is reported differently from
              // a missing key further down.
              if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
              }
            }
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            1 -> attributes = this.nullableAttributesAdapter.fromJson(reader)
            2 -> styles = this.nullableJpMyNumberNfcScanStylesAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.A()
              reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Reached when "name" never appeared in the object.
      if (name == null) {
        throw Util.missingProperty("name", "name", reader)
      }
      return JpMyNumberNfcScan(
          name = name,
          attributes = attributes,
          styles = styles
      )
   }

   public override fun toJson(writer: A_2, value: JpMyNumberNfcScan?) {
      // Null values are rejected here; callers must wrap the adapter to write nulls.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.b()
      writer.n("name")
      this.stringAdapter.toJson(writer, value.name)
      writer.n("attributes")
      this.nullableAttributesAdapter.toJson(writer, value.attributes)
      writer.n("styles")
      this.nullableJpMyNumberNfcScanStylesAdapter.toJson(writer, value.styles)
      writer.j()
   }
}
