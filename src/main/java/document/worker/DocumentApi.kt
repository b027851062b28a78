/*
 * Declares the document endpoints under /api/internal/verify/v1 as suspend functions, each taking
 * the session token as the Authorization header value. Callers create a document, read it back by
 * id, upload files as multipart parts, delete a single file, and submit through the inquiry's
 * transition path. Path placeholders such as documentId, fileId and inquiryId are filled from the
 * matching parameters. The delete and submit calls return v_2<*>, so callers get no typed response
 * body from them.
 */
package document.worker

import Vy.v_2
import app.validation.a_2
import app.validation.b_2
import app.validation.f_2
import app.validation.i
import app.validation.k
import app.validation.l_2
import app.validation.o_2
import app.validation.q_2
import app.validation.s_2
import com.jalrador.sdk2.inquiry.document.network.CreateDocumentRequest
import com.jalrador.sdk2.inquiry.document.network.CreateDocumentResponse
import com.jalrador.sdk2.inquiry.document.network.DocumentFileUploadResponse
import com.jalrador.sdk2.inquiry.document.network.SubmitDocumentRequest
import okhttp3.MultipartBody

interface DocumentApi {

    @o_2("/api/internal/verify/v1/documents")
    suspend fun createDocument(
        @i("Authorization") sessionToken: String,
        @a_2 request: CreateDocumentRequest,
    ): v_2<CreateDocumentResponse>

    /**
     * Reads a document by id and returns the same response type as createDocument.
     */
    @f_2("/api/internal/verify/v1/documents/{documentId}")
    suspend fun getDocument(
        @i("Authorization") sessionToken: String,
        @s_2("documentId") documentId: String,
    ): v_2<CreateDocumentResponse>

    /**
     * Sends every part of the list in one request, with the Accept header fixed to
     * multipart/form-data.
     */
    @o_2("/api/internal/verify/v1/document-files")
    @k("Accept: multipart/form-data")
    @l_2
    suspend fun uploadDocumentFiles(
        @i("Authorization") sessionToken: String,
        @q_2 document: List<MultipartBody.Part>,
    ): v_2<DocumentFileUploadResponse>

    @b_2("/api/internal/verify/v1/document-files/{fileId}")
    suspend fun deleteDocumentFile(
        @i("Authorization") sessionToken: String,
        @s_2("fileId") fileId: String,
    ): v_2<*>

    @o_2("/api/internal/verify/v1/inquiries/{inquiryId}/transition")
    suspend fun submitDocument(
        @i("Authorization") sessionToken: String,
        @s_2("inquiryId") inquiryId: String,
        @a_2 request: SubmitDocumentRequest,
    ): v_2<*>
}
