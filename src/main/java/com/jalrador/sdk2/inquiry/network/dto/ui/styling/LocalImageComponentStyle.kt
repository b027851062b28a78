package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.*
import com.squareup.moshi.JsonClass

/** Style of a local (bundled) image: colors, size, justification and margin. */
@JsonClass(generateAdapter = true)
public data class LocalImageComponentStyle(
  val fillColor: LocalImageFillColorStyle? = null,
  val strokeColor: LocalImageStrokeColorStyle? = null,
  val height: LocalImageHeightStyle? = null,
  val width: LocalImageWidthStyle? = null,
  val justify: LocalImageJustifyStyle? = null,
  val margin: LocalImageMarginStyle? = null
)
