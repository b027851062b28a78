/*
 * Pairs a type check with a launch action, so a caller finds a launcher that accepts the params
 * before launching.
 */
package payment.launch

import oq.AbstractPaymentMethodLauncherParams

interface Launcher<Args : AbstractPaymentMethodLauncherParams> {
    fun canHandle(params: AbstractPaymentMethodLauncherParams): Boolean
    fun launch(params: Args)
}
