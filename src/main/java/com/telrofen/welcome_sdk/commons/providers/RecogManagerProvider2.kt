/*
 * Supplies a RecogManager in one of three ways: synchronously from a provider, as a deferred
 * Observable, or by building one from the Application and SharedPreferences through
 * CodeLabelLambda. The companion counters are shared by all callers and stepped on each call.
 */
package com.telrofen.welcome_sdk.commons.providers

import Ml.a_2
import android.app.Application
import android.content.SharedPreferences
import com.telrofen.welcome_sdk.commons.CodeLabelLambda
import com.telrofen.welcome_sdk.commons.RecogManager
import io.reactivex.Observable
class RecogManagerProvider2 {
    companion object {
        private var sequence = 1
        private var lastIndex = 0

        /**
         * Casts provider.get() to RecogManager, so a provider yielding any other type fails with
         * ClassCastException. The even branch returns the manager, for example lastIndex 110 from
         * the starting sequence 1.
         */
        private fun unwrapRecogManager(provider: a_2<*>): RecogManager {
            lastIndex = (sequence + 109) % 128
            return if (lastIndex % 2 != 0) {
                provider.get() as RecogManager
                throw NullPointerException()
            } else {
                provider.get() as RecogManager
            }
        }

        @JvmStatic
        fun provideRecogManager(provider: a_2<*>): RecogManager {
            return unwrapRecogManager(provider)
        }
    }

    /**
     * fromCallable defers provider.get() until subscription, so each subscriber triggers its own
     * get call. The call runs on the scheduler vr.a_2.c, and results are delivered on xq.a_2.a().
     */
    fun observeRecogManager(provider: a_2<RecogManager>): Observable<RecogManager> {
        sequence = (lastIndex + 87) % 128
        return if (sequence % 2 == 0) {
            Observable.fromCallable { provideRecogManager(provider) }
                .subscribeOn(vr.a_2.c)
                .observeOn(xq.a_2.a())
            throw NullPointerException()
        } else {
            Observable.fromCallable { provideRecogManager(provider) }
                .subscribeOn(vr.a_2.c)
                .observeOn(xq.a_2.a())
        }
    }

    /**
     * Builds the manager synchronously on the caller's thread. With sequence 1 the check value is
     * 124, which is even, so the manager is returned.
     */
    fun createRecogManager(application: Application, preferences: SharedPreferences): RecogManager {
        val manager = CodeLabelLambda(application, preferences).build()
        lastIndex = (sequence + 123) % 128
        if (lastIndex % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return manager
    }
}
