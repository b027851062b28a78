/*
 * Serves three separate roles, chosen by constructor, and reuses both fields differently for each.
 * It decodes a ResponseBody into an object. It caches serializer lookups per class and
 * type-argument list. It places an error view in a parent ViewGroup. convert expects the first
 * constructor's deserializer and Json format. b expects the third constructor's function and its
 * vx.t_2 cache. updateErrorView keeps its view in kSerializerProvider, so an instance made for one
 * role fails at the casts of the other roles' methods.
 */
package app.converter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import io.bratavo.voi.view.NetworkAndServerErrorView
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import okhttp3.ResponseBody

class KotlinResponseConverter : retrofit2.Converter<ResponseBody, Any?>, vx.p0_2 {
    val initializer: Any
    var kSerializerProvider: Any?

    constructor(deserializer: rx.b_2<*>, format: SerializationFormat.JsonFormat) {
        this.initializer = deserializer
        kSerializerProvider = format
    }

    constructor(container: FrameLayout) {
        this.initializer = container
        this.kSerializerProvider = null
    }

    constructor(kSerializer: Function2<KClass<*>?, ArrayList<KType>?, Any?>) {
        initializer = kSerializer
        kSerializerProvider = vx.t_2<Any?>()
    }

    /**
     * The whole body is read into a string before format.json.b decodes it with the stored
     * deserializer.
     */
    override fun convert(body: ResponseBody): Any? {
        val deserializer = initializer as rx.b_2<*>
        val format = kSerializerProvider as SerializationFormat.JsonFormat
        return format.json.b(
            deserializer,
            body.string()
        )
    }

    /**
     * Memoises the stored function's outcome per class and type-argument list. Failures are
     * memoised too, because runCatching stores a thrown exception as a failed Result.
     */
    override fun b(kClass: KClass<Any>, typeArguments: ArrayList<KType>): Result<KSerializer<Any?>?> {
        val javaClass = kClass.java
        val reference = (kSerializerProvider as vx.t_2<*>).get(javaClass) as vx.f0_2
        // the per-class cache entry is created on first use
        val cacheEntry = (reference.a.get() ?: reference.a(vx.s_2(0))) as vx.o0_2
        // The key is the list of wrapped type arguments, so two calls with equal arguments for the
        // same class share one entry.
        val typeWrappers = typeArguments.map { vx.S_2(it) }
        val serializers = cacheEntry.a as ConcurrentHashMap<List<vx.S_2>, Result<KSerializer<Any?>?>>
        var cached = serializers[typeWrappers]
        if (cached == null) {
            val result = runCatching {
                (initializer as Function2<KClass<*>?, ArrayList<KType>?, Any?>).invoke(kClass, typeArguments) as KSerializer<Any?>?
            }
            // If two threads race, putIfAbsent keeps the first stored result and both callers
            // return it. The function itself may still run more than once.
            cached = serializers.putIfAbsent(typeWrappers, result) ?: result
        }
        return cached
    }


    fun updateErrorView(parentView: ViewGroup) {
            // Detaching first keeps the later addView from adding the same view to this parent
            // twice.
            parentView.removeView(kSerializerProvider as NetworkAndServerErrorView?)

            val context = parentView.context
            // The error view is created once and reused on every later call.
            if (kSerializerProvider as NetworkAndServerErrorView? == null) {
                kSerializerProvider = NetworkAndServerErrorView(context, null, 0)
            }

            // A ComposeView parent gets the view created but never attached.
            if (parentView !is ComposeView) {
                parentView.addView(kSerializerProvider as NetworkAndServerErrorView)
        }
    }
}
