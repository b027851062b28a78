/*
 * Wraps a Mapbox Value that names a light preset. The String constructor wraps plain text, and
 * INITIAL is the starting value in MapStyleSettings.
 */
package mapstyle

import com.mapbox.bindgen.Value

data class LightPresetValue(val value: Value) {

    constructor(value: String): this(Value(value))

    companion object {

        // As a data class, a LightPresetValue equals INITIAL only when their wrapped Values are
        // equal.
        @JvmField
        val INITIAL = LightPresetValue(Value.valueOf("LightPresetValue.INITIAL"))

        private val NULL = Value.nullValue()
        private val DAY = LightPresetValue("day")

        private val NIGHT = LightPresetValue("night")

        private val DUSK = LightPresetValue("dusk")

        private val DAWN = LightPresetValue("dawn")
    }
}
