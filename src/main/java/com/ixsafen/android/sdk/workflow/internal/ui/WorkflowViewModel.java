/*
 * Drives a capture workflow through RxJava chains that are all built in the constructor around
 * three subjects: one holding the current WorkflowState, one carrying UI events from
 * dispatchUiEvent, and one for outcomes. The state subject is both source and sink: its task state
 * goes to the workflow poller, and the reduced result is pushed back into it. Separate chains
 * watch that state to start document or face capture flows and to react to a finished task. UI
 * events drive back stack handling into a private view state subject, navigation into the router,
 * and successful capture results into a consumer. close disposes every chain at once.
 */
package com.ixsafen.android.sdk.workflow.internal.ui;

import com.ixsafen.android.sdk.capture.component.document.internal.viewmodel.processor.PropertyGetterFunction;
import com.ixsafen.android.sdk.capture.detector.rectangle.FaceFlowErrorConsumer;
import com.ixsafen.android.sdk.capture.detector.rectangle.TaskStateErrorConsumer;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.ui.camera.StateErrorConsumer;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.FaceCaptureTaskPredicate;
import com.ixsafen.android.sdk.capture.ui.camera.rx.ForwardingConsumer;
import com.ixsafen.android.sdk.capture.ui.camera.view.ViewStateConsumer;
import com.ixsafen.android.sdk.capture.ui.nfc.TaskPollingFunction;
import com.ixsafen.android.sdk.capture.utils.RxExtensionsKt;
import com.ixsafen.android.sdk.workflow.internal.navigation.Router;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import checks.NullChecks;

import consumers.CaptureConsumer;
import consumers.WorkflowConsumer;

import documentflow.DocumentFlowMapper;

import errors.BackstackErrorConsumer;
import errors.DocumentFlowErrorConsumer;

import faceflow.FaceFlowMapper;

import functions.RxFunctions;

import operators.FilterObservable;
import operators.FlatMapObservable;
import operators.HiddenObservable;
import operators.MapObservable;
import operators.PublishObservable;
import operators.RefCountObservable;

import reducers.TaskStateReducer;

import workflow.BackstackEventMapper;
import workflow.BackstackEventsProcessor;
import workflow.CaptureResult;
import workflow.CaptureResultErrorConsumer;
import workflow.CurrentTaskState;
import workflow.DisplayDocumentCaptureFlowProcessor;
import workflow.DisplayFaceCaptureFlowProcessor;
import workflow.PropertyFunction;
import workflow.TaskStateObserver;
import workflow.UiEvent;
import workflow.WorkflowOutcome;
import workflow.WorkflowPoller;
import workflow.WorkflowState;
import workflow.WorkflowStateStreams;
import workflow.WorkflowTask;
import workflow.WorkflowViewState;

public final class WorkflowViewModel implements AutoCloseable {
    /**
     * Owns every subscription made in the constructor, so disposing it in close tears down all of
     * them together.
     */
    public final CompositeDisposable disposables;
    /**
     * Holds the current WorkflowState, starting from the Initial task state; it feeds the polling
     * chain and also receives that chain's reduced output.
     */
    public final BehaviorSubject<WorkflowState> stateSubject;
    /**
     * Three chains listen here: back stack handling, navigation, and capture results.
     */
    public final PublishSubject<UiEvent> uiEventSubject;
    /**
     * Backs outcomes; nothing in this class itself emits to it.
     */
    public final PublishSubject<WorkflowOutcome> outcomeSubject;
    /**
     * Read-only view of the local view state subject, which starts from an initial
     * WorkflowViewState and is then updated by the back stack chain.
     */
    public final Observable<WorkflowViewState> viewStates;
    public final Observable<WorkflowOutcome> outcomes;

