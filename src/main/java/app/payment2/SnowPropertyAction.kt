package app.payment2

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger

// Holds two values; run() reads them as a property name and its Value.
internal class SnowPropertyAction(val name: Any?, val value: Any?) : Expected.Action<None> {
    /**
     * The None argument is ignored. name must be a String and value a Value, or the casts throw.
     */
    override fun run(value: None) {
        val name = this.name as String
        val propertyValue = this.value as Value
        MapboxLogger.logD(
            "SnowStateApplier",
            "settingProperty: name=" + name + ", value=" + propertyValue + " executed"
        )
    }
}
