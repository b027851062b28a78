/*
 * Exposes the B2B registration view binding's inflate call as a plain function object, so it can
 * be passed wherever an inflater function is expected.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentB2bRegistrationBinding

object B2bRegistrationInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentB2bRegistrationBinding {
    /**
     * Hands all three arguments straight to the generated binding, so the caller's attachToParent
     * choice is applied unchanged.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): HomeSubfragmentB2bRegistrationBinding =
        HomeSubfragmentB2bRegistrationBinding.inflate(inflater, parent, attachToParent)
}
