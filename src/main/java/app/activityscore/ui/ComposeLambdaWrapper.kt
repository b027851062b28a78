/*
 * Packs several unrelated composable bodies into one Function2 that is invoked with a Composer and
 * changed bits. A constructor stores an integer kind and up to three untyped slots, and invoke
 * casts the slots back to the types that kind's branch needs. Kinds 0, 1, 4, 5 and the fallback
 * pass their slots to a screen or component composable. Kind 2 builds a layout node holding an
 * optional icon and title header above a body, and kind 3 provides a content color around padded
 * content.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import app.contentcard.ContentCard
import applier.ApplierChecks
import bannerstate.BannerState
import bannerui.BannerComposables
import cardlist.CardListComposables
import cardlist.CardListState
import composekeys.CompositeKeyHash
import composeruntime.LocalProviders
import composeruntime.NodeUpdater
import composition.RememberedLambda
import contentcardui.ContentCardScreen
import designsystem.ContentColorLocal
import designsystem.PaddedContentLambda
import designsystem.SlotHeader
import layoutscope.ColumnScopeHolder
import listitem.ListItemComposables
import listitem.ListItemModel
import recompose.RecomposeFlags
import slotlambdas.SlotLambda
import wrappedlambdas.WrappedSlotLambda

// Shared composable lambda; kind selects which body runs.
@Suppress("UNCHECKED_CAST")
class ComposeLambdaWrapper : Function2<Composer, Int, Unit> {
    /**
     * Selects the branch in invoke. Values 0 through 5 have their own cases, and any other value,
     * including the 6 set by the context constructor, takes the fallback.
     */
    private val kind: Int
    /**
     * The meaning and type of each slot depend entirely on kind. A slot of the wrong type fails at
     * its cast only when invoke runs.
     */
    private val first: Any?
    private val third: Any?
    private val second: Any?

    constructor(context: Context, card: ContentCard, onClick: () -> Unit, changed: Int) {
        kind = 6
        first = context
        third = card
        second = onClick
    }

    /**
     * Only kinds 2 and 3 read changed. The other branches pass flags from updateChangedFlags(1)
     * instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val flags = RecomposeFlags.updateChangedFlags(1)
                val onFirst = second as () -> Unit
                val onSecond = third as () -> Unit
                ActivityScoreScreen.content(first as ActivityScoreViewModel, onFirst, onSecond, composer, flags)
            }
            1 -> {
                val flags = RecomposeFlags.updateChangedFlags(1)
                CardListComposables.cardList(first as CardListState, second as () -> Unit, third as Function3<*, *, *>, composer, flags)
            }
            2 -> {
                // Example: changed = 2 gives bit 0 = 0 and low bits 2, so w gets (0, false). The
                // node is emitted only when w returns true, and otherwise only O is called.
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    val modifier = Modifier
                    val arrangement = Arrangement.d
                    val measurePolicy = b_2.a(arrangement, Alignment.a_2.n, composer, 0)
                    val keyHash = composer.T()
                    val localMap = composer.t()
                    val materialized = e_2.c(composer, modifier)
                    val nodeFactory = ComposeUiNode.a_2.b_5
                    val applier = composer.k()
                    var title: RememberedLambda? = null
                    // A null result from k leads to the invalid applier check before the node is
                    // started.
                    if (applier == null) {
                        ApplierChecks.invalidApplier()
                    }
                    composer.K()
                    if (composer.h()) {
                        composer.M(nodeFactory)
                    } else {
                        composer.v()
                    }
                    NodeUpdater.set(composer, measurePolicy, ComposeUiNode.a_2.g_4)
                    NodeUpdater.set(composer, localMap, ComposeUiNode.a_2.f_4)
                    val setKeyHash = ComposeUiNode.a_2.j
                    // The key hash is written when h is true or when G differs from the hash read
                    // earlier.
                    if (composer.h() || composer.G() != keyHash) {
                        CompositeKeyHash.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, ComposeUiNode.a_2.d_4)
                    val columnScope = ColumnScopeHolder.instance
                    // first is the optional icon content. When it is null, the header receives a
                    // null icon.
                    val iconContent = first as ComposableLambda?
                    val icon: RememberedLambda?
                    if (iconContent == null) {
                        // The null and non-null branches use keys one apart, so each path has its
                        // own group.
                        composer.startReplaceGroup(-97968969)
                        composer.S()
                        icon = null
                    } else {
                        composer.startReplaceGroup(-97968968)
                        icon = ComposableLambdaKt.b(1737550099, SlotLambda(iconContent, 2), composer)
                        composer.S()
                    }
                    // second is the optional title, handled the same way, but S is called once
                    // after either branch.
                    val titleContent = second as ComposableLambda?
                    if (titleContent == null) {
                        composer.startReplaceGroup(-97547524)
                    } else {
                        composer.startReplaceGroup(-97547523)
                        title = ComposableLambdaKt.b(1265552690, WrappedSlotLambda(titleContent, 1), composer)
                    }
                    composer.S()
                    // The header is emitted before the body. third must be non-null, and it is
                    // invoked with changed 0.
                    SlotHeader.header(columnScope, icon, title, composer, 6)
                    (third as ComposableLambda).invoke(composer, 0)
                    composer.z()
                } else {
                    composer.O()
                }
            }
            3 -> {
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // Kind 3: first must be a State holding a Color, second PaddingValues and
                    // third the content function that PaddedContentLambda wraps.
                    val color = (first as State<*>).value as Color
                    LocalProviders.provide(
                        ContentColorLocal.current.c(color),
                        ComposableLambdaKt.b(
                            -869936862,
                            PaddedContentLambda(second as PaddingValues, third as Function3<*, *, *>),
                            composer
                        ) as Function2<*, *, *>,
                        composer,
                        56
                    )
                } else {
                    composer.O()
                }
            }
            4 -> {
                val flags = RecomposeFlags.updateChangedFlags(1)
                val onClick = second as () -> Unit
                val modifier = third as Modifier.Companion
                BannerComposables.banner(first as BannerState, onClick, modifier, composer, flags)
            }
            // Kind 5 puts the modifier in first and the list item model in second.
            5 -> {
                val flags = RecomposeFlags.updateChangedFlags(1)
                val model = second as ListItemModel
                val content = third as Function2<*, *, *>
                ListItemComposables.listItem(first as Modifier.Companion, model, content, composer, flags)
            }
            else -> {
                val flags = RecomposeFlags.updateChangedFlags(1)
                val card = third as ContentCard
                val onClick = second as () -> Unit
                ContentCardScreen.contentCard(first as Context, card, onClick, composer, flags)
            }
        }
    }

    /**
     * Stores the slots exactly as given, so callers must place each argument where the chosen kind
     * reads it.
     */
    constructor(first: Any?, second: Any?, third: Any?, changed: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Types third as a three-argument function, the slot that kinds 1 and 3 cast to Function3.
     */
    constructor(first: Any?, second: Any?, third: Function3<*, *, *>, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

}
