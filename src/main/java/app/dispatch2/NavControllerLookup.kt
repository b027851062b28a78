/*
 * Returns the first non-null value mapped from a sequence generated from the view, or throws
 * IllegalStateException when none exists.
 */
package app.dispatch2

import android.view.View
import androidx.navigation.d_2
import app.lambdas.SwitchedFunction1

fun findNavController(view: View): d_2 {
    return generateSequence(view, SwitchedFunction1(1))
        .mapNotNull(CallbackLambda(1))
        .firstOrNull() as d_2?
        ?: throw IllegalStateException("View $view does not have a NavController set")
}
