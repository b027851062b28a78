/*
 * Builds two Compose screens directly against the Composer: a list of documents with a close
 * header, and a welcome sheet driven by WelcomeViewState. Each function packs per-parameter change
 * flags into one Int and skips its body only when every slot holds its lower value and j allows
 * it. Otherwise it emits a tree of layout nodes in a strict open, set, close order. Callbacks that
 * child lambdas capture are stored and reused until a flag slot shows a hit. Each function ends by
 * registering a lambda that re-runs it with bit 0 of the flags forced on.
 */
package identityverification

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.V3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import app.bridge.MiscUtils
import app.browser.AppUtils
import app.button.IconButton
import app.button.IconButtonSize
import app.compose.layout.BoxLayout
import app.compose.layout.ColumnScopeHolder
import app.compose.layout.PaddingModifiers
import app.compose.lambdas.ItemList
import app.compose.lambdas.ListItemData
import app.dorlenex.AppTheme
import app.dorlenex.StringResources
import app.state3.ComposeUpdater
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.ThemedSurface
import nodes.NodeUpdates
import resources.ColorResolver
import ui.clickabletext.LinkText

/**
 * Emits a column holding a close-button header, a title, a spacer and a list built from documents.
 * A tap on row i calls onDocumentSelected with documents[i]. composer and changed come from the
 * caller and feed the skip test.
 */
