/*
 * Implements Sentry's IHub as a stateless singleton that sends almost every call to SentryFacade.
 * Most methods forward to the matching SentryFacade method. Others reach through
 * SentryFacade.hub() for options, transaction, span, rate limiter, metrics, full transaction
 * capture, replay and envelope capture, span context and clone. Convenience overloads fill in
 * defaults and then call the fuller overload in this class. The defaults are a new Hint,
 * SentryLevel.INFO, a null trace context, hint or profiling data, or a new TransactionOptions. All
 * defaulting therefore happens here, before the facade sees the call.
 */
package com.telrofen.welcome_sdk.sentry

import io.sentry.BaggageHeader
import io.sentry.Breadcrumb
import io.sentry.CheckIn
import io.sentry.Hint
import io.sentry.IHub
import io.sentry.ISentryClient
import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.ProfilingTraceData
import io.sentry.ScopeCallback
import io.sentry.SentryEnvelope
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SentryReplayEvent
import io.sentry.SentryTraceHeader
import io.sentry.TraceContext
import io.sentry.TransactionContext
import io.sentry.TransactionOptions
import io.sentry.UserFeedback
import io.sentry.metrics.MetricsApi
import io.sentry.protocol.SentryId
import io.sentry.protocol.SentryTransaction
import io.sentry.protocol.User
import io.sentry.transport.RateLimiter

/**
 * The private constructor leaves the companion's instance as the only way to obtain this hub.
 */
internal class WelcomeSentryHub private constructor() : IHub {

    override fun getOptions(): SentryOptions {
        // This value is read from whatever SentryFacade.hub() returns at the moment of the call,
        // so nothing is cached in this class.
        return SentryFacade.hub().options
    }

    override fun isEnabled(): Boolean {
        return SentryFacade.isEnabled()
    }

    override fun getTransaction(): ITransaction? {
        return SentryFacade.hub().transaction
    }

    override fun getSpan(): ISpan? {
        return SentryFacade.hub().span
    }

    override fun getLastEventId(): SentryId {
        return SentryFacade.lastEventId()
    }

    override fun isCrashedLastRun(): Boolean? {
        return SentryFacade.isCrashedLastRun()
    }

    override fun getBaggage(): BaggageHeader? {
        return SentryFacade.baggage()
    }

    override fun getRateLimiter(): RateLimiter? {
        return SentryFacade.hub().rateLimiter
    }

    override fun getTraceparent(): SentryTraceHeader? {
        return SentryFacade.traceparent()
    }

    override fun isHealthy(): Boolean {
        return SentryFacade.isHealthy()
    }

    override fun metrics(): MetricsApi {
        return SentryFacade.hub().metrics()
    }

    override fun captureCheckIn(checkIn: CheckIn): SentryId {
        // Check-ins are not supported by this hub.
        throw NullPointerException()
    }

    override fun bindClient(client: ISentryClient) {
        SentryFacade.bindClient(client)
    }

    override fun startTransaction(transactionContext: TransactionContext, options: TransactionOptions): ITransaction {
        return SentryFacade.startTransaction(transactionContext, options)
    }

    override fun withScope(callback: ScopeCallback) {
        SentryFacade.withScope(callback)
    }

    override fun captureTransaction(
        transaction: SentryTransaction,
        traceContext: TraceContext?,
        hint: Hint?,
        profilingTraceData: ProfilingTraceData?
    ): SentryId {
        // This four-argument form ends the captureTransaction chain. The two- and three-argument
        // overloads below fill in nulls and arrive here, and this method then calls the underlying
        // hub directly instead of a facade method.
        return SentryFacade.hub().captureTransaction(transaction, traceContext, hint, profilingTraceData)
    }

    override fun captureEvent(event: SentryEvent, hint: Hint?): SentryId {
        return SentryFacade.captureEvent(event, hint)
    }

    override fun captureException(throwable: Throwable, hint: Hint?): SentryId {
        return SentryFacade.captureException(throwable, hint)
    }

