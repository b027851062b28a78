/*
 * Converts ButtonCopyToClipboardComponentStyle to and from a JSON object with Moshi, with one
 * property per styling attribute such as padding, fonts, colors, size and border. The class builds
 * one delegate adapter per attribute type from the Moshi instance it is given. fromJson matches
 * each incoming name against a fixed list of names by index and hands its value to the matching
 * delegate. toJson writes the fifteen names in that same order, each followed by its delegate's
 * output. The delegates are created once in the constructor and are not changed afterwards.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedBackgroundColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedBorderColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedBorderRadiusStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedBorderWidthStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedFontFamilyStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedFontSizeStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedFontWeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedHeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedJustifyStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedLetterSpacingStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedLineHeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedMarginStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedPaddingStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedTextColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedWidthStyle

/**
 * Takes a Moshi instance only so it can look up the nested adapters during construction. Nothing
 * is read from or stored in the instance after that.
 */
class ButtonCopyToClipboardComponentStyleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ButtonCopyToClipboardComponentStyle>() {
    /**
     * Position in this list is the contract with the when branches in fromJson: selectName returns
     * the index of the matched name, so "padding" gives 0 and "borderWidth" gives 14. Inserting or
     * reordering a name here without renumbering those branches sends values to the wrong
     * property. Options pre-encodes the names so the reader can match them without building
     * strings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "padding",
        "margin",
        "justify",
        "fontFamily",
        "fontSize",
        "fontWeight",
        "letterSpacing",
        "lineHeight",
        "textColor",
        "height",
        "width",
        "backgroundColor",
        "borderColor",
        "borderRadius",
        "borderWidth",
    )

    /**
     * Each delegate is looked up with no qualifier annotations, and the JSON property name is
     * passed as the third argument. Moshi uses that name to describe the field when it reports
     * errors. The fourteen fields that follow use the same pattern, one per attribute type.
     */
    private val nullableButtonBasedPaddingStyleAdapter:
        JsonAdapter<ButtonBasedPaddingStyle?> = moshi.adapter(
            ButtonBasedPaddingStyle::class.java,
            emptySet(),
            "padding"
        )

    private val nullableButtonBasedMarginStyleAdapter:
        JsonAdapter<ButtonBasedMarginStyle?> = moshi.adapter(
            ButtonBasedMarginStyle::class.java,
            emptySet(),
            "margin"
        )

    private val nullableButtonBasedJustifyStyleAdapter:
        JsonAdapter<ButtonBasedJustifyStyle?> = moshi.adapter(
            ButtonBasedJustifyStyle::class.java,
            emptySet(),
            "justify"
        )

    private val nullableButtonBasedFontFamilyStyleAdapter:
        JsonAdapter<ButtonBasedFontFamilyStyle?> = moshi.adapter(
            ButtonBasedFontFamilyStyle::class.java,
            emptySet(),
            "fontFamily"
        )

    private val nullableButtonBasedFontSizeStyleAdapter:
        JsonAdapter<ButtonBasedFontSizeStyle?> = moshi.adapter(
            ButtonBasedFontSizeStyle::class.java,
            emptySet(),
            "fontSize"
        )

    private val nullableButtonBasedFontWeightStyleAdapter:
        JsonAdapter<ButtonBasedFontWeightStyle?> = moshi.adapter(
            ButtonBasedFontWeightStyle::class.java,
            emptySet(),
            "fontWeight"
        )

    private val nullableButtonBasedLetterSpacingStyleAdapter:
        JsonAdapter<ButtonBasedLetterSpacingStyle?> = moshi.adapter(
            ButtonBasedLetterSpacingStyle::class.java,
            emptySet(),
            "letterSpacing"
        )

    private val nullableButtonBasedLineHeightStyleAdapter:
        JsonAdapter<ButtonBasedLineHeightStyle?> = moshi.adapter(
            ButtonBasedLineHeightStyle::class.java,
            emptySet(),
            "lineHeight"
        )

    private val nullableButtonBasedTextColorStyleAdapter:
        JsonAdapter<ButtonBasedTextColorStyle?> = moshi.adapter(
            ButtonBasedTextColorStyle::class.java,
            emptySet(),
            "textColor"
        )

