/*
 * One class plays three roles depending on which constructor ran: it holds a list in a state flow,
 * acts as a provider factory that builds a BackendClient, and encodes bitmap resources. Each
 * method casts the two untyped fields to the type it needs. A method therefore works only on an
 * instance whose fields were filled with matching types; otherwise the cast throws.
 */
package integrity.model

import app.dorlenex.SharedUtils
import listutil.CollectionFactory
import listutil.EmptyList
import flowutil.FlowUtils
import app.inquiry.components.ConfigSource
import encoders.EncodeOptions
import encoders.EncodeStrategy
import encoders.ResourceEncoder
import resources.ContextHolder
import resources.DrawableSource
import inject.ProviderFactory
import inject.Provider2
import inject.ProviderResult
import pools.ResourceContext
import bitmaps.BitmapTransformRequest
import bitmaps.BitmapTransformer
import stateflow.MutableStateFlow2
import stateflow.StateFlowFactory
import holders.Holder
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import java.io.File

class BitmapEncoder : ProviderFactory, ResourceEncoder {
    var listState: Any?
    var listFlow: Any?

    constructor(initialValue: List<*>) {
        val stateFlow = StateFlowFactory.create(initialValue)
        listState = stateFlow
        listFlow = FlowUtils.asFlow(stateFlow, 1)
    }

    constructor() {
        listState = Holder<Any?>()
        listFlow = Holder<Any?>()
    }

    /**
     * A null ConfigSource starts the list empty instead of calling CollectionFactory.
     */
    constructor(configSource: ConfigSource?) : this(if (configSource == null) EmptyList else CollectionFactory.fromConfig(configSource)) {}

    /**
     * Both fields stay null here. Because they are var, they must be assigned before any method is
     * called, or the casts fail.
     */
    constructor(i: Int) {
        listState = null
        listFlow = null
    }

    override fun create(): Any? = BackendClient(
        (listState as ContextHolder).context as Context,
        (listFlow as Provider2).get() as ProviderResult,
        SharedUtils()
    )

    fun getList(): List<*> = (listState as MutableStateFlow2<Any?>).value as List<*>

    fun setList(value: List<*>) {
        (listState as MutableStateFlow2<Any?>).updateState(null, value)
    }

    override fun encode(resource: Any?, file: File, options: EncodeOptions): Boolean {
        // The resource must wrap a BitmapDrawable; its bitmap is paired with listState as the
        // context of the transform request.
        val bitmap = ((resource as DrawableSource).get() as BitmapDrawable).bitmap
        return (listFlow as BitmapTransformer).encode(BitmapTransformRequest(listState as ResourceContext, bitmap), file, options)
    }

    /**
     * TRANSFORMED is returned for every options value.
     */
    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy = EncodeStrategy.TRANSFORMED
}
