/*
 * Draws a country picker as a Compose body. render first opens a box node measured by
 * BoxLayout.measurePolicy and then three nested nodes set up the same way. The innermost node
 * holds a flag or search icon beside a text field, and a G1_2-free divider call and a lazy list
 * follow it. The constructor's state supplies the selected flag, the searched text and the list.
 * The three callbacks are passed on to SingleLineStringFormat, CountrySearchFieldContent and
 * CountryOptionsContent, and a single FocusManager and MutableInteractionSource read in render are
 * shared among them. invoke wraps render with updates of the companion counters.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.m_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.G1_2
import androidx.compose.material3.s1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.e_2
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.k0_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.bridge.MiscUtils
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.view.components.EmojiView
import com.telrofen.welcome_sdk.ui.id_capture.di.IdCaptureAnalyticsFactory
import interaction.ComposeStateCache
import app.compose.layout.BoxLayout
import app.compose.layout.RowScope2
import nodes.CompositeKeyUpdater
import app.browser.AppUtils
import app.state3.ComposeUpdater

internal class CountrySelectorContent(
    private val state: FormsCountrySelectorUiState,
    private val onQueryChange: (String, String) -> Unit,
    private val onSearchAction: (String) -> Unit,
    private val onCountrySelected: (String, FormsCountrySelectorUiState.CountryUiState) -> Unit,
) : Function2<Composer, Int, Unit> {
	
	/**
	 * Every instance shares these counters, and invoke and render both write them, so the icon
	 * branch depends on earlier calls as well as on this instance.
	 */
	companion object {
		// Rolling counters that gate the guarded branches below.
		private var mia = 0
		private var hasher = 1
	}
	
	/**
	 * Each node is built in the same order. First capture the key hash, local map and modifier,
	 * and require a non-null composer.k(). Then call K(), then M(factory) or v() depending on h().
	 * Finally write the policy, local map, key hash and modifier.
	 */
	fun render(composer: Composer, changed: Int) {
		// When the changed flags masked with 0xb equal 2 and composer.j() is true, only
		// composer.O() runs. For example, changed 2 masks to 2 and can return early, while changed
		// 3 masks to 3 and never does.
		if ((changed and 0xb) == 2 && composer.j()) {
			composer.O()
			return
		}
		val centerAlignment = Alignment.a_2.f
		val modifier = Modifier.Companion
		val boxPolicy = BoxLayout.measurePolicy(centerAlignment, false)
		val currentCompositeKeyHash = composer.T()
		val currentCompositionLocalMap = composer.t()
		val materializedModifier = e_2.c(composer, modifier)
		val factory = ComposeUiNode.a_2.b_5
		// A null k() goes to MiscUtils.throwInvalidApplier, and the NullPointerException ends
		// render if that call returns, so no node opens without it.
		if (composer.k() == null) {
			MiscUtils.throwInvalidApplier()
			throw NullPointerException()
		}
		composer.K()
		if (composer.h()) {
			composer.M(factory)
		} else {
			composer.v()
		}
		val setMeasurePolicy = ComposeUiNode.a_2.g_4
		ComposeUpdater.set(composer, boxPolicy, setMeasurePolicy)
		val setLocalMap = ComposeUiNode.a_2.f_4
		ComposeUpdater.set(composer, currentCompositionLocalMap, setLocalMap)
		val setKeyHash = ComposeUiNode.a_2.j
		var unit: Unit? = null
		// The key hash is written only when h() is true or G() differs from the hash captured for
		// this node.
		if (composer.h() || composer.G() != currentCompositeKeyHash) {
			CompositeKeyUpdater.update(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
		}
		val setModifier = ComposeUiNode.a_2.d_4
		ComposeUpdater.set(composer, materializedModifier, setModifier)
		
		val modifier2 = n_2.d(modifier, 1.0f)
		val verticalArrangement = Arrangement.d
		val horizontalAlignment = Alignment.a_2.n
		val columnPolicy = b_2.a(verticalArrangement, horizontalAlignment, composer, 0)
		val currentCompositeKeyHash2 = composer.T()
		val currentCompositionLocalMap2 = composer.t()
		val modifier3 = e_2.c(composer, modifier2)
		if (composer.k() == null) {
			MiscUtils.throwInvalidApplier()
			throw NullPointerException()
		}
		composer.K()
		if (composer.h()) {
			composer.M(factory)
		} else {
			composer.v()
		}
		ComposeUpdater.set(composer, columnPolicy, setMeasurePolicy)
		ComposeUpdater.set(composer, currentCompositionLocalMap2, setLocalMap)
		if (composer.h() || composer.G() != currentCompositeKeyHash2) {
			CompositeKeyUpdater.update(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setKeyHash)
		}
		ComposeUpdater.set(composer, modifier3, setModifier)
		
		val focusManager = composer.A(k0_2.i_3) as FocusManager
		val remembered = composer.G()
		// Only when G() returns the Composer.a_2.b marker is a new source made through
		// ComposeStateCache. Otherwise the remembered one is reused, so the field and its
		// decoration keep one MutableInteractionSource.
		val interactionSource = (if (remembered == Composer.a_2.b) ComposeStateCache.createInteractionSource(composer) else remembered) as MutableInteractionSource
		val modifier4 = n_2.e(modifier, 1.0f)
		val innerColumnPolicy = b_2.a(verticalArrangement, horizontalAlignment, composer, 0)
		val currentCompositeKeyHash3 = composer.T()
		val currentCompositionLocalMap3 = composer.t()
		val modifier5 = e_2.c(composer, modifier4)
		if (composer.k() == null) {
			MiscUtils.throwInvalidApplier()
			throw NullPointerException()
		}
		composer.K()
		if (composer.h()) {
			composer.M(factory)
		} else {
			composer.v()
		}
		ComposeUpdater.set(composer, innerColumnPolicy, setMeasurePolicy)
		ComposeUpdater.set(composer, currentCompositionLocalMap3, setLocalMap)
		if (composer.h() || composer.G() != currentCompositeKeyHash3) {
			CompositeKeyUpdater.update(currentCompositeKeyHash3, composer, currentCompositeKeyHash3, setKeyHash)
		}
		ComposeUpdater.set(composer, modifier5, setModifier)
		
		val centerVertically = Alignment.a_2.l
		val rowPolicy = j_2.a(Arrangement.b, centerVertically, composer, 48)
		val currentCompositeKeyHash4 = composer.T()
		val currentCompositionLocalMap4 = composer.t()
		val modifier6 = e_2.c(composer, modifier)
		if (composer.k() == null) {
			MiscUtils.throwInvalidApplier()
			throw NullPointerException()
		}
		composer.K()
		if (composer.h()) {
			composer.M(factory)
		} else {
			composer.v()
		}
		ComposeUpdater.set(composer, rowPolicy, setMeasurePolicy)
		ComposeUpdater.set(composer, currentCompositionLocalMap4, setLocalMap)
		if (composer.h() || composer.G() != currentCompositeKeyHash4) {
			CompositeKeyUpdater.update(currentCompositeKeyHash4, composer, currentCompositeKeyHash4, setKeyHash)
		}
		ComposeUpdater.set(composer, modifier6, setModifier)
		val rowscope = RowScope2.instance
		AppUtils.emitLayoutNode(composer, n_2.s(modifier, 8.0f))
		
		// Flag of the selected country, or a search icon when none is selected.
		val answer = state.answer2
		// This group and the next have distinct keys, and each is paired with the composer.X()
		// call after it.
		composer.startReplaceableGroup(1580994246)
		if (answer != null) {
			EmojiView(answer.flagEmoji, ComposeTheme.ThemeTypography.getTitleLarge(), composer, 48, 0)
			unit = Unit
		}
		composer.X()
		composer.startReplaceableGroup(1580994232)
		// unit stays null only when answer2 is null, so exactly one of the flag and the search
		// icon is drawn.
		if (unit == null) {
			val next = mia + 67
			hasher = next % 128
			// Both branches build the same color and differ only in the last two integers given to
			// G1_2.b. From a fresh start through invoke, mia is 38, so next is 105, which is odd,
			// and the second branch runs with 3120 and 4.
			if (next % 2 == 0) {
				val keys = arrayOfNulls<Any>(0)
				val first = IdCaptureAnalyticsFactory.nextValue()
				val second = IdCaptureAnalyticsFactory.nextValue()
				val third = IdCaptureAnalyticsFactory.nextValue()
				val color = ComposeTheme.ThemeColors.resolveColor(keys, 246234482, first, -246234482,
					IdCaptureAnalyticsFactory.nextValue(), second, third) as Long
				G1_2.b(Icons.Default.Search, "Search", null, color, composer, 21474, 5)
			} else {
				val keys = arrayOfNulls<Any>(0)
				val first = IdCaptureAnalyticsFactory.nextValue()
				val second = IdCaptureAnalyticsFactory.nextValue()
				val third = IdCaptureAnalyticsFactory.nextValue()
				val color = ComposeTheme.ThemeColors.resolveColor(keys, 246234482, first, -246234482,
					IdCaptureAnalyticsFactory.nextValue(), second, third) as Long
				G1_2.b(Icons.Default.Search, "Search", null, color, composer, 3120, 4)
			}
		}
		composer.X()
		
		AppUtils.emitLayoutNode(composer, n_2.s(modifier, 8.0f))
		val modifier7 = n_2.e(m_2.b(modifier, ComposeTheme.ThemeColors.getWhite(),
			androidx.compose.ui.graphics.t_2.a), 1.0f)
		val searchedText = state.searchedText
		val titleLarge = ComposeTheme.ThemeTypography.getTitleLarge()
		val title2 = TextStyle.a(titleLarge, 0L, 0L, FontWeight.l, null, null, 0L, null, 0, 0L, null, null, 16777211)
		// Text typed into the field goes to SingleLineStringFormat, which holds onQueryChange and
		// state.
		val onValueChange = SingleLineStringFormat(onQueryChange, state)
		// The decoration gets the same state, interactionSource and focusManager as the field,
		// plus onSearchAction and the captured rowscope.
		val decoration = composableLambda(composer, -682498643, true,
			CountrySearchFieldContent(state, interactionSource, rowscope, onSearchAction, focusManager))
		androidx.compose.foundation.text.k.b(
			searchedText,
			onValueChange,
			modifier7,
			false,
			false,
			title2,
			null,
			null,
			true,
			0,
			0,
			null,
			null,
			interactionSource,
			null,
			decoration,
			composer,
			100663680,
			199680,
			24280
		)
		// The four z() calls match the four K() calls above, so adding or removing a node means
		// keeping both counts equal.
		composer.z()
		s1_2.a(null, 2.0f, ComposeTheme.ThemeColors.getOutline(), composer, 432, 1)
		// Only the content argument is given. CountryOptionsContent receives state,
		// onCountrySelected and the same focusManager the search field uses.
		androidx.compose.foundation.lazy.e_2.b(
			null,
			null,
			null,
			null,
			null,
			null,
			false,
			CountryOptionsContent(state, onCountrySelected, focusManager),
			composer,
			0,
			255
		)
		composer.z()
		composer.z()
		composer.z()
	}
	
	/**
	 * Traced from hasher 1 and mia 0, next is 38 and parity is 0, so render runs and nothing is
	 * thrown. render leaves hasher at 105, so after is 206, which is even, and mia becomes 78.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		val next = hasher + 37
		mia = next % 128
		val parity = next % 2
		render(composer, changed)
		if (parity != 0) {
			throw NullPointerException()
		}
		val after = hasher + 101
		mia = after % 128
		if (after % 2 != 0) {
			throw NullPointerException()
		}
	}
	
}
