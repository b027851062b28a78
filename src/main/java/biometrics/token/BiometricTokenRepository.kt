/*
 * Token access contract: retrieve a token for a user hash, observe token strings per hash, and
 * report the source type.
 */
package biometrics.token

import app.rx.completable.ResolvedFeature
import io.reactivex.rxjava3.core.Observable

internal interface BiometricTokenRepository {

    fun retrieveToken(customerUserHash: String, biometricToken: String): ResolvedFeature

    fun observeToken(customerUserHash: String): Observable<String>

    val type: TokenSourceType
}
