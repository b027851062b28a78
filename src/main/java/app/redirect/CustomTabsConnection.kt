/*
 * Handles a Custom Tabs service connection for a redirect. On connect it stores the client in the
 * shared ServiceConnectionHolder and creates a session only when none exists. The session wraps an
 * ExtraCallbackHandler in PREPARED state in i. It is kept only if a.f accepts that callback
 * without a RemoteException; otherwise contextProvider stays null. A launch intent is then built
 * for the URI in the holder's contextHolder and stored in boundHandle. LaunchHandler receives true
 * whether or not that intent was built. A disconnect passes all cleanup to the holder's reset.
 */
package app.redirect

import android.content.ComponentName
import android.os.Bundle
import android.os.RemoteException
import app.network2.BackendClient
import app.dorlenex.logError
import app.state.SessionState
import app.ui.webview.ExtraCallbackHandler
import handoff.LaunchHandler
import s.i
import s.j_2
import s.k
import s.l_2

class CustomTabsConnection(
    val session: ServiceConnectionHolder,
    val callback: LaunchHandler,
) : l_2() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: j_2) {
        // keep the connected client
        session.serviceInstance = client

        // create a custom tabs session if none exists yet
        session.contextProvider = session.contextProvider ?: run {
            // The handler is stored on the holder before the session attempt, so it stays set even
            // when creation fails.
            val connectionManager = ExtraCallbackHandler().apply {
                state = SessionState.PREPARED
            }.also { session.connectionManager = it }
            val sessionCallback = i(connectionManager)

            // A RemoteException from the service becomes a null session instead of being thrown.
            client.run {
                try {
                    val session2 = a.f(sessionCallback)
                    if (session2) {
                        BackendClient(
                            a,
                            sessionCallback,
                            b
                        )
                    } else {
                        null
                    }
                } catch (e: RemoteException) {
                    null
                }
            }
        }

        // if that failed no intent is prepared
        if (session.contextProvider == null) {
            logError(
                session,
                "CustomTabsSession is null, cannot create intent",
            )
        } else {
            // prepare the intent for the redirect uri
            val binding = session.contextHolder
            // An intent can only be built when contextHolder was set before the service connected.
            if (binding == null) {
                logError(
                    session,
                    "CustomTabsServiceBinding is null, cannot create intent",
                )
            } else {
                // The builder's a() result gets the redirect URI as data, and that result is what
                // boundHandle holds.
                session.boundHandle = k.c_2().apply {
                    // set the title visibility
                    a.putExtra(
                        "android.support.customtabs.extra.TITLE_VISIBILITY",
                        1
                    )

                    // bind the intent to the session's package and callback
                    a.setPackage(
                        (session.contextProvider!!.c as ComponentName).packageName
                    )
                    // The session binder goes under the extra key that Custom Tabs reads to tie
                    // the intent to an existing session.
                    a.putExtras(Bundle().apply {
                        putBinder(
                            "android.support.customtabs.extra.SESSION",
                            session.contextProvider!!.b as i
                        )
                    })
                }.a().apply {
                    a.data = binding.uri
                }
            }
        }
        // the connection is always reported as successful
        callback.invoke(true)
    }

    /**
     * All cleanup on disconnect is left to session.reset().
     */
    override fun onServiceDisconnected(componentName: ComponentName?) {
        session.reset()
    }
}
