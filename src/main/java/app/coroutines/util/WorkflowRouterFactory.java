/*
 * Builds a new WorkflowRouter on each get call from sixteen providers. get reads every provider
 * exactly once, in field order, casts each result to the type the router constructor expects and
 * passes them on in that same order. No value is kept between calls, so each router gets whatever
 * the providers supply at that time. Several field names differ from the types they produce, so
 * match providers to arguments by the cast in get rather than by name.
 */
package app.coroutines.util;

import app.core.FlowProvider;
import app.core.NavigatorProvider;
import app.network2.StateProvider;
import app.network2.WorkflowState;
import app.provider.ScopedProvider;
import app.provider2.Presenter;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.FlowTracker;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;
import com.ixsafen.workflow.WorkflowConfig;

import analytics.CompositeLogEvent;
import capture.flow.ActivityRequestFactory;
import capture.flow.CaptureFlowContext;
import capture.flow.CaptureFlowHost;
import capture.flow.CaptureProcessorFactory;
import capture.flow.CaptureScreenFactory;
import capture.flow.CompletionNavigator;
import capture.flow.HostedWebFlow;
import capture.flow.RetryNavigator;
import capture.flow.ScreenStack;
import capture.flow.SerializerCacheFactory;
import events.AnalyticsEvent;
import journey.NavigatorJourney;
import biometrics.token.NavigatorJourneyFactory;
import journey.SimpleJourney;
import biometrics.token.SimpleJourneyFactory;
import router.RouterProvider;
import sdk.di.ConfigProvider;
import sdk.di.SdkComponentImpl;
import ui.listeners.Store;

public final class WorkflowRouterFactory implements ScopedProvider {
    public final StateProvider stateProvider;
    public final SdkComponentImpl.SchedulersProviderDelegate schedulersProvider;
    public final NavigatorProvider navigatorProvider;
    /**
     * Despite its name, get casts what this supplies to ScreenStack.
     */
    public final RouterProvider routerProvider;
    /**
     * This field and the next five are named differently from what get reads from them: here a
     * CaptureFlowHost, then a CaptureFlowContext, a NavigatorJourney, a SimpleJourney, the d_2
     * processor and a RetryNavigator.
     */
    public final CaptureScreenFactory screenProvider;
    public final SerializerCacheFactory screenStateProvider;
    public final NavigatorJourneyFactory processorProvider;
    public final SimpleJourneyFactory inputProvider;
    public final CaptureProcessorFactory uiProcessorProvider;
    public final FlowProvider flowProvider;
    /**
     * dataProvider yields the CompletionNavigator and viewModelProvider the HostedWebFlow.
     */
    public final ActivityRequestFactory dataProvider;
    public final Store viewModelProvider;
    public final SdkComponentImpl.FlowTrackerProvider trackerProvider;
    /**
     * Supplies the AnalyticsEvent passed to the router.
     */
    public final CompositeLogEvent analyticsProvider;
    public final Provider<Presenter> presenterProvider;
    public final ConfigProvider configProvider;

    /**
     * Each argument is stored in the field of the same name. presenterProvider is a raw
     * javax.inject.Provider held as a Provider of Presenter, so it must supply a Presenter or get
     * fails at its assignment.
     */
    public WorkflowRouterFactory(StateProvider stateProvider, SdkComponentImpl.SchedulersProviderDelegate schedulersProvider, NavigatorProvider navigatorProvider, RouterProvider routerProvider, CaptureScreenFactory screenProvider, SerializerCacheFactory screenStateProvider, NavigatorJourneyFactory processorProvider, SimpleJourneyFactory inputProvider, CaptureProcessorFactory uiProcessorProvider, FlowProvider flowProvider, ActivityRequestFactory dataProvider, Store viewModelProvider, SdkComponentImpl.FlowTrackerProvider trackerProvider, CompositeLogEvent analyticsProvider, Provider presenterProvider, ConfigProvider configProvider) {
        this.stateProvider = stateProvider;
        this.schedulersProvider = schedulersProvider;
        this.navigatorProvider = navigatorProvider;
        this.routerProvider = routerProvider;
        this.screenProvider = screenProvider;
        this.screenStateProvider = screenStateProvider;
        this.processorProvider = processorProvider;
        this.inputProvider = inputProvider;
        this.uiProcessorProvider = uiProcessorProvider;
        this.flowProvider = flowProvider;
        this.dataProvider = dataProvider;
        this.viewModelProvider = viewModelProvider;
        this.trackerProvider = trackerProvider;
        this.analyticsProvider = analyticsProvider;
        this.presenterProvider = presenterProvider;
        this.configProvider = configProvider;
    }

    @Override // app.provider.ScopedProvider
    public final Object get() {
        // If any cast fails, get throws ClassCastException at that point, builds no router and
        // never asks the providers after it.
        WorkflowState workflowState = (WorkflowState) this.stateProvider.get();
        SchedulersProvider schedulersProvider = (SchedulersProvider) this.schedulersProvider.get();
        Navigator navigator = (Navigator) this.navigatorProvider.get();
        ScreenStack screenStack = (ScreenStack) this.routerProvider.get();
        CaptureFlowHost captureFlowHost = (CaptureFlowHost) this.screenProvider.get();
        CaptureFlowContext captureFlowContext = (CaptureFlowContext) this.screenStateProvider.get();
        NavigatorJourney navigatorJourney = (NavigatorJourney) this.processorProvider.get();
        SimpleJourney simpleJourney = (SimpleJourney) this.inputProvider.get();
        com.ixsafen.workflow.internal.ui.processor.d_2 uiProcessor = (com.ixsafen.workflow.internal.ui.processor.d_2) this.uiProcessorProvider.get();
        RetryNavigator retryNavigator = (RetryNavigator) this.flowProvider.get();
        CompletionNavigator completionNavigator = (CompletionNavigator) this.dataProvider.get();
        HostedWebFlow captureFlow = (HostedWebFlow) this.viewModelProvider.get();
        FlowTracker tracker = (FlowTracker) this.trackerProvider.get();
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.analyticsProvider.get();
        // presenterProvider is the only one of the sixteen with a generic type, so its result
        // needs no cast.
        Presenter presenter = this.presenterProvider.get();
        WorkflowConfig config = (WorkflowConfig) this.configProvider.get();
        // Arguments go to the constructor in the order they were fetched, which matches the field
        // order.
        return new WorkflowRouter(workflowState, schedulersProvider, navigator, screenStack, captureFlowHost, captureFlowContext, navigatorJourney, simpleJourney, uiProcessor, retryNavigator, completionNavigator, captureFlow, tracker, analyticsEvent, presenter, config);
    }
}
