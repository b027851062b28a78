/*
 * Dependency-injection factory that assembles an ActionHandler from thirteen injected providers
 * and factories. Each get() call asks every source for its value, casts it to the type the
 * ActionHandler constructor expects, and passes the results in constructor order, so a new handler
 * object is created on every call. The fields only hold the sources; nothing is cached here
 * between calls.
 */
package app.action;

import analytics.Analytics;
import analytics.AnalyticsFactory;

import android.content.Context;

import app.di2.Factory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import files.DocumentFileRef;

import flags.FlagState;

import permissions.ContextHolder;
import permissions.TrackingViewFactory;

import tracker.Tracker;

public final class ComponentProvider implements Factory<Object> {

    public final Provider2<DocumentFileRef> fileRefProvider;

    public final AndroidDependencyProvider contextProvider;

    public final TrackingViewFactory trackingViewFactory;

    /**
     * Must be built with switchingId 0: get() casts its result to EditUserProfileViewModel, and
     * any other id makes it return a FeatureFlagManager, so that cast would throw
     * ClassCastException.
     */
    public final SwitchingProvider switchingProvider;

    /**
     * Its get() builds a FilePicker.AttachmentPicker, which matches the cast applied to it in
     * get().
     */
    public final LauncherProvider launcherProvider;

    public final com.jalrador.sdk2.inquiry.document.network.b_2 apiFactory;

    public final com.jalrador.sdk2.inquiry.document.network.f_2 uploadFactory;

    public final com.jalrador.sdk2.inquiry.document.network.d_2 captureFactory;

    public final AnalyticsFactory analyticsFactory;

    public final com.jalrador.sdk2.inquiry.document.network.h_2 repositoryFactory;

    public final Provider2<FlagState> flagStateProvider;

    public final Provider2<Tracker> trackerProvider;

    public final Provider2<TrackingEventsLogger> loggerProvider;

    /**
     * Arguments are only stored; no source is queried until get() runs, so building this factory
     * has no side effects on the dependencies.
     */
    public ComponentProvider(Provider2 fileRefProvider, AndroidDependencyProvider contextProvider, TrackingViewFactory trackingViewFactory, SwitchingProvider switchingProvider, LauncherProvider launcherProvider, com.jalrador.sdk2.inquiry.document.network.b_2 apiFactory, com.jalrador.sdk2.inquiry.document.network.f_2 uploadFactory, com.jalrador.sdk2.inquiry.document.network.d_2 captureFactory, AnalyticsFactory analyticsFactory, com.jalrador.sdk2.inquiry.document.network.h_2 repositoryFactory, Provider2 flagStateProvider, Provider2 trackerProvider, Provider2 loggerProvider) {
        this.fileRefProvider = fileRefProvider;
        this.contextProvider = contextProvider;
        this.trackingViewFactory = trackingViewFactory;
        this.switchingProvider = switchingProvider;
        this.launcherProvider = launcherProvider;
        this.apiFactory = apiFactory;
        this.uploadFactory = uploadFactory;
        this.captureFactory = captureFactory;
        this.analyticsFactory = analyticsFactory;
        this.repositoryFactory = repositoryFactory;
        this.flagStateProvider = flagStateProvider;
        this.trackerProvider = trackerProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        // Sources are queried left to right in argument order, and if any get() throws or returns
        // a value of the wrong type no handler is built and the exception reaches the caller; a
        // null from a source passes through its cast unchanged.
        ActionHandler handler = new ActionHandler((DocumentFileRef) this.fileRefProvider.get(), (Context) this.contextProvider.get(), (ContextHolder) this.trackingViewFactory.get(), (EditUserProfileViewModel) this.switchingProvider.get(), (FilePicker.AttachmentPicker) this.launcherProvider.get(), (com.jalrador.sdk2.inquiry.document.network.a_2.a_3) this.apiFactory.get(), (com.jalrador.sdk2.inquiry.document.network.e_2.a_2) this.uploadFactory.get(), (com.jalrador.sdk2.inquiry.document.network.c_2.a_2) this.captureFactory.get(), (Analytics.Impl) this.analyticsFactory.get(), (com.jalrador.sdk2.inquiry.document.network.g_2.a_2) this.repositoryFactory.get(), (FlagState) this.flagStateProvider.get(), (Tracker) this.trackerProvider.get(), (TrackingEventsLogger) this.loggerProvider.get());
        return handler;
    }
}