    private val nullableButtonBasedHeightStyleAdapter:
        JsonAdapter<ButtonBasedHeightStyle?> = moshi.adapter(
            ButtonBasedHeightStyle::class.java,
            emptySet(),
            "height"
        )

    private val nullableButtonBasedWidthStyleAdapter:
        JsonAdapter<ButtonBasedWidthStyle?> = moshi.adapter(
            ButtonBasedWidthStyle::class.java,
            emptySet(),
            "width"
        )

    private val nullableButtonBasedBackgroundColorStyleAdapter:
        JsonAdapter<ButtonBasedBackgroundColorStyle?> = moshi.adapter(
            ButtonBasedBackgroundColorStyle::class.java,
            emptySet(),
            "backgroundColor"
        )

    private val nullableButtonBasedBorderColorStyleAdapter:
        JsonAdapter<ButtonBasedBorderColorStyle?> = moshi.adapter(
            ButtonBasedBorderColorStyle::class.java,
            emptySet(),
            "borderColor"
        )

    private val nullableButtonBasedBorderRadiusStyleAdapter:
        JsonAdapter<ButtonBasedBorderRadiusStyle?> = moshi.adapter(
            ButtonBasedBorderRadiusStyle::class.java,
            emptySet(),
            "borderRadius"
        )

    private val nullableButtonBasedBorderWidthStyleAdapter:
        JsonAdapter<ButtonBasedBorderWidthStyle?> = moshi.adapter(
            ButtonBasedBorderWidthStyle::class.java,
            emptySet(),
            "borderWidth"
        )

