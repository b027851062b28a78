/*
 * Suspending contract for posting event batches, creating an inquiry session from a template with
 * optional tokens and ids, and fetching inquiry configuration.
 */
package app.inquiry.api

import java.io.Serializable

public interface InquiryApi {
  public suspend fun sendEvents(eventDatas: List<Map<String, String>>): Boolean
  public suspend fun createSession(
    inquiryTemplateId: String,
    jwtToken: String?,
    sessionToken: String?,
    referenceId: String?,
    fields: String?,
    accountId: String?
  ): Serializable
  public suspend fun fetchConfig(
    inquiryId: String,
    sessionToken: String?,
    token: String?
  ): Serializable
}
