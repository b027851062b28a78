/*
 * Wraps a Mapbox Value that names a theme, in the same way as LightPresetValue. INITIAL is the
 * starting theme held by ThemedStyleSettings, and the String constructor wraps plain text.
 */
package mapstyle

import com.mapbox.bindgen.Value

data class ThemeValue(val value: Value) {

    constructor(value: String): this(Value(value))

    companion object {

        @JvmField
        val INITIAL = ThemeValue(Value.valueOf("ThemeValue.INITIAL"))

        private val DEFAULT = ThemeValue("default")

        private val FADED = ThemeValue("faded")

        private val MONOCHROME = ThemeValue("monochrome")
    }
}
