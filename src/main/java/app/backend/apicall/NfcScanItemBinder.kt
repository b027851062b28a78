/*
 * Three-argument function that either fetches debt through the backend or binds one help pager
 * item. Binding fills the item's description and can load a Lottie animation styled with NFC scan
 * colors. The kind fixed at construction decides how style and the three invoke arguments are
 * cast.
 */
package app.backend.apicall

import androidx.recyclerview.widget.RecyclerView
import apicall.LoggingParams
import app.collections.CheckTypeUtils
import app.databinding.HelpPagerItemBinding
import app.click.HelpPagerItem
import app.help.NfcAnimationKeyPaths
import app.inquiry.style.LottieStyles
import app.inquiry.style.SpacingKind
import app.inquiry.style.TextStyler
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3

/**
 * [kind] = 0: backend call made with the access token and [style] as request parameters.
 * Any other [kind]: binds a help pager item to its view, applying the NFC scan [style] when present.
 */
internal class NfcScanItemBinder(
    private val style: Any?,
    private val kind: Int
) : Function3<Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return when (kind) {
            0 -> {
                val self = p1 as VoiBackendApi
                val methodArg = p2 as String
                // Here style must be LoggingParams, and any other type throws ClassCastException.
                self.getDebt(methodArg, style as LoggingParams)
            }
            else -> {
                val pagerItem = p1 as HelpPagerItem
                val binding = p2 as HelpPagerItemBinding
                val viewHolder = p3 as RecyclerView.ViewHolder

                val descriptionTextView = binding.descriptionText
                descriptionTextView.setText(pagerItem.description)

                val localAsset = pagerItem.localAsset
                // A null style skips both the text style and the animation colors, but the
                // description and animation are still set.
                val styles = style as GovernmentIdNfcScan.GovernmentIdNfcScanStyles?
                styles?.run {
                    helpTextviewStyle?.let{
                        // The help text style is applied with margin spacing only when the styles
                        // carry one.
                        TextStyler.applyStyle(descriptionTextView, it, CheckTypeUtils.of(SpacingKind.Margin))
                    }
                }

                // Without a local asset, no animation is loaded or played. Otherwise the asset is
                // converted with toInt to get the animation resource.
                localAsset?.let {
                    val lottieResource = localAsset.toInt()
                    val lottieView = binding.lottieView
                    lottieView.setAnimation(lottieResource)

                    styles?.let {
                        val strokeColor = it.strokeColorValue
                        val fillColor = it.fillColorValue
                        val backgroundColor = it.backgroundColorValue

                        // The fourth color slot gets null with an empty key path array, while
                        // stroke, fill and background each pair with their own
                        // NfcAnimationKeyPaths list.
                        LottieStyles.applyColorFilters(
                            lottieView,
                            strokeColor,
                            fillColor,
                            null,
                            backgroundColor,
                            NfcAnimationKeyPaths.strokeKeyPaths,
                            NfcAnimationKeyPaths.fillKeyPaths,
                            arrayOf(),
                            NfcAnimationKeyPaths.backgroundKeyPaths
                        )

                    }
                    // Playback starts whether or not colors were applied.
                    lottieView.playAnimation()
                }
                Unit
            }
        }
    }}
