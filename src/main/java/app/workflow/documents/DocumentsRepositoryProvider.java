/*
 * A scoped provider that returns a new WorkflowSupportedDocumentsRepository on every get(), so
 * callers never share a repository through it. The single provider instance lives in
 * InstanceHolder and is created only when that class is first accessed.
 */
package app.workflow.documents;

import app.provider.ScopedProvider;

import com.ixsafen.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsRepository;

public final class DocumentsRepositoryProvider implements ScopedProvider {

    public static final class InstanceHolder {
        public static final DocumentsRepositoryProvider instance = new DocumentsRepositoryProvider();
    }

    @Override // app.provider.ScopedProvider
    public final Object get() {
        return new WorkflowSupportedDocumentsRepository();
    }
}
