/*
 * Packs one of two calls into a three-argument function, chosen by which public constructor built
 * it. The first constructor sets kind 0 for a backend pre-check, and the second sets kind 1 for a
 * Compose call to m. The primary constructor is private, so kind is only ever 0 or 1, and each
 * untyped field holds the type its branch casts to.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.stripe.android.paymentsheet.addresselement.m
import com.stripe.android.uicore.elements.TextFieldController
import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.ride.BindingAttempt
import location.LocationSample

class AutocompleteLambda private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val value: Any?,
    private val controller: Any?,
    private val state: Any?,
    private val label: Any?,
    private val callback: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fields are shared across kinds: for kind 0, controller holds the BindingSource and callback
     * holds the LoggingParams.
     */
    constructor(
        location: LocationSample,
        source: BindingAttempt.BindingSource,
        state: String,
        label: String,
        enabled: Boolean,
        logging: LoggingParams,
    ) : this(
        kind = 0,
        enabled = enabled,
        value = location,
        controller = source,
        state = state,
        label = label,
        callback = logging,
    )

    constructor(
        enabled: Boolean,
        list: List<*>,
        controller: TextFieldController,
        state: State<*>,
        label: Int?,
        location: Function1<*, *>,
    ) : this(
        kind = 1,
        enabled = enabled,
        value = list,
        controller = controller,
        state = state,
        label = label,
        callback = location,
    )

    /**
     * Kind 0 ignores p3; kind 1 uses all three arguments as the padding, Composer and Int.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val location = value as LocationSample
            // Joins the coordinates with a comma and no space: latitude 59.33 and longitude 18.06
            // give "59.33,18.06".
            val locationField = location.latitude.toString() + "," + location.longitude.toString()
            (p1 as VoiBackendApi).getPreCheck(
                p2 as String,
                state as String,
                locationField,
                (controller as BindingAttempt.BindingSource).analyticsName(),
                label as String,
                enabled,
                callback as LoggingParams
            )
        }

        else -> m(
            enabled,
            value as List<*>,
            controller as TextFieldController,
            state as State<*>,
            label as Int?,
            callback as Function1<*, *>,
            p1 as PaddingValues,
            p2 as Composer,
            p3 as Int
        )
    }
}
