/*
 * Emits one of three composable contents from a single lambda type. Kind 1 forwards to
 * TripStatusScreen, kind 0 forwards to HelmetFeedbackScreens.content, and kind 2 emits a layout
 * node whose modifier draws a border and whose body is the optional content lambda. The private
 * constructor is reached only through the three public ones. Each of those fixes the kind and
 * decides which argument lands in subject, callback and extra.
 */
package app.dispatch4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.ComposeUiNode
import app.compose.util.ComposeUtils.interleaveBits
import app.talvivia.viewmodel.TalviViaViewModel
import app.state3.ComposeUpdater
import errors.ComposeErrors
import graphics.BoxedColor
import io.bratavo.voi.feedback.helmet.HelmetFeedbackScreens
import lambdas.ComposableLambda2
import layouts.BorderInsets
import app.compose.layout.BoxLayout
import material.BorderElement
import modifiers.ModifierChain
import nodes.CompositeKeys
import app.compose.wrappers.TripStatusScreenKt

/**
 * Composable lambda that either forwards to one of two screens or lays out a bordered box
 * around an optional content lambda, depending on [kind].
 */
class ComposeLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val subject: Any?,
    @JvmField val callback: Function<*>?,
    @JvmField val extra: Any?,
) : Function2<Composer, Int, Unit> {

    constructor(viewModel: TalviViaViewModel, onFirst: Function0<*>, onSecond: Function0<*>, flags: Int) :
            this(1, viewModel, onFirst, onSecond)

    constructor(color: MutableState<*>, insets: BorderInsets, content: ComposableLambda2?) :
            this(2, color, content, insets)

    /**
     * onClose goes into callback and onSelect into extra, so the default branch of invoke must
     * pass them back in that crossed order.
     */
    constructor(items: ArrayList<*>, onSelect: Function1<*, *>, onClose: Function0<*>, flags: Int) :
            this(0, items, onClose, onSelect)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            1 -> {
                // The screen receives flags from interleaveBits(1), not the changed value passed
                // to invoke.
                val flags = interleaveBits(1)
                TripStatusScreenKt.TripStatusScreen(subject as TalviViaViewModel, callback as Function0<*>, extra as Function0<*>, composer, flags)
            }
            2 -> {
                // When composer.w returns false, the whole body is skipped with skipToGroupEnd. It
                // is given the lowest bit of changed and whether the low two bits differ from 2.
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    val modifier = Modifier.layoutId("border")
                    val color = (subject as MutableState<*>).value as BoxedColor
                    // The colour is read from the state during composition, so a change to that
                    // state recomposes the box with the new packed colour and the given insets.
                    val modifier2 = ModifierChain.then(modifier, BorderElement(color.packedValue(), extra as BorderInsets))
                    val policy = BoxLayout.measurePolicy(Alignment.a_2.b, true)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.e_2.c(composer, modifier2)
                    // Emitting a node needs an applier, and ComposeErrors.invalidApplier is called
                    // when there is none.
                    if (composer.applier == null) {
                        ComposeErrors.invalidApplier()
                    }
                    // The steps from startReusableNode to endNode must stay paired and in this
                    // order: create the node when inserting or reuse it otherwise, then set the
                    // measure policy, composition locals, key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeUpdater.set(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    ComposeUpdater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered hash
                    // differs, which avoids rewriting it on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositeKeys.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeUpdater.set(composer, materialized, ComposeUiNode.SetModifier)
                    val content = callback as ComposableLambda2?
                    if (content == null) {
                        // Separate group keys for absent and present content make the composer
                        // replace the group when content switches between null and non-null.
                        composer.startReplaceGroup(-1295979683)
                    } else {
                        composer.startReplaceGroup(235288868)
                        // The content is called with 0 as its changed flags.
                        content.invoke(composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val flags = interleaveBits(1)
                HelmetFeedbackScreens.content(subject as ArrayList<*>, extra as Function1<*, *>, callback as Function0<*>, composer, flags)
            }
        }
    }
}
