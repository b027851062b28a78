/*
 * Keeps one lazily created connection holder shared by all instances, plus a per-instance launch
 * mode that stays null until set.
 */
package handoff

import launch.LaunchMode
import app.redirect.ServiceConnectionHolder

internal class SessionHolder {

    companion object Holder {
        internal val session: ServiceConnectionHolder by lazy { ServiceConnectionHolder() }
    }

    var launchMode: LaunchMode? = null
}
