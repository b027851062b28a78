/*
 * Fixes the Launcher argument type to the base params for internal launchers.
 */
package payment.launch

import oq.AbstractPaymentMethodLauncherParams

internal abstract class BaseLauncher : Launcher<AbstractPaymentMethodLauncherParams>
