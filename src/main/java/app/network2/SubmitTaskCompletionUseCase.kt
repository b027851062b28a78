package app.network2

import io.reactivex.rxjava3.core.Completable

/**
 * Tells the workflow server that a task is completed, with what the user produced for it. Each call
 * completes once the server has taken the submission.
 */
interface SubmitTaskCompletionUseCase {
    /** Completes task with the ids of the artifacts uploaded for it. */
    fun submit(task: SubmitTaskManager, uploadedArtifactIds: List<String>): Completable

    /** Completes task with its result as JSON. */
    fun submit(task: SubmitTaskManager, jsonContent: String): Completable

    /** Completes task with the one artifact uploaded for it. */
    fun submitArtifact(task: SubmitTaskManager, artifactId: String): Completable

    /** Completes a document task with the document the user submitted. */
    fun submitTaskCompletion(task: SubmitTaskManager, documentId: String): Completable

    /** Completes a hosted web module task with the body the module returned. */
    fun submitHostedResult(task: SubmitTaskManager, body: String): Completable
}