fun documentList(
    documents: List<DocumentSelectionItem>,
    onCloseClicked: () -> Unit,
    onDocumentSelected: (DocumentSelectionItem) -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl: Composer = composer.startRestartGroup(115503422)
    val fixedChanged: Int = changed or (if (composerImpl.I(documents)) 4 else 2) or (if (composerImpl.I(onCloseClicked)) 32 else 16) or (if (composerImpl.I(onDocumentSelected)) 256 else 128)
    // Nothing changed and the composer may skip: reuse the previous content
    if ((fixedChanged and 0x93) == 146 && composerImpl.j()) {
        composerImpl.O()
    } else {
        // Every layout node here uses the same sequence. Build the modifier and policy, read p, t
        // and the materialized modifier, and call MiscUtils.invalidApplier if k is null. Then call
        // K, then M with nodeFactory when h is true or v otherwise, then set policy, locals, key
        // hash, init and modifier. Each K is matched by a z after that node's children, so an
        // added child node needs the whole sequence and its z.
        val columnModifier = androidx.compose.foundation.layout.n_2.d(Modifier, 1.0f)
        val columnPolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.d, Alignment.a_2.n, composerImpl, 0)
        val columnKeyHash = composerImpl.p().hashCode()
        val columnLocals = composerImpl.t()
        val columnMaterialized = androidx.compose.ui.e_2.c(composerImpl, columnModifier)
        val nodeFactory = ComposeUiNode.a_2.b_5
        if (composerImpl.k() == null) {
            MiscUtils.invalidApplier()
        }
        composerImpl.K()
        if (composerImpl.h()) {
            composerImpl.M(nodeFactory)
        } else {
            composerImpl.v()
        }
        val setMeasurePolicy = ComposeUiNode.a_2.g_4
        ComposeUpdater.set(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.a_2.f_4
        ComposeUpdater.set(composerImpl, columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.a_2.j
        ComposeUpdater.setCompositeKeyHash(composerImpl, columnKeyHash, setKeyHash)
        val initNode = ComposeUiNode.a_2.k
        ComposeUpdater.init(composerImpl, initNode)
        val setModifier = ComposeUiNode.a_2.d_4
        ComposeUpdater.set(composerImpl, columnMaterialized, setModifier)

        // Header box holding the close button
        val headerModifier = PaddingModifiers.paddingSides(
            androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f),
            0.0f,
            composerImpl.A(ThemedSurface.LocalSpacing).scale.medium,
            composerImpl.A(ThemedSurface.LocalSpacing).scale.medium,
            0.0f,
            9
        )
        // The header box reuses nodeFactory and the setter references read for the column.
        // NodeUpdates.setKeyHashAndInit takes the place of the separate key-hash and init calls
        // used for the column.
        val headerPolicy = BoxLayout.measurePolicy(Alignment.a_2.d, false)
        val headerKeyHash = composerImpl.p().hashCode()
        val headerLocals = composerImpl.t()
        val headerMaterialized = androidx.compose.ui.e_2.c(composerImpl, headerModifier)
        if (composerImpl.k() == null) {
            MiscUtils.invalidApplier()
        }
        composerImpl.K()
        if (composerImpl.h()) {
            composerImpl.M(nodeFactory)
        } else {
            composerImpl.v()
        }
        ComposeUpdater.set(composerImpl, headerPolicy, setMeasurePolicy)
        ComposeUpdater.set(composerImpl, headerLocals, setLocals)
        NodeUpdates.setKeyHashAndInit(headerKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
        ComposeUpdater.set(composerImpl, headerMaterialized, setModifier)
        composerImpl.A(ThemedSurface.LocalSizes).values
        // onCloseClicked is passed straight through. Its flag bits (fixedChanged and 0x70) are
        // forwarded unshifted because it is the second argument here as well, and 0xc00 adds bits
        // 10 and 11 for the fourth argument. verificationSheet uses the same drawable id for its
        // close button.
        IconButton(null, onCloseClicked, 2131232625, IconButtonSize.SMALL, false, null, null, composerImpl, fixedChanged and 0x70 or 0xc00, 113)
        // Matches the header's K, so the title, spacer and list below are children of the outer
        // column again.
        composerImpl.z()

        // Here the title comes only from a string resource, whereas verificationSheet lets
        // state.title replace it.
        val title = StringResources.getString(composerImpl, 2132021380)
        val titleStyle = composerImpl.A(ThemedSurface.LocalTypography).title
        val titleColors = composerImpl.A(ThemedSurface.LocalColors).scheme.content
        V3_2.c(title, PaddingModifiers.paddingAll(Modifier, composerImpl.A(ThemedSurface.LocalSpacing).scale.medium), titleColors.primary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 131064)
        AppUtils.spacer(composerImpl, androidx.compose.foundation.layout.n_2.g(Modifier, composerImpl.A(ThemedSurface.LocalSpacing).scale.large))

        // items maps documents one to one and keeps their order, which lets the click lambda turn
        // a row index back into documents[index]. An empty documents list yields an empty list, so
        // the lambda is never called.
        val items = documents.map { document ->
            ListItemData(document.text, null, null, document.iconRes, true, 46)
        }
        val listModifier = androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f)
        composerImpl.startReplaceGroup(-1076228002)
        val selectionChanged = (fixedChanged and 0x380) == 256
        // The lambda captures both documents and onDocumentSelected, so a hit on either one must
        // produce a new lambda.
        val invalid = composerImpl.I(documents) or selectionChanged
        // Re-create the click callback only when its captured values changed
        var rememberedValue: Any? = composerImpl.G()
        // When neither check holds, the value read from G is reused, so ItemList gets the same
        // lambda instance across passes where both captures are unchanged. A value identical to
        // Composer.a_2.b also causes creation.
        if (invalid || rememberedValue === Composer.a_2.b) {
            rememberedValue = { index: Int, _: ListItemData -> onDocumentSelected(documents[index]) }
            composerImpl.x(rememberedValue)
        }
        // The cast expects the stored value to be a two-argument function and would throw
        // ClassCastException otherwise.
        val onItemClick = rememberedValue as (Int, ListItemData) -> Unit
        composerImpl.S()
        ItemList(items, listModifier, null, onItemClick, composerImpl, 48)
        composerImpl.z()
    }
    // When l returns a non-null scope, its d gets a lambda that calls documentList again with the
    // same arguments and changed or 1. With bit 0 set, the masked value can never equal 146, so
    // that call always runs the body.
    val endRestartGroup = composerImpl.l()
    if (endRestartGroup != null) {
        endRestartGroup.d = { nestedComposer: Composer, _: Int ->
            documentList(documents, onCloseClicked, onDocumentSelected, nestedComposer, changed or 1)
        }
    }
}

