/*
 * Runs one of several deferred actions, chosen by an integer kind, from two captured values that
 * each branch casts to the types it expects. Invoking the object opens a URI, styles a container's
 * margins, padding, border, background and width, styles an input layout, starts a looping
 * animation, closes two referenced Closeables, conditionally launches a pager coroutine, or hands
 * the values to another helper. Side-effect branches return Unit, kind 6 returns a Boolean, and
 * delegating branches return whatever their helper returns. If the captured values do not match
 * the types that kind expects, the cast throws ClassCastException when invoked.
 */
package app.receipts

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.pager.PagerState
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.ActionHandler
import app.collections.ArrayUtils
import app.connection.ContentLoader
import app.coroutines.CoroutineLauncher
import app.dispatch4.AppHelpers
import app.inquiry.binding.ConstraintContainerBinding
import app.inquiry.binding.ProgressButtonBinding
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.inquiry.layout.MarginApplier
import app.inquiry.style.InputStyler
import app.inquiry.style.LottieStyles
import app.ui.lambdas.VideoCaptureModeResolver
import app.units.DpConverter
import com.jalrivia.elements.view.CardExpirationDateElement
import com.braze.Braze
import com.braze.models.push.BrazeNotificationPayload
import com.braze.storage.o3_2
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.components.HorizontalStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import java.io.Closeable
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import util.concurrent.IoUtils

/**
 * Deferred action whose behaviour is selected by [kind]; [first] and [second] are its captured values.
 */
