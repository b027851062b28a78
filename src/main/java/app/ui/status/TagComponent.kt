package app.ui.status

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.m_2
import androidx.compose.material3.V3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.e_2
import androidx.compose.ui.node.ComposeUiNode
import app.bridge.MiscUtils
import app.colors.AppColors
import app.compose.layout.BoxLayout
import app.compose.layout.PaddingModifiers
import app.compose.shape.CornerShapes
import app.state3.ComposeUpdater
import app.dimens.AppDimensions
import app.sql.escape.CompositeHelpers
import colors.BrandColors
import app.palette.ContrastColors
import colors.NeutralColors
import app.palette.SignalColors
import app.text.TextOverflowValues
import app.theme.ThemeLocals
import app.typography.AppTypography

/**
 * Draws text on a rounded fill whose colors depend on type. Bit 1 of default marks modifier as not
 * given, and it then falls back to Modifier.
 */
public fun Tag(
        text: String,
        modifier: Modifier,
        type: TagType,
        composer: Composer,
        changed: Int,
        default: Int
): Unit {
    var modifier: Modifier = modifier
    val composerImpl = composer.startRestartGroup(-1193371882)
    var changed2: Int = changed
    // Each parameter owns three bits of changed: text bits 1–3, modifier 4–6, type 7–9. A slot the
    // caller left at zero is filled here with 4, 32 or 256 for changed and 2, 16 or 128 for same.
    // If all three are the same, changed2 and 147 is 2+16+128 = 146.
    if ((changed and 6) == 0) {
        changed2 = (if (composerImpl.Y(text)) 4 else 2) or changed
    }
    val compoundLog: Int = default and 2
    if (compoundLog != 0) {
        // A defaulted modifier gets 48, both bits of its slot, so it never blocks skipping.
        changed2 = changed2 or 48
    } else if ((changed and 48) == 0) {
        changed2 = changed2 or (if (composerImpl.Y(modifier)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        changed2 = changed2 or (if (composerImpl.Y(type)) 256 else 128)
    }
    // Nothing changed and the composer may skip: reuse the previous output.
    if ((changed2 and 147) == 146 && composerImpl.j()) {
        composerImpl.O()
    } else {
        if (compoundLog != 0) {
            modifier = Modifier
        }
        // Each type pairs a fixed fill tone with a text color from the AppColors in
        // ThemeLocals.ColorsLocal. A type without its own branch reaches else, which throws.
        val tagColors: TagColors = when (type) {
            TagType.ACCENT -> {
                composerImpl.startReplaceGroup(1737271690)
                composerImpl.startReplaceGroup(-78748951)
                val colors = TagColors(BrandColors.brandTone3, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.light)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.CONTRAST -> {
                composerImpl.startReplaceGroup(1737273388)
                composerImpl.startReplaceGroup(281761585)
                val colors = TagColors(ContrastColors.contrastTone5, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.neutral.inverse)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.NEUTRAL -> {
                composerImpl.startReplaceGroup(1737275115)
                composerImpl.startReplaceGroup(251917928)
                val colors = TagColors(NeutralColors.neutralTone11, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.neutral.strong)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.SUCCESS -> {
                composerImpl.startReplaceGroup(1737276811)
                composerImpl.startReplaceGroup(751432620)
                val colors = TagColors(SignalColors.signalTone13, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.light)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.INFORMATION -> {
                composerImpl.startReplaceGroup(1737278639)
                composerImpl.startReplaceGroup(8939171)
                val colors = TagColors(SignalColors.signalTone4, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.light)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.WARNING -> {
                composerImpl.startReplaceGroup(1737280459)
                composerImpl.startReplaceGroup(-1182412493)
                val colors = TagColors(SignalColors.signalTone16, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.dark)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.DISABLED -> {
                composerImpl.startReplaceGroup(1737282188)
                composerImpl.startReplaceGroup(783393527)
                val colors = TagColors(NeutralColors.neutralTone3, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.disabled)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.PRICING -> {
                composerImpl.startReplaceGroup(1737283915)
                composerImpl.startReplaceGroup(103565897)
                val colors = TagColors(BrandColors.brandTone12, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.dark)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            TagType.DISCOUNT -> {
                composerImpl.startReplaceGroup(1737285644)
                composerImpl.startReplaceGroup(1734431442)
                val colors = TagColors(BrandColors.brandTone9, (composerImpl.A(ThemeLocals.ColorsLocal) as AppColors).text.dark)
                composerImpl.S()
                composerImpl.S()
                colors
            }
            else -> throw CompositeHelpers.throwNoWhenBranch(composerImpl, 1737270398)
        }
        // Height, corner radius and padding all come from AppDimensions.tag, read through
        // ThemeLocals.ShapesLocal.
        val dimensionsLocal = ThemeLocals.ShapesLocal
        val modifier2: Modifier = modifier.height((composerImpl.A(dimensionsLocal) as AppDimensions).tag.height)
        val cornerShape = CornerShapes.rounded((composerImpl.A(dimensionsLocal) as AppDimensions).tag.radius)
        // The background is applied before the padding, so the fill also covers the padded area.
        // The corner radius also serves as the first padding value.
        val modifier3: Modifier = PaddingModifiers.padding(
                m_2.b(modifier2, tagColors.containerColor, cornerShape),
                (composerImpl.A(dimensionsLocal) as AppDimensions).tag.radius,
                0.0f,
                2,
        )
        val measurePolicy = BoxLayout.measurePolicy(Alignment.a_2.f, false)
        val hashCode: Int = java.lang.Long.hashCode(composerImpl.p())
        val currentCompositionLocalMap = composerImpl.t()
        val materializedModifier = e_2.c(composerImpl, modifier3)
        val function0 = ComposeUiNode.a_2.b_5
        if (composerImpl.k() == null) {
            MiscUtils.invalidApplier()
        }
        composerImpl.K()
        if (composerImpl.h()) {
            composerImpl.M(function0)
        } else {
            composerImpl.v()
        }
        ComposeUpdater.set(composerImpl, measurePolicy, ComposeUiNode.a_2.g_4)
        ComposeUpdater.set(composerImpl, currentCompositionLocalMap, ComposeUiNode.a_2.f_4)
        ComposeUpdater.setKeyHash(composerImpl, hashCode, ComposeUiNode.a_2.j)
        ComposeUpdater.apply(composerImpl, ComposeUiNode.a_2.k)
        ComposeUpdater.set(composerImpl, materializedModifier, ComposeUiNode.a_2.d_4)
        val textStyle = (composerImpl.A(ThemeLocals.TypographyLocal) as AppTypography).body3
        // Overflowing text is clipped, not ellipsized.
        val overflow: Int = TextOverflowValues.clip
        // changed2 and 14 passes on only the text slot (bits 1–3), because text is also the first
        // argument here.
        V3_2.c(text, null, tagColors.contentColor, 0L, null, null, 0L, null, 0L, overflow, false, 1, 0, null, textStyle, composerImpl, changed2 and 14, 24960, 110586)
        composerImpl.z()
    }
    // A rerun calls Tag with the caller's changed and default, not changed2, so the flags are
    // worked out again each time.
    val scopeUpdateScope = composerImpl.l()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.d = TagUpdate(text, modifier, type, changed, default)
    }
}
