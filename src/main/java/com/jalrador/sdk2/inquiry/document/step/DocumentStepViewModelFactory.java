package com.jalrador.sdk2.inquiry.document.step;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.action.ActionHandler;
import app.action.AttachmentScreen;
import app.action.CameraPermissionChecker;
import api.ApiClient;
import render.DocumentRenderDependencies;
import documents.DocumentFileRef;

import com.jalrador.sdk2.inquiry.document.network.DocumentApi;
import com.jalrador.sdk2.inquiry.document.network.DocumentCapturer;
import com.jalrador.sdk2.inquiry.document.network.DocumentRepository;
import com.jalrador.sdk2.inquiry.document.network.DocumentUpload;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestWorker;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import flags.FeatureFlags;
import kotlinx.coroutines.CoroutineScope;
import cameras.CameraProvider;

/**
 * Builds a DocumentStepController from the saved-state handle and camera screen binding given to
 * create plus fourteen values drawn from a DocumentRenderDependencies holder. Every create call
 * fetches each provider again, so two controllers share a value only where a provider itself
 * returns the same object. Network collaborators are expected as their concrete Impl classes, the
 * same types the document network factories return.
 */
public final class DocumentStepViewModelFactory implements DocumentStepController.Factory {

  public final DocumentRenderDependencies dependencies;

  public DocumentStepViewModelFactory(DocumentRenderDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final DocumentStepController create(
      SavedStateHandle handle, ActionHandler.CameraScreenBinding github) {
    // Values are fetched in the order the controller constructor takes them after its first two
    // arguments.
    DocumentFileRef fileRef = dependencies.fileRefProvider.get();
    Context context = (Context) dependencies.contextProvider.get();
    // Untyped providers are cast at the point of use; a binding to a different type fails here
    // with ClassCastException, before the controller exists.
    CameraPermissionChecker permissionChecker =
        (CameraPermissionChecker) dependencies.permissionChecker.get();
    AttachmentScreen.AttachmentPicker attachmentPicker =
        (AttachmentScreen.AttachmentPicker) dependencies.attachmentPicker.get();
    // The API, upload, capturer, API client and repository values must be the concrete Impl
    // classes, not just their interfaces, or the casts throw.
    DocumentApi.Impl documentApi = (DocumentApi.Impl) dependencies.documentApi.get();
    DocumentUpload.Impl documentUpload = (DocumentUpload.Impl) dependencies.documentUpload.get();
    DocumentCapturer.Impl documentCapturer =
        (DocumentCapturer.Impl) dependencies.documentCapturer.get();
    ApiClient.Impl apiClient = (ApiClient.Impl) dependencies.apiClient.get();
    DocumentRepository.Impl documentRepository =
        (DocumentRepository.Impl) dependencies.documentRepository.get();
    // Feature flags, camera provider and logger come from typed providers, so they need no cast.
    FeatureFlags featureFlags = dependencies.featureFlags.get();
    CameraProvider cameraProvider = dependencies.cameraProvider.get();
    TrackingEventsLogger logger = dependencies.trackingLogger.get();
    // The permission worker factory is read from the instance field, not through get(), unlike the
    // other dependencies.
    PermissionRequestWorker.Factory workerFactory =
        (PermissionRequestWorker.Factory) dependencies.permissionRequestWorkerFactory.instance;
    CoroutineScope scope = (CoroutineScope) dependencies.coroutineScope.get();
    // The binding goes first and the handle second, the reverse of create's parameter order; the
    // fourteen injected values follow in fetch order, ending with the coroutine scope.
    return new DocumentStepController(
        github,
        handle,
        fileRef,
        context,
        permissionChecker,
        attachmentPicker,
        documentApi,
        documentUpload,
        documentCapturer,
        apiClient,
        documentRepository,
        featureFlags,
        cameraProvider,
        logger,
        workerFactory,
        scope);
  }
}
