// A stand-in for the FIDO service's binder proxy of play-services-fido (a library internal that R8
// merged into the app's ServiceCallAdapter; not served under this name). It is the app's own binder
// proxy base, app.location3.RemoteProxy, for the FIDO service's interface.
package app.fido.binder

import android.os.IBinder
import app.location3.RemoteProxy

/** The FIDO service as the client reaches it over its binder. */
class FidoService(remote: IBinder, descriptor: String) : RemoteProxy(remote, descriptor)
