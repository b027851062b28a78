/*
 * Dispatches on kind to one of five bodies that share a single three-argument signature. Two
 * bodies compose list entries under a state holder, one launches identity validation from a
 * fragment, one measures a child at a clamped width, and the last binds a selfie item to a list
 * row. Each body casts holder and the three arguments to its own types, so a renderer must be
 * built with a holder that suits its kind and called with matching arguments, or a
 * ClassCastException follows. The measure body returns the layout result and every other body
 * returns Unit.
 */
package identity.verification.compose

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.b
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.recyclerview.widget.RecyclerView
import app.compose2.PlaceableOffsetLambda
import app.image.result.ExtensionsKt2
import app.viewbinding.SelfieItemViewHolder
import cache.LambdaCache
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import composition.IntValueHolder
import composition.MovableContentLambda
import composition.MovableContentWrapper
import io.bratavo.voi.identityVerification.IdentityVerificationFragment
import scene.LocalSavedStateKeys
import scene.SaveableLambdas
import app.inquiry.style.TextStyler
import text.StringUtils3
import theme.StyleDefaults
import identityverification.IncodeVerificationToken
import identityverification.ValidationResultListener

/**
 * Runs one of several lambda bodies, chosen by [kind], on the captured [holder].
 */
class VerificationItemRenderer(@JvmField val holder: Any?, @JvmField val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * Any kind other than 0 to 3 falls through to the selfie binding body.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val entry = p1 as GameLifecycleObserver
                val composer = p2 as Composer
                var changed = p3 as Int
                // Bits 1 and 2 of changed describe entry; when both are clear the composer is
                // asked, and 4 (changed) or 2 (same) is merged in.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(entry)) 4 else 2
                }

                // The second argument is false only when the masked bits equal exactly 18, for
                // example changed = 18 (entry reported same, 0x10 flag set); in that case the else
                // path skips the group.
                if (composer.w(changed and 1, (changed and 0x13) != 18)) {
                    val key = entry.contentKey
                    // The state holder saves and restores this content's state under
                    // entry.contentKey, so each entry keeps separate state.
                    val content = b(121262920, CardViewedRef(entry, 0), composer)
                    (holder as SaveableStateHolder).SaveableStateProvider(key, content, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                val entry = p1 as GameLifecycleObserver
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(entry)) 4 else 2
                }

                if (composer.w(changed and 1, (changed and 0x13) != 18)) {
                    val key = entry.contentKey
                    // Keys already rendered by the current scene are skipped.
                    if (!(composer.consume(LocalSavedStateKeys.compositionLocal) as Set<*>).contains(key)) {
                        // Both paths open a replace group with different keys, and the shared
                        // endReplaceGroup after them closes whichever one was opened.
                        composer.startReplaceGroup(1574916499)
                        // A movable group keyed by the entry's key lets its remembered content
                        // follow the entry when entries are reordered.
                        composer.startMovableGroup(1159182959, key)
                        var content = composer.rememberedValue()
                        // On first composition of this group the lambda is taken from the holder's
                        // cache, so a key gets back the lambda stored earlier even after its group
                        // has left composition and returned.
                        if (content === Composer.Empty) {
                            val cache = holder as LambdaCache
                            var cached = cache.get(key)
                            if (cached == null) {
                                val movable = MovableContentWrapper(SaveableLambdas.entryContent)
                                // Built at most once per key here and stored before use, so later
                                // lookups for the same key reuse it instead of creating a new one.
                                cached = composableLambdaInstance(1032736913, true, MovableContentLambda(movable, 0))
                                cache.put(key, cached)
                            }
                            content = cached as Function3<Any?, Any?, Any?, Any?>
                            composer.updateRememberedValue(content)
                        }
                        (content as Function3<Any?, Any?, Any?, Any?>)
                            .invoke(b(-804085656, CardViewedRef(entry, 1), composer), composer, 54)
                        composer.endMovableGroup()
                    } else {
                        // Only the group is opened on this path, which keeps the group structure
                        // balanced for the shared end call.
                        composer.startReplaceGroup(1572214353)
                    }

                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                val token = p1 as IncodeVerificationToken
                val features = p2 as Set<*>
                val validationResult = p3 as ValidationResultListener
                // The validator and context both come from the fragment; requireContext throws
                // IllegalStateException if the fragment is not attached.
                val fragment = holder as IdentityVerificationFragment
                val validator = fragment.incodeIdentityValidator
                val context = fragment.requireContext()
                validator.launch(context, token, features, validationResult)
                Unit
            }

            3 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // The width is clamped into the constraint range: with min 0 and max 300, a value
                // of 500 becomes 300 and a value of -20 becomes 0.
                var width = (holder as IntValueHolder).value()
                val minWidth = constraints.minWidth
                if (width < minWidth) {
                    width = minWidth
                }

                val maxWidth = constraints.maxWidth
                // Only minWidth is replaced, so the child must be at least the clamped width while
                // maxWidth stays as given.
                val placeable = measurable.measure(
                    constraints.copy(minWidth = if (width > maxWidth) maxWidth else width)
                )
                // The layout takes the child's measured size, so its reported size follows what
                // the child actually chose.
                scope.layout(
                    placeable.width,
                    placeable.height,
                    placementBlock = PlaceableOffsetLambda(placeable, 0),
                )
            }

            else -> {
                val item = p1 as com.jalrador.sdk2.inquiry.selfie.p_2.b_2.a_2
                val binding = p2 as SelfieItemViewHolder
                val viewHolder = p3 as RecyclerView.ViewHolder
                val imageView = binding.imageView
                // The image is mirrored horizontally before the picture is loaded into it.
                imageView.scaleX = -1.0f
                val imageUrl = item.b.a
                val context = imageView.context
                // Coil's shared ImageLoader loads the URL into the view asynchronously; enqueue
                // returns without waiting for the image.
                val imageLoader = SingletonImageLoader.get(context)
                val request = ImageRequest.Builder(imageView.context)
                    .data(imageUrl)
                    .target(imageView)
                    .build()
                imageLoader.enqueue(request)
                val textView = binding.textView
                val text = item.a
                // The label is shown only when the text is non-null and not blank; otherwise GONE
                // removes it from the layout.
                if (text != null && !StringUtils3.isBlank(text)) {
                    textView.visibility = View.VISIBLE
                    ExtensionsKt2.applyText(textView, text)
                } else {
                    textView.visibility = View.GONE
                }

                // The holder's style is applied together with StyleDefaults.defaults, but only
                // when the holder has one.
                val style = (holder as com.jalrador.sdk2.inquiry.selfie.p_2.b_2).h
                if (style != null) {
                    TextStyler.applyStyle(textView, style, StyleDefaults.defaults)
                }

                // The row's description is set to the raw text, so a null or blank value is still
                // assigned even when the label is hidden.
                binding.root.contentDescription = text
                Unit
            }
        }
    }
}
