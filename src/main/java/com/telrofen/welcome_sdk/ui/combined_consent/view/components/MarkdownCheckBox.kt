/*
 * Renders one consent row: a rounded container box holding a row with a 24-unit checkbox box, a
 * gap and clickable text parsed from the state's markdown. The three nested boxes (container, row,
 * checkbox) are emitted with the same sequence: measure policy, hash and locals read, modifier
 * built, k() checked, K(), then M(nodeFactory) or v(), then policy, locals, hash and modifier set
 * in that order. state.isChecked picks the checkbox fill and border colours, and toggles go
 * straight to onCheckedChange. Taps on the text open "URL"-tagged ranges through a VIEW intent,
 * and a restart lambda re-runs the function with the same arguments.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.m_2
import androidx.compose.foundation.q_2
import androidx.compose.foundation.text.v_2
import androidx.compose.material3.K1_2
import androidx.compose.material3.Q_2
import androidx.compose.material3.X_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.bridge.MiscUtils
import clipping.ClipModifiers
import collections.CollectionUtils
import app.compose.util.ComposeUtils
import app.state3.ComposeUpdater
import compositehash.CompositeHashUpdater
import app.compose.layout.BoxLayout
import app.compose.layout.PaddingModifiers
import app.browser.AppUtils
import shapes.ColorStateProvider
import com.telrofen.welcome_sdk.commons.theme.IncodeColors
import com.telrofen.welcome_sdk.commons.theme.IncodeTextStyles
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.utils.MarkdownParser
import com.telrofen.welcome_sdk.ui.combined_consent.CheckboxState
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics5

// Counters that only steer the guard branches; an odd step ends in a thrown exception.
private var pathSeed = 1
private var pathState = 0
private var linkClickSeed = 1
private var linkClickState = 0
private var restartSeed = 1
private var restartState = 0

/**
 * Only state.text, state.isChecked and onCheckedChange are read from the inputs; flags is used
 * only for the checkbox's change bits and the restart call.
 */
