/*
 * Passes the held token to a not-null check each time a Disposable is accepted, and ignores the
 * Disposable itself.
 */
package app.inquiry.di

import util.check.Preconditions2
import app.functions4.ThrowingConsumer
import biometrics.token.TokenHolder
import io.reactivex.rxjava3.disposables.Disposable

internal class LoadingConsumer(private val foo: TokenHolder) : ThrowingConsumer<Disposable> {
  override fun accept(d: Disposable) {
    Preconditions2.checkNotNull(foo.token)
  }
}
