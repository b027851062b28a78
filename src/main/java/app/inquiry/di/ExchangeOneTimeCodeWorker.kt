/*
 * Wraps the one-time link code exchange as a worker for both workflow APIs. Running it emits that
 * single exchange result.
 */
package app.inquiry.di

import com.jalrador.sdk2.inquiry.internal.network.ExchangeResult
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import workflow2.Worker2
import workflow.Worker

class ExchangeOneTimeCodeWorker(
    private val oneTimeLinkCode: String,
    private val inquiryApiHelper: InquiryApiHelper,
) : Worker<ExchangeResult>, Worker2<ExchangeResult> {
    override fun run(): Flow<ExchangeResult> {
        return flow {
            emit(inquiryApiHelper.exchangeCode(oneTimeLinkCode))
        }
    }

    /**
     * Equivalence under Worker2 is reference equality.
     */
    override fun isEquivalentTo(otherWorker: Worker2<*>?): Boolean = equals(otherWorker)

    /**
     * Under Worker, compatibility needs only the same link code, so a new instance with that code
     * continues the running one.
     */
    override fun isCompatibleWith(otherWorker: Worker<*>) =
        otherWorker is ExchangeOneTimeCodeWorker && oneTimeLinkCode == otherWorker.oneTimeLinkCode

    interface Factory {
        fun create(
            oneTimeLinkCode: String,
        ): ExchangeOneTimeCodeWorker
    }
}