fun MarkdownCheckbox(state: CheckboxState, onCheckedChange: (Boolean) -> Unit, composer: Composer, flags: Int) {
    val restartGroup = composer.startRestartGroup(-2113802398)
    // The Context comes from a composition local read on restartGroup, so links open from whatever
    // context hosts this composition.
    val context = restartGroup.A(AndroidCompositionLocals_androidKt.b_5) as Context
    // The markdown is parsed again on every run, with no caching; openLink closes over this same
    // result, so tap offsets are looked up in the string that is displayed.
    val text = MarkdownParser.parse(state.text)
    val companion = Modifier.Companion
    // The 20-value padding (20, 0, 20, 0, mask 10) comes first and the 12 padding last, so by
    // Compose modifier order the 20 sits outside the rounded background and the 12 insets the
    // content inside it.
    val containerModifier = PaddingModifiers.paddingAll(
        n_2.e(
            m_2.b(
                PaddingModifiers.paddingWithDefaults(companion, 20.0f, 0.0f, 20.0f, 0.0f, 10),
                IncodeColors.containerBackground(),
                ColorStateProvider.roundedShape(16.0f)
            ),
            1.0f
        ),
        12.0f
    )
    // The same centre alignment is reused for the checkbox box below.
    val center = Alignment.a_2.b
    val boxPolicy = BoxLayout.measurePolicy(center, false)
    val boxHash = restartGroup.T()
    val boxLocals = restartGroup.t()
    val boxModifier = e_2.c(restartGroup, containerModifier)
    val nodeFactory = ComposeUiNode.a_2.b_5
    // A null from k() stops composition before any node work: MiscUtils.throwInvalidApplier runs
    // first, and a NullPointerException follows if it returns.
    if (restartGroup.k() == null) {
        MiscUtils.throwInvalidApplier()
        throw NullPointerException()
    }
    restartGroup.K()
    if (restartGroup.h()) {
        restartGroup.M(nodeFactory)
    } else {
        restartGroup.v()
    }
    val setMeasurePolicy = ComposeUiNode.a_2.g_4
    ComposeUpdater.set(restartGroup, boxPolicy, setMeasurePolicy)
    val setLocals = ComposeUiNode.a_2.f_4
    ComposeUpdater.set(restartGroup, boxLocals, setLocals)
    val setHash = ComposeUiNode.a_2.j
    // The hash update always runs on the h() path; otherwise it runs only when G() differs from
    // the hash read before this node started.
    if (!restartGroup.h()) {
        pathSeed = (pathState + 115) % 128
        if (restartGroup.G() != boxHash) {
            CompositeHashUpdater.update(boxHash, restartGroup, boxHash, setHash)
        }
    } else {
        CompositeHashUpdater.update(boxHash, restartGroup, boxHash, setHash)
    }
    val setModifier = ComposeUiNode.a_2.d_4
    ComposeUpdater.set(restartGroup, boxModifier, setModifier)

    val verticalAlignment = Alignment.a_2.k
    // The row policy uses Arrangement.b and the vertical alignment with 48 as flags; the row's
    // modifier is the bare Modifier, so only the outer box carries padding and background.
    val rowPolicy = j_2.a(Arrangement.b, verticalAlignment, restartGroup, 48)
    val rowHash = restartGroup.T()
    val rowLocals = restartGroup.t()
    val rowModifier = e_2.c(restartGroup, companion)
    if (restartGroup.k() == null) {
        MiscUtils.throwInvalidApplier()
        throw NullPointerException()
    }
    restartGroup.K()
    if (restartGroup.h()) {
        pathSeed = (pathState + 101) % 128
        restartGroup.M(nodeFactory)
    } else {
        restartGroup.v()
    }
    ComposeUpdater.set(restartGroup, rowPolicy, setMeasurePolicy)
    ComposeUpdater.set(restartGroup, rowLocals, setLocals)
    if (!restartGroup.h()) {
        val step = pathSeed + 25
        pathState = step % 128
        if (step % 2 != 0) {
            val sameHash = restartGroup.G() == rowHash
            val trap = 53 / 0
            if (!sameHash) {
                CompositeHashUpdater.update(rowHash, restartGroup, rowHash, setHash)
            }
        } else if (restartGroup.G() != rowHash) {
            CompositeHashUpdater.update(rowHash, restartGroup, rowHash, setHash)
        }
    } else {
        CompositeHashUpdater.update(rowHash, restartGroup, rowHash, setHash)
    }
    ComposeUpdater.set(restartGroup, rowModifier, setModifier)

    val checkboxSize = n_2.o(companion, 24.0f)
    // Checked gives an accent fill and accent border; unchecked gives Color.f fill and the outline
    // colour border.
    val fillColor: Long
    if (state.isChecked) {
        val step = pathSeed + 9
        pathState = step % 128
        if (step % 2 != 0) {
            IncodeColors.accent()
            throw NullPointerException()
        }
        fillColor = IncodeColors.accent()
    } else {
        fillColor = Color.f
    }
    val checkboxBackground = m_2.b(checkboxSize, fillColor, ColorStateProvider.roundedShape(8.0f))
    val borderColor: Long
    if (state.isChecked) {
        val step = pathState + 97
        pathSeed = step % 128
        if (step % 2 == 0) {
            IncodeColors.accent()
            throw NullPointerException()
        }
        borderColor = IncodeColors.accent()
    } else {
        borderColor = IncodeColors.outline()
    }
    // A 1.0 border is drawn over the background, and the chain is clipped to the same 8-unit
    // rounded shape, so background, border and clip share one outline.
    val checkboxModifier = ClipModifiers.clip(
        q_2.a(checkboxBackground, 1.0f, borderColor, ColorStateProvider.roundedShape(8.0f)),
        ColorStateProvider.roundedShape(8.0f)
    )
    val checkboxPolicy = BoxLayout.measurePolicy(center, false)
    val checkboxHash = restartGroup.T()
    val checkboxLocals = restartGroup.t()
    val checkboxNodeModifier = e_2.c(restartGroup, checkboxModifier)
    if (restartGroup.k() == null) {
        pathState = (pathSeed + 11) % 128
        MiscUtils.throwInvalidApplier()
        throw NullPointerException()
    }
    restartGroup.K()
    if (restartGroup.h()) {
        restartGroup.M(nodeFactory)
    } else {
        restartGroup.v()
        pathSeed = (pathState + 113) % 128
    }
    ComposeUpdater.set(restartGroup, checkboxPolicy, setMeasurePolicy)
    ComposeUpdater.set(restartGroup, checkboxLocals, setLocals)
    // Same hash rule as the two boxes above, written as one condition.
    if (restartGroup.h() || restartGroup.G() != checkboxHash) {
        CompositeHashUpdater.update(checkboxHash, restartGroup, checkboxHash, setHash)
    }
    ComposeUpdater.set(restartGroup, checkboxNodeModifier, setModifier)
    val checked = state.isChecked
    // The checkbox colours start from Q_2.a over K1_2.a's result and are overridden with twelve
    // values, each either Color.n or Color.m.
    val checkboxColors = Q_2.a(K1_2.a(restartGroup)).e(
        Color.n, Color.m, Color.m, Color.m, Color.n, Color.m,
        Color.n, Color.m, Color.m, Color.n, Color.n, Color.n
    )
    // flags and 0x70 keeps only the caller's change bits for onCheckedChange, which is also the
    // second argument here, and 0x180 fills the third slot; for example flags 0x30 gives 0x1B0.
    X_2.a(checked, onCheckedChange, n_2.d(companion, 1.0f), false, checkboxColors, restartGroup, (flags and 0x70) or 0x180, 40)
    // This z() follows the checkbox; with the two after the text it matches the three K() calls,
    // innermost first.
    restartGroup.z()
    // A node sized by n_2.s with 12 is emitted between the closed checkbox box and the text.
    AppUtils.emitLayoutNode(restartGroup, n_2.s(companion, 12.0f))
    val styleArgs = arrayOf<Any?>(IncodeTheme.typography(restartGroup))
    // keyPart is called four times in a fixed order: these three, then once inline in the resolve
    // call, after keyC has been taken.
    val keyA = IdCaptureAnalytics5.keyPart()
    val keyB = IdCaptureAnalytics5.keyPart()
    val keyC = IdCaptureAnalytics5.keyPart()
    // Opens the link annotated with the "URL" tag at the tapped offset.
    val openLink: (Int) -> Unit = { offset ->
        linkClickSeed = (linkClickState + 19) % 128
        val step = linkClickSeed + 121
        linkClickState = step % 128
        if (step % 2 != 0) {
            CollectionUtils.firstOrNull(text.g(offset, offset, "URL")) as AnnotatedString.Range<*>?
            throw NullPointerException()
        }
        val range = CollectionUtils.firstOrNull(text.g(offset, offset, "URL")) as AnnotatedString.Range<*>?
        if (range != null) {
            // range.f() is cast to String before parsing, and startActivity is not wrapped, so a
            // missing handler for the intent throws out of the click.
            context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(range.f() as String)))
            val next = linkClickSeed + 29
            linkClickState = next % 128
            if (next % 2 != 0) {
                val trap = 1 / 0
            }
        }
        linkClickState = (linkClickSeed + 109) % 128
    }
    // The parsed text is drawn with the resolved style and openLink as its click handler; taps on
    // offsets with no "URL" range do nothing.
    v_2.a(
        text,
        null,
        IncodeTextStyles.resolve(keyA, -1170944048, keyB, styleArgs, IdCaptureAnalytics5.keyPart(), keyC, 1170944048) as TextStyle,
        false,
        0,
        0,
        null,
        openLink,
        restartGroup,
        0,
        122
    )
    // These two z() calls close the row and then the container box.
    restartGroup.z()
    restartGroup.z()
    // When l() returns a scope, its d lambda re-invokes this function with the same state and
    // callback, passing flags or 1 through ComposeUtils.updateChangedFlags.
    val scope = restartGroup.l()
    if (scope != null) {
        scope.d = { nextComposer: Composer, _: Int ->
            restartState = (restartSeed + 71) % 128
            restartState = (restartSeed + 105) % 128
            MarkdownCheckbox(state, onCheckedChange, nextComposer, ComposeUtils.updateChangedFlags(flags or 1))
            restartState = (restartSeed + 79) % 128
            val step = restartSeed + 33
            restartState = step % 128
            if (step % 2 != 0) {
                val trap = 17 / 0
            }
        }
    }
}