    /**
     * The null checks run first, so a missing collaborator fails before any subject or
     * subscription is created.
     */
    public WorkflowViewModel(WorkflowPoller workflowPoller, SchedulersProvider schedulersProvider, Router router, BackstackEventsProcessor backstackEventsProcessor, DisplayFaceCaptureFlowProcessor displayFaceCaptureFlowProcessor, DisplayDocumentCaptureFlowProcessor displayDocumentCaptureFlowProcessor) {
        NullChecks.checkNotNullParameter(workflowPoller, "workflowPoller");
        NullChecks.checkNotNullParameter(schedulersProvider, "schedulersProvider");
        NullChecks.checkNotNullParameter(router, "router");
        NullChecks.checkNotNullParameter(backstackEventsProcessor, "backstackEventsProcessor");
        NullChecks.checkNotNullParameter(displayFaceCaptureFlowProcessor, "displayFaceCaptureFlowProcessor");
        NullChecks.checkNotNullParameter(displayDocumentCaptureFlowProcessor, "displayDocumentCaptureFlowProcessor");
        this.disposables = new CompositeDisposable();
        WorkflowState initialTaskState = new WorkflowState(CurrentTaskState.Initial.INSTANCE);
        // Because the subject is seeded with the Initial state, the chain below gets a first value
        // as soon as it subscribes, without waiting for any event.
        this.stateSubject = new BehaviorSubject<>(initialTaskState);
        WorkflowViewState initialViewState = new WorkflowViewState(false, null, 3);
        // Kept local so that only the back stack chain writes to it; outside code reads it through
        // viewStates.
        BehaviorSubject viewStateSubject = new BehaviorSubject<>(initialViewState);
        this.uiEventSubject = new PublishSubject<>();
        this.outcomeSubject = new PublishSubject<>();
        // Polls the workflow whenever the current task state changes
        CurrentTaskStateAltReference currentTaskStateReference = CurrentTaskStateAltReference.instance;
        // Maps each WorkflowState to its currentTaskState through the property reference before
        // TaskPollingFunction sees it.
        PropertyFunction taskStateFunction = new PropertyFunction(currentTaskStateReference, 7);
        // TaskStateObserver is given this view model, and the polled stream is wrapped in
        // PublishObservable and then RefCountObservable before it is reduced.
        Observable taskStateObservable = new MapObservable<>(stateSubject, taskStateFunction).l().M(new TaskPollingFunction(workflowPoller)).h(new TaskStateObserver(this));
        PublishObservable replayedTaskState = new PublishObservable<>(taskStateObservable);
        RefCountObservable cachedTaskState = new RefCountObservable<>(replayedTaskState);
        TaskStateReducer stateReducer = TaskStateReducer.INSTANCE;
        // TaskStateReducer maps each polled result to a WorkflowState for the consumer below.
        Observable stateObservable = new MapObservable<>(cachedTaskState, stateReducer).L(schedulersProvider.getComputation()).C(schedulersProvider.getUi());
        // Sends each reduced state back into stateSubject, which is also this chain's source, so
        // every new state is offered to the polling step again.
        ForwardingConsumer taskStateConsumer = new ForwardingConsumer(this.stateSubject);
        StateErrorConsumer errorConsumer = StateErrorConsumer.INSTANCE;
        Action completeAction = RxFunctions.ON_COMPLETE;
        // Adding the subscription to disposables ties its lifetime to close; errors go to
        // StateErrorConsumer.
        RxExtensionsKt.plusAssign(this.disposables, stateObservable.J(taskStateConsumer, errorConsumer, completeAction));
        // Back stack handling of UI events feeds the view state
        HiddenObservable uiEventObservable = new HiddenObservable<>(this.uiEventSubject);
        // The back stack processor expands each UI event, through a flat map, into view state
        // updates.
        BackstackEventMapper backstackMapper = new BackstackEventMapper(backstackEventsProcessor, 0);
        // Results land in the local view state subject through ViewStateConsumer, and viewStates
        // exposes that subject.
        RxExtensionsKt.plusAssign(this.disposables, new FlatMapObservable<>(uiEventObservable, backstackMapper).L(schedulersProvider.getComputation()).C(schedulersProvider.getUi()).J(new ViewStateConsumer(viewStateSubject), BackstackErrorConsumer.INSTANCE, completeAction));
        // currentTasks is called once for the document chain and again for the face chain, so each
        // chain gets its own stream from stateSubject.
        Observable taskStateForDocument = WorkflowStateStreams.currentTasks(this.stateSubject);
        DocumentCaptureFlowPredicate documentCaptureFlowPredicate = new DocumentCaptureFlowPredicate<>();
        // Only DocumentCaptureTask items pass; DocumentFlowMapper receives this view model and the
        // document capture processor, and WorkflowConsumer receives the mapped results.
        RxExtensionsKt.plusAssign(this.disposables, new FilterObservable<>(taskStateForDocument, documentCaptureFlowPredicate).f(WorkflowTask.DocumentCapture.class).l().M(new DocumentFlowMapper(displayDocumentCaptureFlowProcessor, this)).L(schedulersProvider.getComputation()).C(schedulersProvider.getUi()).J(new WorkflowConsumer(this, 2), DocumentFlowErrorConsumer.INSTANCE, completeAction));
        Observable taskStateForFace = WorkflowStateStreams.currentTasks(this.stateSubject);
        FaceCaptureTaskPredicate faceCaptureFlowPredicate = FaceCaptureTaskPredicate.INSTANCE;
        // Same shape as the document chain, but items are selected by FaceCaptureTaskPredicate and
        // mapped by FaceFlowMapper, with a separate error consumer for this flow.
        RxExtensionsKt.plusAssign(this.disposables, new FilterObservable<>(taskStateForFace, faceCaptureFlowPredicate).l().M(new FaceFlowMapper(displayFaceCaptureFlowProcessor, this)).L(schedulersProvider.getComputation()).C(schedulersProvider.getUi()).J(new WorkflowConsumer(this, 0), FaceFlowErrorConsumer.INSTANCE, completeAction));
        UiEventTypePredicate uiEventTypePredicate = new UiEventTypePredicate<>();
        // Only Navigate events reach the router; unlike the back stack chain, this one reads
        // uiEventSubject directly and is given no schedulers.
        RxExtensionsKt.plusAssign(this.disposables, new FilterObservable<>(uiEventSubject, uiEventTypePredicate).f(UiEvent.Navigate.class).N(1L).J(new ForwardingConsumer(router), RxFunctions.ON_ERROR, completeAction));
        CurrentTaskStateReference currentTaskStateRef = CurrentTaskStateReference.instance;
        // Example: the seeded Initial state maps to CurrentTaskState.Initial and
        // TaskStatePredicate rejects it, so this chain stays quiet until a Finished state is
        // pushed into stateSubject.
        PropertyFunction taskStateAltFunction = new PropertyFunction(currentTaskStateRef, 8);
        MapObservable taskStateFiltered = new MapObservable<>(this.stateSubject, taskStateAltFunction);
        TaskStatePredicate taskStatePredicate = new TaskStatePredicate<>();
        // When a Finished state arrives, WorkflowConsumer is given this view model.
        RxExtensionsKt.plusAssign(this.disposables, new FilterObservable<>(taskStateFiltered, taskStatePredicate).f(CurrentTaskState.Finished.class).N(1L).J(new WorkflowConsumer(this, 1), TaskStateErrorConsumer.INSTANCE, completeAction));
        CaptureResultEventPredicate captureResultEventPredicate = new CaptureResultEventPredicate<>();
        // Only CaptureCompleted events are kept; each is then reduced to its captureResult through
        // CaptureResultReference.
        Observable captureResultEvents = new FilterObservable<>(this.uiEventSubject, captureResultEventPredicate).f(UiEvent.CaptureCompleted.class);
        CaptureResultReference captureResultReference = CaptureResultReference.instance;
        PropertyGetterFunction captureResultMapper = new PropertyGetterFunction(captureResultReference, 3);
        MapObservable captureResultObservable = new MapObservable<>(captureResultEvents, captureResultMapper);
        WorkflowEventPredicate workflowEventPredicate = new WorkflowEventPredicate<>();
        // Only CaptureResult.Success values reach CaptureConsumer; any other result is filtered
        // out here and never reaches the error consumer.
        RxExtensionsKt.plusAssign(this.disposables, new FilterObservable<>(captureResultObservable, workflowEventPredicate).f(CaptureResult.Success.class).J(new CaptureConsumer(this, 1), CaptureResultErrorConsumer.INSTANCE, completeAction));
        // viewStates and outcomes are assigned only after every chain has been subscribed.
        this.viewStates = new HiddenObservable<>(viewStateSubject);
        this.outcomes = new HiddenObservable<>(this.outcomeSubject);
    }

    // Pushes a UI event into the event stream
    public final void dispatchUiEvent(UiEvent uiEvent) {
        // A null event is rejected here, before it can reach any of the three chains listening on
        // uiEventSubject.
        NullChecks.checkNotNullParameter(uiEvent, "uiEvent");
        this.uiEventSubject.d(uiEvent);
    }

    @Override
    public void close() {
        // Disposes all seven subscriptions; the subjects themselves are not completed, so a later
        // dispatchUiEvent call reaches no chain.
        this.disposables.dispose();
    }
}
