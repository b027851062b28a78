/*
 * Draws the bottom navigation bar for the tab held in selectedTab and sends taps to viewModel's
 * onTabClicked. invoke needs the Composer as its second argument and ignores the first and third.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import designsystem.ThemeValues
import theme.ThemeLocals

class AnimatedTabContent(
    @JvmField val viewModel: HomeViewModelImpl,
    @JvmField val selectedTab: MutableState<HomeViewModel.HomeTab>
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer;
        val tab: HomeViewModel.HomeTab = selectedTab.value;
        composer.startReplaceGroup(715393874);
        val viewModelChanged: Boolean = composer.I(viewModel);
        var onTabClicked: Any? = composer.G();
        // The bound reference is built only when composer.I(viewModel) is true or the composer
        // returns Composer.a_2.b. Otherwise the value the composer returned is passed on
        // unchanged.
        if (viewModelChanged || onTabClicked == Composer.a_2.b) {
            onTabClicked = viewModel::onTabClicked;
            composer.x(onTabClicked);
        }
        composer.S();
        // Both reads take spacing from the same ThemeValues, so size4 goes to G0.J0_2.j for both
        // values.
        val horizontalSpacing: ThemeValues.Spacing = (composer.A(ThemeLocals.LocalThemeValues) as ThemeValues).spacing;
        val verticalSpacing: ThemeValues.Spacing = (composer.A(ThemeLocals.LocalThemeValues) as ThemeValues).spacing;
        BottomBarKt.BottomNavBar(
            tab,
            onTabClicked as Function1<*, *>,
            G0.i1_2.b(G0.J0_2.j(Modifier, horizontalSpacing.size4, verticalSpacing.size4)),
            composer,
            0
        );
        return Unit;
    }
}
