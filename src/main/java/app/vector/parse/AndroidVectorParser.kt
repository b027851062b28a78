/*
 * Reads vector drawable attributes through an XmlPullParser and a TypedArray, ORing each array's
 * changing configurations into config after every read. Boolean and float reads first ask the
 * parser whether the named attribute is present and return the default when it is not. VectorState
 * holds parsed vector data; equality, hashing and toString use only parser and config.
 */
package app.vector.parse

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser
import vector.VectorState

internal class AndroidVectorParser(
    val parser: XmlPullParser,
    var config: Int = 0,
) {
    val state = VectorState()

    /**
     * Returns false when the parser has no autoMirrored attribute, without reading the array.
     */
    fun readAutoMirrored(a: TypedArray) =
        // Index 5 holds the autoMirrored attribute.
        (if (TypedArrayUtils.hasAttribute(parser, "autoMirrored")) a.getBoolean(5, false) else false).also {
            config = config or a.changingConfigurations
        }

    fun readColorStateList(a: TypedArray, theme: Resources.Theme?): ColorStateList? =
        TypedArrayUtils.a(a, parser, theme).also {
            config = config or a.changingConfigurations
        }

    fun readGradient(a: TypedArray, theme: Resources.Theme?, name: String, defaultValue: Int) =
        TypedArrayUtils.getNamedComplexColor(a, parser, theme, name, defaultValue).also {
            config = config or a.changingConfigurations
        }

    /**
     * A missing named attribute yields defValue even if the index holds a value.
     */
    fun readFloat(a: TypedArray, name: String, index: Int, defValue: Float) =
        (if (TypedArrayUtils.hasAttribute(parser, name)) a.getFloat(index, defValue) else defValue).also {
            config = config or a.changingConfigurations
        }

    fun readInt(a: TypedArray, name: String, index: Int, defValue: Int) =
        TypedArrayUtils.c(a, parser, name, index, defValue).also {
            config = config or a.changingConfigurations
        }

    /**
     * ORs in rather than replacing, so bits gathered from earlier reads are kept.
     */
    fun updateConfig(resConfig: Int) {
        config = resConfig or config
    }

    /**
     * state is left out, so two parsers with the same XML parser and config are equal whatever
     * they have parsed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (parser != other.parser) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String
            = "AndroidVectorParser(xmlParser=$parser, config=$config)"
}
