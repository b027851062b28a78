/*
 * Decodes hex color strings into Android color ints for properties marked RgbaHexColor. Encoding
 * back to text throws.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

object RgbaHexColorAdapter {
  @FromJson
  @RgbaHexColor
  fun fromJson(rgba: String): Int? {
    // Surrounding spaces and one leading # are dropped. Lengths other than 6 or 8, such as "#FFF",
    // and non-hex digits give null.
    val hex = rgba.trim().uppercase(Locale.ROOT).removePrefix("#")
    return when (hex.length) {
      // RGB (#AB67BF -> "AB67BF")
      6 -> hex.toIntOrNull(16)?.let { decimalRgb ->
        val r = (decimalRgb shr 16) and 0xFF
        val g = (decimalRgb shr 8) and 0xFF
        val b = (decimalRgb shr 0) and 0xFF
        Color.rgb(r, g, b)
      }
      // RGBa (#AB67BFFF -> "AB67BFFF")
      8 -> hex.toLongOrNull(16)?.let { decimalRgbA ->
        val r = (decimalRgbA shr 24) and 0xFF
        val g = (decimalRgbA shr 16) and 0xFF
        val b = (decimalRgbA shr 8) and 0xFF
        val a = (decimalRgbA shr 0) and 0xFF
        Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
      }
      else -> null
    }
  }

  @ToJson
  fun toJson(@RgbaHexColor rgba: Int?): String {
    error("Should not be called")
  }
}
