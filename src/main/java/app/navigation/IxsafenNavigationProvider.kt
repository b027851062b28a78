/*
 * Serves two roles over one untyped source. As a provider, it casts source to an
 * SdkComponentImpl.InstanceProvider, reads a SchedulersProvider and builds a new IxsafenNavigation
 * on every call. As a token-cancel listener, it casts source to an ICancelToken and cancels it.
 */
package app.navigation

import android.os.RemoteException
import com.google.android.gms.common.internal.ICancelToken
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.ixsafen.android.sdk.capture.internal.navigation.IxsafenNavigation
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import app.provider.ScopedProvider
import sdk.di.SdkComponentImpl

public class IxsafenNavigationProvider : ScopedProvider, OnTokenCanceledListener {
    @JvmField
    public var source: Any? = null

    public constructor(source: Any?) {
        this.source = source
    }

    /**
     * The no-argument constructor leaves source null, so both get and onCanceled throw at their
     * casts until source is assigned.
     */
    public constructor()

    override fun get(): IxsafenNavigation {
        val provider = (source as SdkComponentImpl.InstanceProvider).get() as SchedulersProvider
        return IxsafenNavigation(provider)
    }

    override fun onCanceled() {
        val token = source as ICancelToken
        try {
            token.cancel()
        }
        catch (e: RemoteException) {
            // a failed cancellation is ignored
        }
    }
}