    override fun captureMessage(message: String, level: SentryLevel): SentryId {
        return SentryFacade.captureMessage(message, level)
    }

    override fun captureUserFeedback(userFeedback: UserFeedback) {
        SentryFacade.captureUserFeedback(userFeedback)
    }

    override fun startSession() {
        SentryFacade.startSession()
    }

    override fun endSession() {
        SentryFacade.endSession()
    }

    override fun close(isRestarting: Boolean) {
        // The isRestarting flag is not passed on. Both close overloads end in the same
        // SentryFacade.close() call.
        close()
    }

    override fun setTag(key: String, value: String) {
        SentryFacade.setTag(key, value)
    }

    override fun setExtra(key: String, value: String) {
        SentryFacade.setExtra(key, value)
    }

    override fun setTransaction(name: String?) {
        SentryFacade.setTransaction(name)
    }

    override fun addBreadcrumb(breadcrumb: Breadcrumb, hint: Hint?) {
        SentryFacade.addBreadcrumb(breadcrumb, hint)
    }

    override fun clearBreadcrumbs() {
        SentryFacade.clearBreadcrumbs()
    }

    override fun setUser(user: User?) {
        SentryFacade.setUser(user)
    }

    override fun setFingerprint(fingerprint: List<String>) {
        SentryFacade.setFingerprint(fingerprint)
    }

    override fun removeTag(key: String) {
        SentryFacade.removeTag(key)
    }

    override fun removeExtra(key: String) {
        SentryFacade.removeExtra(key)
    }

    override fun clone(): IHub {
        // The copy comes from the underlying hub's clone rather than from a new WelcomeSentryHub.
        return SentryFacade.hub().clone()
    }

    override fun setLevel(level: SentryLevel?) {
        SentryFacade.setLevel(level)
    }

    override fun traceHeaders(): SentryTraceHeader? {
        return SentryFacade.traceHeaders()
    }

    override fun continueTrace(sentryTrace: String?, sentryBaggage: List<String>?): TransactionContext? {
        return SentryFacade.continueTrace(sentryTrace, sentryBaggage)
    }

    override fun pushScope() {
        SentryFacade.pushScope()
    }

    override fun popScope() {
        SentryFacade.popScope()
    }

    override fun setSpanContext(throwable: Throwable, span: ISpan, transactionName: String) {
        SentryFacade.hub().setSpanContext(throwable, span, transactionName)
    }

    override fun flush(timeoutMillis: Long) {
        SentryFacade.flush(timeoutMillis)
    }

    @Deprecated("Deprecated in Java")
    override fun reportFullDisplayed() {
        // This deprecated name routes to reportFullyDisplayed, so both spellings reach the same
        // facade call.
        reportFullyDisplayed()
    }

    override fun reportFullyDisplayed() {
        SentryFacade.reportFullyDisplayed()
    }

    override fun close() {
        SentryFacade.close()
    }

    override fun captureReplay(replay: SentryReplayEvent, hint: Hint?): SentryId {
        return SentryFacade.hub().captureReplay(replay, hint)
    }

    override fun configureScope(callback: ScopeCallback) {
        SentryFacade.configureScope(callback)
    }

    override fun addBreadcrumb(breadcrumb: Breadcrumb) {
        // This method creates a fresh Hint instead of passing null. It then goes to the
        // breadcrumb-and-hint overload, which is the only addBreadcrumb form that calls
        // SentryFacade.
        addBreadcrumb(breadcrumb, Hint())
    }

    override fun addBreadcrumb(message: String) {
        // A message-only breadcrumb is built with the Breadcrumb constructor and then follows the
        // same path as an explicit Breadcrumb.
        addBreadcrumb(Breadcrumb(message))
    }

    override fun addBreadcrumb(message: String, category: String) {
        val breadcrumb = Breadcrumb(message)
        // The category is assigned to the breadcrumb's f field before forwarding. After that, the
        // call goes through the breadcrumb-only overload and picks up an empty Hint.
        breadcrumb.f = category
        addBreadcrumb(breadcrumb)
    }

