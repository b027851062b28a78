/*
 * Resolves the sheet scaffold's defaulted arguments and hands them, wrapped in
 * SheetScaffoldThemeContent, to AppTheme. Two masks are built: dirty from changed and dirty2 from
 * changed2. A defaulted argument sets both bits of its field; other fields come from composer
 * queries. When both masks match fixed patterns and restartComposer.j() holds, only O() runs;
 * otherwise defaults are substituted and the theme is emitted. Either way, a restart scope, if
 * present, receives a ComplexFormComposable carrying the arguments as resolved here.
 */
package app.ui.tooltip

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.ui.apptheme.AppThemeKt

/**
 * Sheet scaffold in its compiled form: reads the change and default masks, applies the
 * defaults and renders the scaffold inside the app theme.
 */
fun SheetScaffold(
    bottomPadding: Float,
    topPadding: Float,
    anchor: SheetExpansion,
    initialValue: FieldState,
    showSheet: Boolean,
    headerSlot: j1.f_2,
    bodySlot: j1.f_2,
    hasTopInset: Boolean,
    hasBottomInset: Boolean,
    bodyContent: ComposableLambda,
    headerContent: ComposableLambda,
    expandedHeight: Int?,
    collapsedHeight: Int?,
    composer: Composer,
    changed: Int,
    changed2: Int,
    defaultFlags: Int
) {

    val restartComposer: Composer = composer.startRestartGroup(-1208706717)
    var dirty: Int

    // topPadding's field (0x30) is filled only when the caller left it zero: 32 if c(topPadding)
    // returns true, else 16. All other bits of changed are kept.
    if ((changed and 0x30) == 0) {
        dirty = (if (restartComposer.c(topPadding)) 32 else 16) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (restartComposer.Y(anchor)) 256 else 128
    }
    // A defaulted initialValue sets its whole 0xc00 field without a composer query; the
    // FieldState.Normal default is applied only in the non-skipping branch.
    val initialValueDefault = defaultFlags and 8
    var initialValue2 = initialValue
    if (initialValueDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (restartComposer.Y(initialValue)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (restartComposer.a(showSheet)) 16384 else 8192
    }
    // hasTopInset and hasBottomInset are queried whatever bits changed already holds, unlike
    // topPadding, anchor and showSheet.
    val hasTopInsetDefault = defaultFlags and 0x80
    if (hasTopInsetDefault != 0) {
        dirty = dirty or 0xc00000
    } else {
        dirty = dirty or if (restartComposer.a(hasTopInset)) 8388608 else 4194304
    }
    val hasBottomInsetDefault = defaultFlags and 0x100
    if (hasBottomInsetDefault != 0) {
        dirty = dirty or 0x6000000
    } else {
        dirty = dirty or if (restartComposer.a(hasBottomInset)) 67108864 else 33554432
    }
    val bodyContentDefault = defaultFlags and 0x200
    var bodyContent2: ComposableLambda = bodyContent
    if (bodyContentDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or if (restartComposer.I(bodyContent)) 536870912 else 268435456
    }
    val headerContentDefault = defaultFlags and 0x400
    var headerContent2: ComposableLambda = headerContent
    var dirty2: Int
    // dirty2 starts from headerContent: a default gives 6, both bits of its field, and nothing
    // from changed2 is kept.
    if (headerContentDefault != 0) {
        dirty2 = 6
    } else if ((changed2 and 6) == 0) {
        dirty2 = changed2 or if (restartComposer.I(headerContent)) 4 else 2
    } else {
        dirty2 = changed2
    }
    val expandedHeightDefault = defaultFlags and 0x800
    if (expandedHeightDefault != 0) {
        dirty2 = dirty2 or 0x30
    } else {
        dirty2 = dirty2 or if (restartComposer.Y(expandedHeight)) 32 else 16
    }
    val collapsedHeightDefault = defaultFlags and 0x1000
    if (collapsedHeightDefault != 0) {
        dirty2 = dirty2 or 0x180
    } else {
        dirty2 = dirty2 or if (restartComposer.Y(collapsedHeight)) 256 else 128
    }
    // Bit 0x2000 of defaultFlags matches no parameter here; its 0xc00 field in dirty2 is filled
    // from the constant false and is forwarded to AppTheme.
    if ((defaultFlags and 0x2000) != 0) {
        dirty2 = dirty2 or 0xc00
    } else {
        dirty2 = dirty2 or if (restartComposer.a(false)) 2048 else 1024
    }
    var hasTopInset2 = hasTopInset
    var hasBottomInset2 = hasBottomInset
    val expandedHeight2: Int?
    val collapsedHeight2: Int?
    if ((dirty and 0x12492493) == 306783378 && (dirty2 and 0x493) == 1170 && restartComposer.j()) {
        // On this path nothing is defaulted, so the restart scope gets the caller's initialValue,
        // inset flags and heights.
        restartComposer.O()
        expandedHeight2 = expandedHeight
        collapsedHeight2 = collapsedHeight
    } else {
        // The defaults are FieldState.Normal, both insets false, the two ComposableSingletons
        // lambdas and null heights.
        if (initialValueDefault != 0) {
            initialValue2 = FieldState.Normal
        }
        if (hasTopInsetDefault != 0) {
            hasTopInset2 = false
        }
        if (hasBottomInsetDefault != 0) {
            hasBottomInset2 = false
        }
        if (bodyContentDefault != 0) {
            bodyContent2 = ComposableSingletons.contentLambda
        }
        if (headerContentDefault != 0) {
            headerContent2 = ComposableSingletons.previewLambda
        }
        expandedHeight2 = if (expandedHeightDefault != 0) null else expandedHeight
        collapsedHeight2 = if (collapsedHeightDefault != 0) null else collapsedHeight
        val composerMarker = ComposerKt.a
        // The AppTheme flags take dirty2's 0xc00 field shifted right 9 and masked with 0xe. For
        // example, 1024 gives 2, 2048 gives 4, and the default 0xc00 gives 6; 0x30 is then or'ed
        // in.
        AppThemeKt.AppTheme(
            false,
            ComposableLambdaKt.b(
                1312680726,
                SheetScaffoldThemeContent(
                    showSheet,
                    hasTopInset2,
                    hasBottomInset2,
                    anchor,
                    expandedHeight2,
                    collapsedHeight2,
                    initialValue2,
                    topPadding,
                    bottomPadding,
                    headerSlot,
                    headerContent2,
                    bodySlot,
                    bodyContent2
                ),
                restartComposer
            ),
            restartComposer,
            ((dirty2 shr 9) and 0xe) or 0x30,
            0
        )
    }
    // When l() returns a scope, its d is given the arguments as resolved in this call together
    // with the caller's changed, changed2 and defaultFlags.
    val scope = restartComposer.l()
    if (scope != null) {
        scope.d = ComplexFormComposable(
            bottomPadding,
            topPadding,
            anchor,
            initialValue2,
            showSheet,
            headerSlot,
            bodySlot,
            hasTopInset2,
            hasBottomInset2,
            bodyContent2,
            headerContent2,
            expandedHeight2,
            collapsedHeight2,
            changed,
            changed2,
            defaultFlags
        )
    }
    return
}
