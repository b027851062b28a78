package vehicles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import app.bridge.MiscUtils
import app.browser.AppUtils
import app.compose.layout.BoxScopeInstance
import app.compose.layout.PaddingModifiers
import app.lambdas.BinaryDispatcher
import app.material.Button2
import app.material.MaterialText
import app.dorlenex.StringResources
import app.state3.ComposeUpdater
import app.text.CompositeCallbackHandler
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.TextStyles
import app.ui.theme2.VoiTypography
import app.ui.tooltip.AppTheme
import app.ui.tooltip.BottomSheetText
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton
import app.ui.tooltip.ResourceImage

/**
 * Draws the confirm sheet: onCancel is wired to the top icon button and onConfirm to the bottom
 * button. changed carries the caller's change bits for both callbacks.
 */
fun showConfirmDialog(onConfirm: () -> Unit, onCancel: () -> Unit, composer: Composer, changed: Int) {
    val defaultComposition = composer.startRestartGroup(103020540)

    // onConfirm's change state goes in the low slot (4 if changed, 2 if not) and onCancel's in the
    // next slot (32 or 16). Both unchanged with changed = 0 gives 2 or 16 = 18.
    val dirty = (if (defaultComposition.I(onConfirm)) 4 else 2) or changed or (if (defaultComposition.I(onCancel)) 32 else 16)
    // Mask 19 checks bits 1, 2 and 16. It equals 18 only when both callbacks are unchanged and bit
    // 0 is clear. If onConfirm changed, dirty = 4 or 16 = 20, 20 and 19 = 16, so the body runs
    // again.
    if ((dirty and 19) == 18 && defaultComposition.j()) {
        defaultComposition.O()
    } else {
        val modifier = Modifier
        val fillWidth = n_2.d(modifier, 1.0f)
        val withBackground = androidx.compose.foundation.m_2.b(fillWidth, Colors.gray, androidx.compose.ui.graphics.t_2.a)
        val padded = PaddingModifiers.padding(withBackground, Dimens.contentPadding)
        val columnPolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.d, Alignment.a_2.n, defaultComposition, 0)
        val keyHash = defaultComposition.p().hashCode()
        val localMap = defaultComposition.t()
        val materialized = androidx.compose.ui.e_2.c(defaultComposition, padded)
        val nodeFactory = ComposeUiNode.a_2.b_5
        // A layout node cannot be emitted without an applier, so this aborts through
        // throwInvalidApplier instead.
        if (defaultComposition.k() == null) {
            MiscUtils.throwInvalidApplier()
        }
        defaultComposition.K()
        // Either creates the column node from nodeFactory or reuses the existing one.
        if (defaultComposition.h()) {
            defaultComposition.M(nodeFactory)
        } else {
            defaultComposition.v()
        }
        // These setters run in the same order for the inner column below; keep the two in step.
        ComposeUpdater.set(defaultComposition, columnPolicy, ComposeUiNode.a_2.g_4)
        ComposeUpdater.set(defaultComposition, localMap, ComposeUiNode.a_2.f_4)
        ComposeUpdater.setKeyHash(defaultComposition, keyHash, ComposeUiNode.a_2.j)
        ComposeUpdater.applyBlock(defaultComposition, ComposeUiNode.a_2.k)
        ComposeUpdater.set(defaultComposition, materialized, ComposeUiNode.a_2.d_4)
        val boxScopeInstance = BoxScopeInstance
        // Shifts onCancel's bits down into the first-argument slot, because onCancel is
        // iconButton's first argument. With dirty = 18: 18 shr 3 = 2, and 14 = 2.
        Button2.iconButton(onCancel, boxScopeInstance.align(modifier, Alignment.a_2.p), false, CalvanoIcons.composable, defaultComposition, (dirty shr 3) and 14 or 24576, 12)
        val title = StringResources.getString(defaultComposition, 2132017916)
        val titleStyle = (defaultComposition.A(AppTheme.LocalTheme) as VoiTypography).h1

        // The title keeps the h1 style, with only TextAlign.d layered on top.
        MaterialText.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle.C(TextStyle(
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        TextAlign.d,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16744447,
                        null)), defaultComposition, 0, 0, 65534)

        AppUtils.emitLayoutNode(defaultComposition, PaddingModifiers.paddingSymmetric(modifier, 0.0f, Dimens.itemSpacing, 1))
        // Weight 1 with fill set to true gives the inner column all the height left after the
        // title and the button.
        val scrollModifier = w0_2.c(boxScopeInstance.weight(modifier, 1.0f, true), w0_2.a(defaultComposition), false, 14)

        val innerColumnPolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.d, Alignment.a_2.n, defaultComposition, 0)
        val innerKeyHash = defaultComposition.p().hashCode()
        val innerLocalMap = defaultComposition.t()
        val innerMaterialized = androidx.compose.ui.e_2.c(defaultComposition, scrollModifier)
        if (defaultComposition.k() == null) {
            MiscUtils.throwInvalidApplier()
        }
        defaultComposition.K()
        if (defaultComposition.h()) {
            defaultComposition.M(ComposeUiNode.a_2.b_5)
        } else {
            defaultComposition.v()
        }
        ComposeUpdater.set(defaultComposition, innerColumnPolicy, ComposeUiNode.a_2.g_4)
        ComposeUpdater.set(defaultComposition, innerLocalMap, ComposeUiNode.a_2.f_4)
        CompositeCallbackHandler.setKeyHashAndApply(
                innerKeyHash,
                defaultComposition,
                ComposeUiNode.a_2.j,
                defaultComposition,
                ComposeUiNode.a_2.k
        )
        ComposeUpdater.set(defaultComposition, innerMaterialized, ComposeUiNode.a_2.d_4)
        ResourceImage.AspectImage(2131231636, defaultComposition, 6)
        AppUtils.emitLayoutNode(defaultComposition, PaddingModifiers.paddingSymmetric(modifier, 0.0f, Dimens.itemSpacing, 1))
        val subtitle = StringResources.getString(defaultComposition, 2132018291)
        val subtitleStyle = (defaultComposition.A(AppTheme.LocalTheme) as VoiTypography).h2
        MaterialText.text(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, defaultComposition, 0, 0, 65534)

        AppUtils.emitLayoutNode(defaultComposition, PaddingModifiers.paddingSymmetric(modifier, 0.0f, Dimens.itemSpacing, 1))
        MaterialText.text(StringResources.getString(defaultComposition, 2132017912), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.bodyTextStyle(defaultComposition), defaultComposition, 0, 0, 65534)
        AppUtils.emitLayoutNode(defaultComposition, PaddingModifiers.paddingSymmetric(modifier, 0.0f, Dimens.itemSpacing, 1))
        // Three body paragraphs share the same style, in fixed order.
        BottomSheetText(AnnotatedString(StringResources.getString(defaultComposition, 2132017913)), TextStyles.bodyTextStyle(defaultComposition), defaultComposition, 0)
        BottomSheetText(AnnotatedString(StringResources.getString(defaultComposition, 2132017914)), TextStyles.bodyTextStyle(defaultComposition), defaultComposition, 0)
        BottomSheetText(AnnotatedString(StringResources.getString(defaultComposition, 2132017915)), TextStyles.bodyTextStyle(defaultComposition), defaultComposition, 0)
        // The inner column ends here, so the button below sits outside the weighted area.
        defaultComposition.z()
        AppUtils.emitLayoutNode(defaultComposition, PaddingModifiers.paddingSymmetric(modifier, 0.0f, Dimens.contentPadding, 1))
        // Moves onConfirm's bits 1 to 3 up to bits 22 to 24, the slot of its eighth argument. Bit
        // value 2 shl 21 = 4194304.
        PresetButton(null, null, false, StringResources.getString(defaultComposition, 2132019023), ButtonColor.BLACK, null, null, onConfirm, defaultComposition, (dirty shl 21) and 29360128 or 24576, 103)
        defaultComposition.z()
    }
    val endRestartGroup = defaultComposition.l()
    if (endRestartGroup != null) {
        // The restart block keeps both callbacks and the original changed value, so this function
        // can be recomposed on its own.
        endRestartGroup.d = BinaryDispatcher(onConfirm, changed, 4, onCancel)
    }
}
