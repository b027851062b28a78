/*
 * Wraps one session-creation call to the inquiry API as a workflow worker. Running it emits that
 * single call's result.
 */
package app.inquiry.di

import com.jalrador.sdk2.inquiry.internal.network.CreateSessionResult
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import com.jalrador.sdk2.inquiry.network.dto.InquirySessionDataWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import workflow2.Worker2

class CreateInquirySessionWorker(
    private val inquiryId: String,
    private val sessionData: InquirySessionDataWrapper?,
    private val inquiryApiHelper: InquiryApiHelper,
) : Worker2<CreateSessionResult> {

    /**
     * The flow is cold, so each collection makes a new createSession call and emits exactly one
     * result.
     */
    override fun run(): Flow<CreateSessionResult> {
        return flow {
            emit(inquiryApiHelper.createSession(inquiryId, sessionData))
        }
    }

    /**
     * This is not a data class, so equals is reference equality and only the same object counts as
     * equivalent.
     */
    override fun isEquivalentTo(otherWorker: Worker2<*>?): Boolean = equals(otherWorker)

    /**
     * Only inquiryId is compared, so two workers with different sessionData count as the same
     * work.
     */
    override fun isSameWorkAs(otherWorker: Worker2<*>?) =
        otherWorker is CreateInquirySessionWorker && inquiryId == otherWorker.inquiryId

    /**
     * This factory requires sessionData, though the constructor also accepts null.
     */
    interface Factory {
        fun create(
            inquiryId: String,
            sessionData: InquirySessionDataWrapper,
        ): CreateInquirySessionWorker
    }
}
