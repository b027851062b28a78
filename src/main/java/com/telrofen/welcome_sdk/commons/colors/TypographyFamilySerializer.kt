/*
 * Converts a typography Family, holding a text and a display FontFamily, to and from JSON shaped
 * as {"text": {"android": {postfix: resourceName}}, "display": {...}}, where each postfix comes
 * from a font weight. Writing keeps only resource-backed fonts and asks fontResolver for their
 * resource names. Reading builds each family through buildFontFamily, which uses fontResolver to
 * turn names back into fonts, and substitutes the IncodeTypefaceTokens default for any family that
 * is absent or yields no fonts.
 */
package com.telrofen.welcome_sdk.commons.colors

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import com.telrofen.welcome_sdk.commons.theme.FontResolver
import com.telrofen.welcome_sdk.commons.theme.IncodeTypefaceTokens
import com.telrofen.welcome_sdk.commons.theme.IncodeTypography
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal class TypographyFamilySerializer(
    private val fontResolver: FontResolver,
) : KSerializer<IncodeTypography.Family> {
    /**
     * Rebuilt on every access; both elements are optional and nullable.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("family") {
            element("text", String.serializer().nullable.descriptor, isOptional = true)
            element("display", String.serializer().nullable.descriptor, isOptional = true)
        }

    override fun serialize(
        encoder: Encoder,
        value: IncodeTypography.Family
    ) {
        // Both require calls throw IllegalArgumentException, so serializing needs the Json format
        // and a list-based text family.
        require(encoder is JsonEncoder)
        require(value.text is FontListFontFamily)

        // Fonts that are not ResourceFont are dropped; each entry pairs a resource name with its
        // weight postfix.
        val fonts = (value.text as FontListFontFamily).fonts.filterIsInstance<ResourceFont>()
            .map { font -> fontResolver.getFontResourceName(font) to font.weight.toTypographyPostfix() }

        // "text" is written from the text family's fonts and "display" from the display family's
        val displayFonts = (value.display as? FontListFontFamily)?.fonts.orEmpty().filterIsInstance<ResourceFont>()
            .map { font -> fontResolver.getFontResourceName(font) to font.weight.toTypographyPostfix() }

        val textFamily = buildJsonObject {
            put("android", buildJsonObject {
                // The postfix becomes the key, so two fonts of the same weight leave only the
                // later resource name. A Bold font "my_font_bold" gives {boldPostfix:
                // "my_font_bold"}.
                fonts.forEach { (key, value) ->
                    put(value, key)
                }
            })
        }

        val displayFamily = buildJsonObject {
            put("android", buildJsonObject {
                // When display is not list-based, displayFonts is empty and "display" is written
                // with an empty "android" object.
                displayFonts.forEach { (key, value) ->
                    put(value, key)
                }
            })
        }

        val familyJson = buildJsonObject {
            put("text", textFamily)
            put("display", displayFamily)
        }

        encoder.encodeJsonElement(familyJson)
    }

    override fun deserialize(decoder: Decoder): IncodeTypography.Family {
        require(decoder is JsonDecoder)

        val family = decoder.decodeJsonElement()

        // A missing key gives null and thus the default below, while a root that is not a JSON
        // object makes jsonObject throw.
        val textFontFamily: FontFamily? = family.jsonObject["text"]?.let { buildFontFamily(it) }
        val displayFontFamily: FontFamily? = family.jsonObject["display"]?.let { buildFontFamily(it) }

        return IncodeTypography.Family(
            text = textFontFamily ?: IncodeTypefaceTokens.familyText,
            display = displayFontFamily ?: IncodeTypefaceTokens.familyDisplay,
        )
    }

    private fun buildFontFamily(familyObj: JsonElement): FontFamily? {
        val fontList = mutableListOf<Font>()

        // A "variable" entry wins outright: the return leaves buildFontFamily with that single
        // resolved font and ignores any weight keys.
        familyObj.jsonObject["android"]?.jsonObject
            ?.get("variable")?.jsonPrimitive?.content
            ?.let { fontName ->
                return FontFamily(listOf(fontResolver.resolveFont(fontName)))
            }

        familyObj.jsonObject["android"]?.jsonObject?.let { androidObj ->
            fun String.addFont() {
                androidObj[this]?.jsonPrimitive?.content?.let { fontRes ->
                    val resolvedFont = fontResolver.createFont(fontRes, this.toFontWeight())
                    fontList.add(resolvedFont)
                }
            }

            // Only these five postfixes are read, in this order, which sets the order of fonts in
            // the family; other keys are ignored.
            FontWeight.Thin.toTypographyPostfix().addFont()
            FontWeight.Light.toTypographyPostfix().addFont()
            FontWeight.Medium.toTypographyPostfix().addFont()
            FontWeight.Normal.toTypographyPostfix().addFont()
            FontWeight.Bold.toTypographyPostfix().addFont()
        }

        // Returning null when nothing matched lets deserialize fall back to the default family.
        return fontList.takeIf { it.isNotEmpty() }?.let { FontFamily(it) }
    }
}