    /**
     * Reads a single JSON object. Every property that is absent stays null, so an empty object {}
     * yields a style with all fifteen attributes null. If a name appears twice, the later value
     * overwrites the earlier one because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ButtonCopyToClipboardComponentStyle {
        // These locals are the only state during a read. They start as null so that any attribute
        // the JSON omits comes out as null in the result.
        var padding: ButtonBasedPaddingStyle? = null
        var margin: ButtonBasedMarginStyle? = null
        var justify: ButtonBasedJustifyStyle? = null
        var fontFamily: ButtonBasedFontFamilyStyle? = null
        var fontSize: ButtonBasedFontSizeStyle? = null
        var fontWeight: ButtonBasedFontWeightStyle? = null
        var letterSpacing: ButtonBasedLetterSpacingStyle? = null
        var lineHeight: ButtonBasedLineHeightStyle? = null
        var textColor: ButtonBasedTextColorStyle? = null
        var height: ButtonBasedHeightStyle? = null
        var width: ButtonBasedWidthStyle? = null
        var backgroundColor: ButtonBasedBackgroundColorStyle? = null
        var borderColor: ButtonBasedBorderColorStyle? = null
        var borderRadius: ButtonBasedBorderRadiusStyle? = null
        var borderWidth: ButtonBasedBorderWidthStyle? = null
        // beginObject requires the next token to be an object start. A top-level JSON null or
        // array therefore fails here rather than producing a style.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name only on a match. On a miss it returns -1 and leaves the
            // name unread, which is why the -1 branch calls skipName before skipValue. Each match
            // branch passes the reader positioned at the value to one delegate, and the delegate
            // consumes exactly that value.
            when (reader.selectName(options)) {
                0 -> padding = nullableButtonBasedPaddingStyleAdapter.fromJson(reader)
                1 -> margin = nullableButtonBasedMarginStyleAdapter.fromJson(reader)
                2 -> justify = nullableButtonBasedJustifyStyleAdapter.fromJson(reader)
                3 -> fontFamily = nullableButtonBasedFontFamilyStyleAdapter.fromJson(reader)
                4 -> fontSize = nullableButtonBasedFontSizeStyleAdapter.fromJson(reader)
                5 -> fontWeight = nullableButtonBasedFontWeightStyleAdapter.fromJson(reader)
                6 -> letterSpacing = nullableButtonBasedLetterSpacingStyleAdapter.fromJson(reader)
                7 -> lineHeight = nullableButtonBasedLineHeightStyleAdapter.fromJson(reader)
                8 -> textColor = nullableButtonBasedTextColorStyleAdapter.fromJson(reader)
                9 -> height = nullableButtonBasedHeightStyleAdapter.fromJson(reader)
                10 -> width = nullableButtonBasedWidthStyleAdapter.fromJson(reader)
                11 -> backgroundColor = nullableButtonBasedBackgroundColorStyleAdapter.fromJson(reader)
                12 -> borderColor = nullableButtonBasedBorderColorStyleAdapter.fromJson(reader)
                13 -> borderRadius = nullableButtonBasedBorderRadiusStyleAdapter.fromJson(reader)
                14 -> borderWidth = nullableButtonBasedBorderWidthStyleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader moves past the closing brace. Without it,
        // the enclosing parser would stay inside this object.
        reader.endObject()
        // Built only after the whole object is read, so the constructor receives every attribute
        // at once, each one either parsed or null.
        return ButtonCopyToClipboardComponentStyle(
            padding = padding,
            margin = margin,
            justify = justify,
            fontFamily = fontFamily,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
            textColor = textColor,
            height = height,
            width = width,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            borderRadius = borderRadius,
            borderWidth = borderWidth
        )
    }

    /**
     * Writes every property name in the same order as the options list, whatever the property's
     * value. For a null property, the delegate decides what follows the name. Whether a name
     * paired with a null value appears in the output then depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: ButtonCopyToClipboardComponentStyle?) {
        // A null value_ is rejected outright, because this adapter always emits an object. Callers
        // that need to write a null style must wrap the adapter with nullSafe(), which handles
        // null before this method is reached.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each name call must come before its value. Moshi's JsonWriter expects a name before
        // every value inside an object.
        writer.name("padding")
        nullableButtonBasedPaddingStyleAdapter.toJson(writer, value_.padding)
        writer.name("margin")
        nullableButtonBasedMarginStyleAdapter.toJson(writer, value_.margin)
        writer.name("justify")
        nullableButtonBasedJustifyStyleAdapter.toJson(writer, value_.justify)
        writer.name("fontFamily")
        nullableButtonBasedFontFamilyStyleAdapter.toJson(writer, value_.fontFamily)
        writer.name("fontSize")
        nullableButtonBasedFontSizeStyleAdapter.toJson(writer, value_.fontSize)
        writer.name("fontWeight")
        nullableButtonBasedFontWeightStyleAdapter.toJson(writer, value_.fontWeight)
        writer.name("letterSpacing")
        nullableButtonBasedLetterSpacingStyleAdapter.toJson(writer, value_.letterSpacing)
        writer.name("lineHeight")
        nullableButtonBasedLineHeightStyleAdapter.toJson(writer, value_.lineHeight)
        writer.name("textColor")
        nullableButtonBasedTextColorStyleAdapter.toJson(writer, value_.textColor)
        writer.name("height")
        nullableButtonBasedHeightStyleAdapter.toJson(writer, value_.height)
        writer.name("width")
        nullableButtonBasedWidthStyleAdapter.toJson(writer, value_.width)
        writer.name("backgroundColor")
        nullableButtonBasedBackgroundColorStyleAdapter.toJson(writer, value_.backgroundColor)
        writer.name("borderColor")
        nullableButtonBasedBorderColorStyleAdapter.toJson(writer, value_.borderColor)
        writer.name("borderRadius")
        nullableButtonBasedBorderRadiusStyleAdapter.toJson(writer, value_.borderRadius)
        writer.name("borderWidth")
        nullableButtonBasedBorderWidthStyleAdapter.toJson(writer, value_.borderWidth)
        // Closes the object opened above. The beginObject and endObject calls must stay paired, or
        // the writer's nesting is left inconsistent.
        writer.endObject()
    }

    /**
     * The capacity of 57 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 35 for the class name and 1 for the closing parenthesis. The
     * builder therefore never grows while the string is built.
     */
    override fun toString(): String = buildString(57) { append("GeneratedJsonAdapter(").append("ButtonCopyToClipboardComponentStyle").append(')') }
}