    override fun captureEnvelope(envelope: SentryEnvelope, hint: Hint?): SentryId {
        return SentryFacade.hub().captureEnvelope(envelope, hint)
    }

    override fun captureEvent(event: SentryEvent): SentryId {
        // Each call gets its own new Hint, so the facade receives a non-null hint from this
        // overload.
        return captureEvent(event, Hint())
    }

    override fun captureEvent(event: SentryEvent, callback: ScopeCallback): SentryId {
        // This adds a new Hint and moves to the three-argument form, which is the only event
        // overload that passes a ScopeCallback on to the facade.
        return captureEvent(event, Hint(), callback)
    }

    override fun captureEvent(event: SentryEvent, hint: Hint?, callback: ScopeCallback): SentryId {
        return SentryFacade.captureEvent(event, hint, callback)
    }

    override fun captureException(throwable: Throwable): SentryId {
        // This mirrors the event overloads. For example, captureException(t) becomes
        // captureException(t, Hint()), and that call reaches SentryFacade.
        return captureException(throwable, Hint())
    }

    override fun captureException(throwable: Throwable, callback: ScopeCallback): SentryId {
        // This adds a new Hint and keeps the callback, ending in the three-argument facade call.
        return captureException(throwable, Hint(), callback)
    }

    override fun captureException(throwable: Throwable, hint: Hint?, callback: ScopeCallback): SentryId {
        return SentryFacade.captureException(throwable, hint, callback)
    }

    override fun captureMessage(message: String): SentryId {
        // A message with no level is captured at INFO. For example, captureMessage("x") becomes
        // captureMessage("x", SentryLevel.INFO) before it reaches SentryFacade.
        return captureMessage(message, SentryLevel.INFO)
    }

    override fun captureMessage(message: String, callback: ScopeCallback): SentryId {
        // The INFO default also applies when a ScopeCallback is supplied. The callback is passed
        // through unchanged to the three-argument form.
        return captureMessage(message, SentryLevel.INFO, callback)
    }

    override fun captureMessage(message: String, level: SentryLevel, callback: ScopeCallback): SentryId {
        return SentryFacade.captureMessage(message, level, callback)
    }

    override fun captureTransaction(transaction: SentryTransaction, hint: Hint?): SentryId {
        // This call carries no trace context. It travels through the three-argument overload and
        // arrives at the hub as (transaction, null, hint, null).
        return captureTransaction(transaction, null, hint)
    }

    override fun captureTransaction(transaction: SentryTransaction, traceContext: TraceContext?): SentryId {
        // Only a trace context is supplied here. Both the hint and the profiling data are null by
        // the time the four-argument form runs.
        return captureTransaction(transaction, traceContext, null)
    }

    override fun captureTransaction(
        transaction: SentryTransaction,
        traceContext: TraceContext?,
        hint: Hint?
    ): SentryId {
        // The profiling trace data is always null on this path. Only direct callers of the
        // four-argument form can supply it.
        return captureTransaction(transaction, traceContext, hint, null)
    }

    override fun startTransaction(transactionContext: TransactionContext): ITransaction {
        // A new default TransactionOptions is supplied, and the call goes to the two-argument form
        // that calls SentryFacade.
        return startTransaction(transactionContext, TransactionOptions())
    }

    override fun startTransaction(name: String, operation: String): ITransaction {
        // This fills in a new TransactionOptions and calls the three-argument startTransaction
        // with the same name and operation.
        return startTransaction(name, operation, TransactionOptions())
    }

    companion object {
        /**
         * This is built eagerly when the companion is initialised. As a result, instance returns
         * the same object on every access.
         */
        private val hub: WelcomeSentryHub = WelcomeSentryHub()

        @JvmStatic
        val instance: WelcomeSentryHub
            get() = hub
    }
}
