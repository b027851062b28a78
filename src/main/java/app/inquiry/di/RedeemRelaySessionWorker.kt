/*
 * Wraps one relay session redemption as a worker: run returns a cold flow that calls the API
 * helper when collected and emits its single result.
 */
package app.inquiry.di

import app.worker.SessionWorker
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import com.jalrador.sdk2.inquiry.internal.network.RelaySession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import workflow2.Worker2

/**
 * Redeems a relay session token through [InquiryApiHelper] and emits the resulting
 * [RelaySession].
 */
internal class RedeemRelaySessionWorker(
    private val relaySessionToken: String,
    private val inquiryApiHelper: InquiryApiHelper,
) : SessionWorker<RelaySession>, Worker2<RelaySession> {

    /**
     * The class does not override equals, so only this same instance matches.
     */
    override fun isSameWorkerAs(otherWorker: Worker2<*>): Boolean = otherWorker == this
    /**
     * Two workers count as the same session when both are of this type and hold equal tokens, even
     * if their helpers differ.
     */
    override fun isSameSessionAs(otherWorker: SessionWorker<*>): Boolean =
        otherWorker is RedeemRelaySessionWorker &&
            otherWorker.relaySessionToken == relaySessionToken

    /**
     * Nothing runs until collection, and each collection calls the helper again.
     */
    override fun run(): Flow<RelaySession> = flow {
        emit(inquiryApiHelper.redeemRelaySession(relaySessionToken = relaySessionToken))
    }

    internal interface Factory {
        fun create(relaySessionToken: String): RedeemRelaySessionWorker
    }
}
