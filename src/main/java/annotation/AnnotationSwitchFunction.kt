/*
 * Packs three unrelated two-argument callbacks into one function class, with kind choosing among
 * them: a layer click interaction, a Compose lookup of a Glide request builder, and a product-set
 * update on a web view hook.
 */
package annotation

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.mapbox.geojson.Geometry
import com.mapbox.maps.ClickInteraction
import imageloading.GlideLocals
import kotlin.jvm.internal.Lambda
import map.layer.FeatureInteraction
import util.CollectionUtils2
import webview.bridge.WebViewNativeHook

class AnnotationSwitchFunction(
  @JvmField val target: Any?,
  @JvmField val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  @OptIn(InternalComposeApi::class)
  @Suppress("UNCHECKED_CAST")
  override fun invoke(first: Any?, second: Any?): Any? {
    when (kind) {
      // Builds a click interaction on the named layer whose action toggles the clicked
      // annotation's selection through target, the owning manager, using the map to find
      // annotations by id.
      0 -> {
        val layerId = first as String
        val map = second as Map<String, Annotation2<Geometry>>
        return ClickInteraction.layer(
          layerId,
          action = SelectFeatureListener(
            target as AnnotationManager<Geometry, Annotation2<Geometry>, Any, AnnotationSource<Annotation2<Geometry>>, AnnotationFilter<Annotation2<Geometry>>, ListenerRegistry<Annotation2<Geometry>>, AnnotationListener<Annotation2<Geometry>>, FeatureInteraction>,
            map
          )
        )
      }
      1 -> {
        val composer = first as Composer
        (second as Number).toInt()
        // Each startReplaceableGroup below is matched by one endReplaceableGroup on every path so
        // Compose's group stack stays balanced; the inner group is only entered when no request
        // builder was provided.
        composer.startReplaceableGroup(-293012109)
        val imageModel = target
        composer.startReplaceableGroup(1252974145)
        var requestBuilder = composer.consume(GlideLocals.LocalRequestBuilder)
        if (requestBuilder == null) {
          composer.startReplaceableGroup(-1488076380)
          var requestManager = composer.consume(GlideLocals.LocalRequestManager)
          // Falls back to a request manager for the application context when no composition local
          // supplies one.
          if (requestManager == null) {
            requestManager = Glide.with(composer.consume(LocalContext).applicationContext)
          }
          composer.endReplaceableGroup()
          requestBuilder = requestManager.`as`(Drawable::class.java).load(imageModel)
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return requestBuilder
      }
      else -> {
        val name = first as String
        val products = second as Set<String>
        val hook = target as WebViewNativeHook
        val registry = hook.registry
        // Any kind other than 0 or 1 lands here: the registry's product set becomes its union with
        // the given names, then its listener is told which name triggered the change.
        registry.products = CollectionUtils2.union(registry.products, products)
        registry.listener.onProductsChanged(registry, name)
        return Unit
      }
    }
  }
}
