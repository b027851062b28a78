/*
 * Copies the six fields q, r, s, t, u and v from the given InputAddressComponent onto this one,
 * overwriting its own values.
 */
package app.inquiry.components

import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent

fun InputAddressComponent.copyStateFrom(component: InputAddressComponent) {
    this.q = component.q
    this.r = component.r
    this.s = component.s
    this.t = component.t
    this.u = component.u
    this.v = component.v
}
