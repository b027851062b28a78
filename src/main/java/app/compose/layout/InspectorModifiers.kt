/*
 * Each helper appends one new ComposeModifierElement built from the same a_5 value and a function
 * object of a fixed kind. The helpers differ only in which dispatcher class and kind they pass.
 */
package app.compose.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.C0_2.a_5
import app.functions.ActionDispatcher
import app.functions.LambdaDispatcher2
import app.functions2.SwitchFunction
import app.insets.InsetsProvider

/**
 * Helpers that append a [ComposeModifierElement] to a [Modifier].
 */
object InspectorModifiers {
    /**
     * Every call builds a fresh element. The kinds are fixed per helper: 2, 0, 3, 5 and 4 in the
     * order listed.
     */
    public fun withSurfaceInspector(modifier: Modifier): Modifier =
        modifier.then(ComposeModifierElement(a_5, LambdaDispatcher2(kind = 2)))

    public fun withFocusInspector(modifier: Modifier): Modifier =
        modifier.then(ComposeModifierElement(a_5, ReflectionLambda(kind = 0)))

    public fun withScrollInspector(modifier: Modifier): Modifier =
        modifier.then(ComposeModifierElement(a_5, SwitchFunction(kind = 3)))

    public fun withClipInspector(modifier: Modifier): Modifier =
        modifier.then(ComposeModifierElement(a_5, ActionDispatcher(kind = 5)))

    public fun withTouchInspector(modifier: Modifier): Modifier =
        modifier.then(ComposeModifierElement(a_5, InsetsProvider(kind = 4)))
}
