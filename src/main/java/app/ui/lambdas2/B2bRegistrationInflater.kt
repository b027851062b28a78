/*
 * Wraps the generated view-binding inflate call for the B2B registration home subfragment as a
 * three-argument function value, so it can be passed wherever an inflater function is expected.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentB2bRegistrationBinding

class B2bRegistrationInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentB2bRegistrationBinding {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): HomeSubfragmentB2bRegistrationBinding {
        return HomeSubfragmentB2bRegistrationBinding.inflate(layoutInflater, viewGroup, attachToRoot)
    }

    companion object {
        /**
         * One shared instance, since the class holds no state.
         */
        val inflateFunction = B2bRegistrationInflater()
    }
}
