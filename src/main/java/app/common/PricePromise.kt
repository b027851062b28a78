/*
 * Serves as a future resolver that stores its completer for later use, and as a map action that
 * logs a property change. attachCompleter puts the completer into the AtomicReference held in
 * value and returns a tag built from name and "-cancellation". run only logs, so the string
 * constructor suits that role, while attachCompleter needs the AtomicReference constructor because
 * it casts value to AtomicReference.
 */
package app.common

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import java.util.concurrent.atomic.AtomicReference

class PricePromise : CallbackToFutureAdapter.Resolver<Any?>, Expected.Action<None> {

    constructor(text: String, text2: Value?){

        this.kind = 2
        this.name = text
        this.value = text2
    }

    constructor(CompleterRef: AtomicReference<*>, value: String, kind: Int){
        this.kind = kind
        this.value = CompleterRef
        this.name = value

    }

    /**
     * Storing the completer lets whoever holds the AtomicReference complete or cancel the future
     * after this method returns.
     */
    override fun attachCompleter(p0: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when(kind){
            0 ->{
                (value as AtomicReference<Any?>).set(p0)
                val sb = StringBuilder()
                return StringUtils2.append(
                    this.name, "-cancellation", sb
                )
            }
            else ->{
                (value as AtomicReference<Any?>).set(p0)
                val sb = StringBuilder()
                return StringUtils2.append(
                    this.name, "-cancellation", sb
                )
            }
        }

    }

    override fun run(p0: None) {
        MapboxLogger.logD(
            "AtmosphereStateApplier", "settingProperty: name=" + this.name + ", value=" + this.value + " executed"
        )


    }

    val kind: Int

    val value: Any?
    val name: String?

}
