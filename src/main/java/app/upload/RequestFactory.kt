package app.upload

import app.storage2.BatchId

/** Abstraction for the requests creation. */
internal interface RequestFactory {
  /**
   * Creates a request object for the provided input batch ID and batch data.
   *
   * @param batchId the batch ID
   * @param batchData the batch data
   */
  fun create(batchId: BatchId, batchData: List<*>): Request

  /**
   * This empty companion lets extension functions be declared on RequestFactory.
   */
  companion object
}
