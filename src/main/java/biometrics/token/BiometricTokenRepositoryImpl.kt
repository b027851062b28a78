/*
 * Default repository whose type is always TokenSourceType.INTERNAL. Neither call does the work
 * itself. retrieveToken wraps a RetrieveToken built from this repository and both arguments in a
 * ResolvedFeature. observeToken wraps an ObserveToken built from 0, this repository and the hash
 * in CreateObservable.
 */
package biometrics.token

import android.content.Context
import app.rx.CreateObservable
import app.rx.completable.ResolvedFeature
import com.ixsafen.android.sdk.capture.common.di.qualifier.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.json.Json

internal class BiometricTokenRepositoryImpl(
    @ApplicationContext val appContext: Context,
    val parser: Json
) : BiometricTokenRepository {

    /**
     * The arguments are forwarded unchanged, so any validation of the hash or token happens inside
     * RetrieveToken.
     */
    override fun retrieveToken(customerUserHash: String, biometricToken: String) = ResolvedFeature(
        RetrieveToken(
            this,
            customerUserHash,
            biometricToken,
        )
    )

    override fun observeToken(customerUserHash: String): Observable<String> {
        return CreateObservable(ObserveToken(0, this, customerUserHash))
    }

    override val type: TokenSourceType
        get() = TokenSourceType.INTERNAL

    companion object
}