class ProfileViewModel(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    /**
     * Takes the two values in reverse order and ignores the Boolean, so callers holding them as
     * (second, first) can build the same action without swapping them.
     */
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) : this(kind, first, second)

    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                // first must be the URI string and second the Context; the branch returns Unit
                // whatever the helper gives back.
                AppHelpers.openUriOrFallback(Uri.parse(first as String), second as Context, null)
                Unit
            }
            1 -> Braze.F(second as Braze, first as String)
            2 -> {
                // Every later step in this branch styles this root view of the binding.
                val binding = (first as ConstraintContainerBinding).root
                val style = second as HorizontalStack.HorizontalStackComponentStyle
                // Margins are touched only when the style carries a margin value.
                style.marginValue?.let { MarginApplier.applyMargins(binding, it) }
                // Each side falls back to the view's current padding when that side or its dp is
                // null, so a spec with only left = 8 dp converts left and keeps the other three
                // sides unchanged.
                style.paddingValue?.let { paddingValue ->
                    binding.setPadding(
                            paddingValue.left?.dp?.let { DpConverter.dpToPx(it).toInt() } ?: binding.paddingLeft,
                            paddingValue.top?.dp?.let { DpConverter.dpToPx(it).toInt() } ?: binding.paddingTop,
                            paddingValue.right?.dp?.let { DpConverter.dpToPx(it).toInt() } ?: binding.paddingRight,
                            paddingValue.bottom?.dp?.let { DpConverter.dpToPx(it).toInt() } ?: binding.paddingBottom
                    )
                }
                val borderBackground = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }
                // Picks the side whose rounded-up pixel width is largest, and missing sides count
                // as 0, so a style with no border widths yields a zero stroke.
                val widestBorder = (ArrayUtils.listOf(
                        style.borderWidthValue?.top?.dp ?: 0,
                        style.borderWidthValue?.bottom?.dp ?: 0,
                        style.borderWidthValue?.left?.dp ?: 0,
                        style.borderWidthValue?.right?.dp ?: 0
                ) as Iterable<*>).maxByOrNull { ceil(DpConverter.dpToPx((it as Number).toDouble())) }
                // This is a whole-pixel value despite its name: if the widest side converts to
                // 2.25 px, ceil makes the stroke 3 px.
                val maxBorderDp = ceil(DpConverter.dpToPx(((widestBorder ?: 0) as Number).toDouble())).toInt()
                val borderColor = style.baseBorderColorValue?.toInt() ?: 0
                // One uniform stroke at the widest width is drawn on all sides, and the per-side
                // widths are produced only by the layer insets below.
                borderBackground.setStroke(maxBorderDp, borderColor)
                style.borderRadiusValue?.dp?.let { cornerRadius ->
                    val radiusPx = DpConverter.dpToPx(cornerRadius).toFloat()
                    (borderBackground.mutate() as GradientDrawable).apply {
                        // The eight entries are x/y radius pairs for the four corners, so all
                        // corners get the same rounding.
                        cornerRadii = floatArrayOf(radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx)
                    }
                }
                style.baseBackgroundColorValue?.let {
                    // A single empty state set makes this colour apply in every view state.
                    val colorStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(it.toInt()))
                    borderBackground.setColor(colorStateList)
                }
                val layerDrawable = LayerDrawable(arrayOf<Drawable>(borderBackground))
                // Sides without a border are pushed outward so their stroke falls outside the view.
                val topInset = style.borderWidthValue?.top?.dp?.let { maxBorderDp - ceil(DpConverter.dpToPx(it)).toInt() } ?: maxBorderDp
                val bottomInset = style.borderWidthValue?.bottom?.dp?.let { maxBorderDp - ceil(DpConverter.dpToPx(it)).toInt() } ?: maxBorderDp
                val leftInset = style.borderWidthValue?.left?.dp?.let { maxBorderDp - ceil(DpConverter.dpToPx(it)).toInt() } ?: maxBorderDp
                val rightInset = style.borderWidthValue?.right?.dp?.let { maxBorderDp - ceil(DpConverter.dpToPx(it)).toInt() } ?: maxBorderDp
                // Negative insets enlarge the layer past the view bounds; with a 3 px stroke and a
                // 1 px top, the top edge moves out by 3 − 1 = 2 px.
                layerDrawable.setLayerInset(0, -leftInset, -topInset, -rightInset, -bottomInset)
                binding.setBackground(layerDrawable)
                style.widthValue?.let {
                    val customWidthPx = DpConverter.dpToPx(it).toInt()
                    // The cast requires the view to sit in a ConstraintLayout and throws
                    // otherwise.
                    val layoutParams = binding.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.apply {
                        v = -1
                        width = customWidthPx
                    }
                    // Assigning the params back is what makes the view request a new layout with
                    // the custom width.
                    binding.layoutParams = layoutParams
                }
                Unit
            }
            3 -> {
                val style = (first as InputText).styles
                // With no styles on the input, nothing is applied.
                if (style != null) {
                    val textInputLayout = (second as ProgressButtonBinding).inputLayout as TextInputLayout
                    InputStyler.applyStyles(textInputLayout, style)
                }
                Unit
            }
            4 -> {
                val lottieAnimationView = (first as TextFieldOrAnimationBinding).lottieView as ThemeableLottieAnimationView
                // The remote image is applied first, and then the repeat settings and playback
                // start on the same view.
                LottieStyles.applyRemoteImage(lottieAnimationView, second as RemoteImage)
                ((first as TextFieldOrAnimationBinding).lottieView as ThemeableLottieAnimationView).apply {
                    repeatMode = 1
                    repeatCount = -1
                    playAnimation()
                }
                Unit
            }
            5 -> {
                // The element of each ref is read at invoke time, so the Closeable closed is
                // whatever was last assigned to the captured variable.
                IoUtils.closeQuietly((first as Ref.ObjectRef<*>).element as Closeable?)
                ((second as Ref.ObjectRef<*>).element as Closeable?)?.let { IoUtils.closeQuietly(it) }
                Unit
            }
            6 -> {
                val state = first as PagerState
                // The coroutine is launched, and true returned, only when this check passes;
                // otherwise nothing is launched and false is returned.
                if (state.b()) {
                    CoroutineLauncher.launch(
                            second as CoroutineScope,
                            null,
                            null,
                            androidx.compose.foundation.pager.w_2(state, null),
                            3
                    )
                    true
                } else {
                    false
                }
            }
            // The values are passed in swapped order: the Bundle (second) comes first and the
            // string (first) comes second.
            7 -> BrazeNotificationPayload.Companion.f(second as Bundle, first as String)
            8 -> CardExpirationDateElement.f(first as YearMonth, second as DateTimeFormatter)
            // second is passed first here as well, as the Context.
            9 -> o3_2.a(second as Context, first as o3_2)
            else -> {
                // Any kind other than 0–9 ends up here, so an unexpected kind still runs this
                // branch as long as the casts succeed.
                ContentLoader.handleEvent(first as ActionHandler.EventPayload, second as VideoCaptureModeResolver)
                Unit
            }
        }
    }
}