/**
 * Emits a close header, then a weighted content column and then a start button below it. The
 * content column holds an image, a title, an optional subtitle, up to two bullet rows and an
 * optional privacy and consent block. Visibility comes from state.showSubtitle, showFirstBullet,
 * showSecondBullet and showConsent. state.isLoading goes to the button.
 */
fun verificationSheet(
    state: WelcomeViewState,
    onCloseClicked: () -> Unit,
    onStartVerificationClicked: () -> Unit,
    onPrivacyTextClicked: () -> Unit,
    onConsentViewClicked: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl: Composer = composer.startRestartGroup(681943819)
    // This uses the slot scheme of documentList widened to five parameters. state sits in bits 1-3
    // and is tested with Y instead of I, and each callback takes the next three bits, with higher
    // values 32, 256, 2048 and 16384. The mask 0x2493 keeps bit 0 and the five lower values, which
    // sum to 9362. Example: if only onPrivacyTextClicked hits, 2+16+128+2048+8192 = 10386 masks to
    // 8338 and the body runs.
    val fixedChanged: Int = changed or (if (composerImpl.Y(state)) 4 else 2) or (if (composerImpl.I(onCloseClicked)) 32 else 16) or (if (composerImpl.I(onStartVerificationClicked)) 256 else 128) or (if (composerImpl.I(onPrivacyTextClicked)) 2048 else 1024) or (if (composerImpl.I(onConsentViewClicked)) 16384 else 8192)
    // Nothing changed and the composer may skip: reuse the previous content
    if ((fixedChanged and 0x2493) == 9362 && composerImpl.j()) {
        composerImpl.O()
    } else {
        val columnModifier = PaddingModifiers.paddingSymmetric(
            androidx.compose.foundation.layout.n_2.d(Modifier, 1.0f),
            AppTheme.spacing(composerImpl).scale.medium,
            0.0f,
            2
        )
        val verticalArrangement = Arrangement.d
        val horizontalAlignment = Alignment.a_2.n
        val columnPolicy = androidx.compose.foundation.layout.b_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val columnKeyHash = composerImpl.p().hashCode()
        val columnLocals = composerImpl.t()
        val columnMaterialized = androidx.compose.ui.e_2.c(composerImpl, columnModifier)
        val nodeFactory = ComposeUiNode.a_2.b_5
        if (composerImpl.k() == null) {
            MiscUtils.invalidApplier()
        }
        composerImpl.K()
        if (composerImpl.h()) {
            composerImpl.M(nodeFactory)
        } else {
            composerImpl.v()
        }
        val setMeasurePolicy = ComposeUiNode.a_2.g_4
        ComposeUpdater.set(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.a_2.f_4
        ComposeUpdater.set(composerImpl, columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.a_2.j
        ComposeUpdater.setCompositeKeyHash(composerImpl, columnKeyHash, setKeyHash)
        val initNode = ComposeUiNode.a_2.k
        ComposeUpdater.init(composerImpl, initNode)
        val setModifier = ComposeUiNode.a_2.d_4
        ComposeUpdater.set(composerImpl, columnMaterialized, setModifier)
        // columnScope is used only for the weight on the content column.
        val columnScope = ColumnScopeHolder.instance

        // Header box holding the close button
        val headerModifier = PaddingModifiers.paddingSides(
            androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f),
            0.0f,
            AppTheme.spacing(composerImpl).scale.medium,
            0.0f,
            0.0f,
            13
        )
        val headerPolicy = BoxLayout.measurePolicy(Alignment.a_2.d, false)
        val headerKeyHash = composerImpl.p().hashCode()
        val headerLocals = composerImpl.t()
        val headerMaterialized = androidx.compose.ui.e_2.c(composerImpl, headerModifier)
        if (composerImpl.k() == null) {
            MiscUtils.invalidApplier()
        }
        composerImpl.K()
        if (composerImpl.h()) {
            composerImpl.M(nodeFactory)
        } else {
            composerImpl.v()
        }
        ComposeUpdater.set(composerImpl, headerPolicy, setMeasurePolicy)
        ComposeUpdater.set(composerImpl, headerLocals, setLocals)
        NodeUpdates.setKeyHashAndInit(headerKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
        ComposeUpdater.set(composerImpl, headerMaterialized, setModifier)
        composerImpl.startReplaceGroup(334751735)
        // The close wrapper is rebuilt only when onCloseClicked's slot (mask 0x70) equals 32.
        // IconButton gets this wrapper and a flag value of 3072 that carries no close bits.
        val closeChanged = (fixedChanged and 0x70) == 32
        var rememberedClose: Any? = composerImpl.G()
        // empty is also the value compared against when the privacy wrapper is created further
        // down.
        val empty = Composer.a_2.b
        if (closeChanged || rememberedClose === empty) {
            rememberedClose = { onCloseClicked() }
            composerImpl.x(rememberedClose)
        }
        val onCloseClick = rememberedClose as () -> Unit
        composerImpl.S()
        AppTheme.sizes(composerImpl).values
        IconButton(null, onCloseClick, 2131232625, IconButtonSize.SMALL, false, null, null, composerImpl, 3072, 113)
        composerImpl.z()

        // Scrollable content taking the remaining height
        val contentModifier = androidx.compose.foundation.w0_2.c(
            columnScope.weight(Modifier, 1.0f, true),
            androidx.compose.foundation.w0_2.a(composerImpl),
            false,
            14
        )
        // The content column reuses the outer column's arrangement and alignment. It stays open
        // until the z just before the start button, so everything from the image to the consent
        // row sits inside it.
        val contentPolicy = androidx.compose.foundation.layout.b_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val contentKeyHash = composerImpl.p().hashCode()
        val contentLocals = composerImpl.t()
        val contentMaterialized = androidx.compose.ui.e_2.c(composerImpl, contentModifier)
        if (composerImpl.k() == null) {
            MiscUtils.invalidApplier()
        }
        composerImpl.K()
        if (composerImpl.h()) {
            composerImpl.M(nodeFactory)
        } else {
            composerImpl.v()
        }
        ComposeUpdater.set(composerImpl, contentPolicy, setMeasurePolicy)
        ComposeUpdater.set(composerImpl, contentLocals, setLocals)
        NodeUpdates.setKeyHashAndInit(contentKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
        ComposeUpdater.set(composerImpl, contentMaterialized, setModifier)
        AppUtils.spacer(composerImpl, PaddingModifiers.paddingSides(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.medium, 0.0f, 0.0f, 13))
        val painter = androidx.compose.ui.res.a_2.a(state.imageRes, composerImpl, 0)
        val imageModifier = PaddingModifiers.paddingSymmetric(
            androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f),
            0.0f,
            AppTheme.spacing(composerImpl).scale.medium,
            1
        )
        val imageAlignment = Alignment.a_2.f
        val painterStable = Painter.`$stable`
        androidx.compose.foundation.a0_2.a(painter, null, imageModifier, imageAlignment, null, 0.0f, null, composerImpl, painterStable or 0xc30, 112)

        composerImpl.startReplaceGroup(334777746)
        // A null state.title falls back to a string resource. The read is enclosed between this
        // startReplaceGroup and the S that follows it.
        val title = state.title ?: StringResources.getString(composerImpl, 2132018378)
        composerImpl.S()
        val titleStyle = AppTheme.typography(composerImpl).title
        val titleColors = AppTheme.colors(composerImpl).scheme.content
        V3_2.c(title, PaddingModifiers.paddingSides(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.large, 0.0f, 0.0f, 13), titleColors.primary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 131064)
        // This group opens whether showSubtitle is true or false and is matched by the S after the
        // if, so both outcomes open and match one group. When the subtitle is shown, a null
        // state.subtitle falls back to its own string resource and is drawn in bodySmall with the
        // secondary content color.
        composerImpl.startReplaceGroup(334789039)
        if (state.showSubtitle) {
            composerImpl.startReplaceGroup(334791304)
            val subtitle = state.subtitle ?: StringResources.getString(composerImpl, 2132018373)
            composerImpl.S()
            val subtitleStyle = AppTheme.typography(composerImpl).bodySmall
            val subtitleColors = AppTheme.colors(composerImpl).scheme.content
            V3_2.c(subtitle, PaddingModifiers.paddingSides(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.small, 0.0f, 0.0f, 13), subtitleColors.secondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composerImpl, 0, 0, 131064)
        }
        composerImpl.S()
        AppUtils.spacer(composerImpl, PaddingModifiers.paddingSides(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.medium, 0.0f, 0.0f, 13))

        // rowAlignment is shared by both bullet rows and the consent row. The two bullet blocks
        // differ only in the flag and text they read (showFirstBullet/firstBullet,
        // showSecondBullet/secondBullet). Each draws the same drawable, an extraSmall spacer and
        // the text in body style, so keep them in step when editing.
        composerImpl.startReplaceGroup(334807851)
        val rowAlignment = Alignment.a_2.l
        if (state.showFirstBullet) {
            val bulletModifier = PaddingModifiers.paddingSides(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.medium, 0.0f, 0.0f, 13)
            val bulletPolicy = androidx.compose.foundation.layout.j_2.a(Arrangement.b, rowAlignment, composerImpl, 48)
            val bulletKeyHash = composerImpl.p().hashCode()
            val bulletLocals = composerImpl.t()
            val bulletMaterialized = androidx.compose.ui.e_2.c(composerImpl, bulletModifier)
            if (composerImpl.k() == null) {
                MiscUtils.invalidApplier()
            }
            composerImpl.K()
            if (composerImpl.h()) {
                composerImpl.M(nodeFactory)
            } else {
                composerImpl.v()
            }
            ComposeUpdater.set(composerImpl, bulletPolicy, setMeasurePolicy)
            ComposeUpdater.set(composerImpl, bulletLocals, setLocals)
            NodeUpdates.setKeyHashAndInit(bulletKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
            ComposeUpdater.set(composerImpl, bulletMaterialized, setModifier)
            androidx.compose.foundation.a0_2.a(
                androidx.compose.ui.res.a_2.a(2131231460, composerImpl, 6),
                null,
                androidx.compose.foundation.layout.n_2.o(Modifier, AppTheme.spacing(composerImpl).scale.small),
                null, null, 0.0f, null, composerImpl, painterStable or 0x30, 120
            )
            AppUtils.spacer(composerImpl, PaddingModifiers.paddingSides(Modifier, AppTheme.spacing(composerImpl).scale.extraSmall, 0.0f, 0.0f, 0.0f, 14))
            val bulletStyle = AppTheme.typography(composerImpl).body
            val bulletColors = AppTheme.colors(composerImpl).scheme.content
            V3_2.c(state.firstBullet, null, bulletColors.primary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bulletStyle, composerImpl, 0, 0, 131066)
            composerImpl.z()
        }
        composerImpl.S()
        composerImpl.startReplaceGroup(334837453)
        if (state.showSecondBullet) {
            val bulletModifier = PaddingModifiers.paddingSides(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.medium, 0.0f, 0.0f, 13)
            val bulletPolicy = androidx.compose.foundation.layout.j_2.a(Arrangement.b, rowAlignment, composerImpl, 48)
            val bulletKeyHash = composerImpl.p().hashCode()
            val bulletLocals = composerImpl.t()
            val bulletMaterialized = androidx.compose.ui.e_2.c(composerImpl, bulletModifier)
            if (composerImpl.k() == null) {
                MiscUtils.invalidApplier()
            }
            composerImpl.K()
            if (composerImpl.h()) {
                composerImpl.M(nodeFactory)
            } else {
                composerImpl.v()
            }
            ComposeUpdater.set(composerImpl, bulletPolicy, setMeasurePolicy)
            ComposeUpdater.set(composerImpl, bulletLocals, setLocals)
            NodeUpdates.setKeyHashAndInit(bulletKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
            ComposeUpdater.set(composerImpl, bulletMaterialized, setModifier)
            androidx.compose.foundation.a0_2.a(
                androidx.compose.ui.res.a_2.a(2131231460, composerImpl, 6),
                null,
                androidx.compose.foundation.layout.n_2.o(Modifier, AppTheme.spacing(composerImpl).scale.small),
                null, null, 0.0f, null, composerImpl, painterStable or 0x30, 120
            )
            AppUtils.spacer(composerImpl, PaddingModifiers.paddingSides(Modifier, AppTheme.spacing(composerImpl).scale.extraSmall, 0.0f, 0.0f, 0.0f, 14))
            val bulletStyle = AppTheme.typography(composerImpl).body
            val bulletColors = AppTheme.colors(composerImpl).scheme.content
            V3_2.c(state.secondBullet, null, bulletColors.primary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bulletStyle, composerImpl, 0, 0, 131066)
            composerImpl.z()
        }
        composerImpl.S()
        AppUtils.spacer(composerImpl, PaddingModifiers.paddingSides(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.medium, 0.0f, 0.0f, 13))

        composerImpl.startReplaceGroup(334871338)
        // showConsent alone controls both the privacy link box and the consent row. When it is
        // false neither node is emitted, but this replace group still opens and is matched by the
        // S below.
        if (state.showConsent) {
            val privacyLinkText = StringResources.getString(composerImpl, 2132018502)
            // privacyLinkText serves both as the format argument inserted into privacyText and as
            // the second argument to LinkText, so the two always agree.
            val privacyText = StringResources.getFormattedString(2132018368, arrayOf<Any>(privacyLinkText), composerImpl)
            val privacyModifier = PaddingModifiers.paddingSymmetric(Modifier, 0.0f, AppTheme.spacing(composerImpl).scale.medium, 1)
            val privacyPolicy = BoxLayout.measurePolicy(Alignment.a_2.b, false)
            val privacyKeyHash = composerImpl.p().hashCode()
            val privacyLocals = composerImpl.t()
            val privacyMaterialized = androidx.compose.ui.e_2.c(composerImpl, privacyModifier)
            if (composerImpl.k() == null) {
                MiscUtils.invalidApplier()
            }
            composerImpl.K()
            if (composerImpl.h()) {
                composerImpl.M(nodeFactory)
            } else {
                composerImpl.v()
            }
            ComposeUpdater.set(composerImpl, privacyPolicy, setMeasurePolicy)
            ComposeUpdater.set(composerImpl, privacyLocals, setLocals)
            NodeUpdates.setKeyHashAndInit(privacyKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
            ComposeUpdater.set(composerImpl, privacyMaterialized, setModifier)
            composerImpl.startReplaceGroup(228665904)
            // The privacy wrapper is rebuilt only when onPrivacyTextClicked's slot (mask 0x1c00)
            // equals 2048 or the stored value is empty.
            val privacyChanged = (fixedChanged and 0x1c00) == 2048
            var rememberedPrivacy: Any? = composerImpl.G()
            if (privacyChanged || rememberedPrivacy === empty) {
                rememberedPrivacy = { onPrivacyTextClicked() }
                composerImpl.x(rememberedPrivacy)
            }
            val onPrivacyClick = rememberedPrivacy as () -> Unit
            composerImpl.S()
            LinkText(privacyText, privacyLinkText, onPrivacyClick, true, AppTheme.typography(composerImpl).bodySmall, AppTheme.colors(composerImpl).scheme.interactive.primary, composerImpl, 3072)
            composerImpl.z()

            // Clickable row that opens the consent view
            val consentModifier = PaddingModifiers.paddingSymmetric(
                ClickableKt.b(Modifier, false, null, null, onConsentViewClicked, 15),
                0.0f,
                AppTheme.spacing(composerImpl).scale.medium,
                1
            )
            // onConsentViewClicked goes into the row's modifier directly, with no stored wrapper
            // like the privacy callback has.
            val consentPolicy = androidx.compose.foundation.layout.j_2.a(Arrangement.b, rowAlignment, composerImpl, 48)
            val consentKeyHash = composerImpl.p().hashCode()
            val consentLocals = composerImpl.t()
            val consentMaterialized = androidx.compose.ui.e_2.c(composerImpl, consentModifier)
            if (composerImpl.k() == null) {
                MiscUtils.invalidApplier()
            }
            composerImpl.K()
            if (composerImpl.h()) {
                composerImpl.M(nodeFactory)
            } else {
                composerImpl.v()
            }
            ComposeUpdater.set(composerImpl, consentPolicy, setMeasurePolicy)
            ComposeUpdater.set(composerImpl, consentLocals, setLocals)
            NodeUpdates.setKeyHashAndInit(consentKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
            ComposeUpdater.set(composerImpl, consentMaterialized, setModifier)
            val consentIcon = androidx.compose.ui.res.a_2.a(state.consentIconRes, composerImpl, 0)
            // The consent icon has a fixed size of 30f, while the bullet icons take their size
            // from a spacing token.
            androidx.compose.foundation.a0_2.a(consentIcon, null, androidx.compose.foundation.layout.n_2.o(Modifier, 30f), null, null, 0.0f, null, composerImpl, painterStable or 0x1b0, 120)
            AppUtils.spacer(composerImpl, PaddingModifiers.paddingSides(Modifier, AppTheme.spacing(composerImpl).scale.small, 0.0f, 0.0f, 0.0f, 14))
            val consentText = StringResources.getString(composerImpl, 2132018367)
            val consentStyle = AppTheme.typography(composerImpl).caption
            // The consent text color is resolved from state.consentTextColorRes through
            // ColorResolver rather than taken from the theme scheme.
            V3_2.c(consentText, null, ColorResolver.resolve(composerImpl, state.consentTextColorRes), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, consentStyle, composerImpl, 0, 0, 131066)
            composerImpl.z()
        }
        composerImpl.S()
        // Matches the content column's K, so the button that follows is a direct child of the
        // outer column.
        composerImpl.z()

        val startText = StringResources.getString(composerImpl, 2132021452)
        // onStartVerificationClicked's slot sits in bits 7-9, and here it is Button's second
        // argument. fixedChanged shr 3 and 0x70 therefore moves it to bits 4-6, so a hit value of
        // 256 becomes 32.
        Button(
            PaddingModifiers.paddingSides(
                androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f),
                0.0f,
                0.0f,
                0.0f,
                AppTheme.spacing(composerImpl).scale.medium,
                7
            ),
            onStartVerificationClicked,
            startText,
            null,
            null,
            ButtonSize.LARGE,
            state.isLoading,
            ButtonStyle.CONTRAST,
            0.0f,
            null,
            null,
            composerImpl,
            fixedChanged shr 3 and 0x70 or 0xc30000,
            1816
        )
        composerImpl.z()
    }
    // This works like the hook in documentList: d calls verificationSheet with the same arguments
    // and changed or 1. Bit 0 keeps the masked value from equalling 9362, so that call always runs
    // the body.
    val endRestartGroup = composerImpl.l()
    if (endRestartGroup != null) {
        endRestartGroup.d = { nestedComposer: Composer, _: Int ->
            verificationSheet(state, onCloseClicked, onStartVerificationClicked, onPrivacyTextClicked, onConsentViewClicked, nestedComposer, changed or 1)
        }
    }
}
