// A stand-in for the binder proxy base of play-services-fido (a library internal that R8 merged
// into the app's ServiceCallAdapter; not served under this name): the remote binder and the
// interface descriptor written ahead of each call.
package app.fido.binder

import android.os.IBinder
import android.os.IInterface

open class RemoteProxy(val remote: IBinder, val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote
}

/** The FIDO service as the client reaches it over its binder. */
class FidoService(remote: IBinder, descriptor: String) : RemoteProxy(remote, descriptor)
