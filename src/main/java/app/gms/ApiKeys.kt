package app.gms

import com.google.android.gms.common.api.Api

/** Holds the client key of the app's Google API; reading it loads this class. */
object ApiKeys {
    @JvmField
    val CLIENT_KEY: Api.ClientKey<Api.Client> = Api.ClientKey()
}
