/*
 * Holds the merchant event handler and the component through WeakRefDelegate; both properties are
 * nullable, so callers check each before use.
 */
package app.klarna

import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.component.KlarnaComponent

class KlarnaRefHolder(
    eventHandler: KlarnaEventHandler,
    klarnaComponent: KlarnaComponent?,
) {

    var eventHandlerRef: KlarnaEventHandler? by WeakRefDelegate(eventHandler)

    var klarnaComponentRef: KlarnaComponent? by WeakRefDelegate(klarnaComponent)
}
