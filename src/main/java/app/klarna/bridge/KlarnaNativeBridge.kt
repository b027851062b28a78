/*
 * Connects a native message queue to native handlers. On construction the bridge registers itself
 * with the queue under the name "Native", sends a handshake message, and adds a lifecycle
 * broadcaster to the process-wide lifecycle observer. Incoming messages reach handleMessage, which
 * offers each one to every matching entry in pendingMessages and to every listener in
 * messageListeners that accepts its action, then reports whether anything took it. Outgoing
 * messages go through sendToNative. The queue and the dependency container are held weakly, so
 * both lookups can come back empty; the bridge then logs and reports instead of failing.
 */
package app.klarna.bridge

import action.ActionMessage
import action.ActionMessageHandler
import action.ActionMessageSender
import action.ActionMessageSource
import analytics.builder.AnalyticsEvent2
import app.analytics2.EventType
import browser2.InternalBrowserController
import app.collections.MapDefaults
import app.di.DependencyContainer2
import app.fullscreen.MovingFullscreenController
import app.klarna.messages.NativeMessage
import app.klarna.messages.NativeMessageQueue
import app.klarna.messages.NativeMessageReceiver
import app.lifecycle.NativeLifecycleBroadcaster
import app.lifecycle.ProcessLifecycleObserver
import app.logging2.LogEventMapper
import app.payload.HandledPayload
import app.dorlenex.SharedUtils
import app.ui.menu.ContextMenuDefaults
import app.ui.menu.WebViewStateHolder
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.api.KlarnaProduct
import counters.Counter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import webview.bridge.NativeHookRegistry
import java.lang.ref.WeakReference

/**
 * Passes messages from the message queue to the registered native handlers and sends messages to the queue.
 */
class KlarnaNativeBridge(
    dependencyProvider: DependencyContainer2?,
    val messageQueueRef: WeakReference<NativeMessageQueue>,
    val controllerRef: WeakReference<NativeHookRegistry>
) : NativeMessageReceiver, ActionMessageSender {

    val supportedProducts: Set<KlarnaProduct> = KlarnaProduct.all()

    /**
     * Read through WeakRefDelegate; when it yields null, reportEvent drops events without logging
     * them.
     */
    val dependencyContainer: DependencyContainer2? by WeakRefDelegate(dependencyProvider)

    /**
     * handleMessage checks these in insertion order, and every matching entry runs, not only the
     * first.
     */
    val pendingMessages = ArrayList<NativeFunctionHandler>()
    /**
     * A LinkedHashSet ignores a duplicate listener and keeps the order in which listeners were
     * added.
     */
    val messageListeners = LinkedHashSet<ActionMessageHandler>()

    init {
        MovingFullscreenController(this, dependencyProvider)
    }

    val externalUrlHandler = InternalBrowserController(dependencyProvider)

    init {
        ContextMenuDefaults(dependencyContainer)
    }

    val stateHolder = WebViewStateHolder(dependencyProvider)

    val counter = Counter(0)

    /**
     * Kotlin runs initializers and init blocks in declaration order, so dependencyContainer is
     * already assigned when reportEvent is called here.
     */
    init {
        val eventLogger = dependencyProvider?.eventLogger
        val lifecycleListener = NativeLifecycleBroadcaster(this, eventLogger)
        val messageQueue = messageQueueRef.get()
        if (messageQueue != null) {
            // The name "Native" matches getNativeName and the handshake's sender.
            messageQueue.register(this, "Native")
        } else {
            SharedUtils.logError(this, "Message queue shouldn't be null")
            val analyticsEvent = AnalyticsEvent2.create(
                "missingMessageQueueController",
                "Message queue shouldn't be null"
            )
            reportEvent(analyticsEvent)
        }
        // The handshake is sent even when registration failed; sendToNative then logs and reports
        // the missing queue a second time.
        sendToNative(NativeMessage(
            action = "handshake",
            sender = "Native",
            receiver = "",
            messageId = "",
            params = MapDefaults.empty(),
            sourceInfo = null
        ))
        val listeners = ProcessLifecycleObserver.getInstance().listeners
        // Skips adding when the shared list already contains an equal listener.
        if (!listeners.contains(lifecycleListener)) {
            listeners.add(lifecycleListener)
        }
        val observer = ProcessLifecycleObserver.getInstance()
        // Starts observing the process lifecycle only once
        if (!observer.isStarted) {
            // When the observer has not started yet, startObserving is launched on the main
            // dispatcher rather than run on the calling thread.
            synchronized(observer) {
                observer.launch(Dispatchers.Main) {
                    observer.startObserving()
                }
            }
        }
    }

    /**
     * Always reports a received event before dispatch and a handled event after it. The result is
     * true when at least one pending handler or listener took the message; for example, one
     * matching handler and no accepting listener gives true.
     */
    override fun handleMessage(message: NativeMessage): Boolean {
        val receivedEvent = LogEventMapper.toLogEvent(EventType.MESSAGE_TO_NATIVE_RECEIVED)
        receivedEvent.addMessage(message)
        reportEvent(receivedEvent)
        var handled = false
        pendingMessages.forEach { pendingMessage ->
            if (pendingMessage.matches(message)) {
                pendingMessage.handle(this, message)
                handled = true
            }
        }
        val action = message.action
        messageListeners.forEach { listener ->
            if (listener.canHandle(action)) {
                // The source is built from message.sourceInfo?.source, so a message without
                // sourceInfo gives a source holding null.
                val source = ActionMessageSource(message.sourceInfo?.source)
                listener.deliverMessage(
                    ActionMessage(message.action, message.messageId, message.receiver, message.sender, message.params, source),
                    this
                )
                handled = true
            }
        }
        // Only a message that nothing took is logged as an error and reported as
        // failedToFindHandlerForAction.
        if (!handled) {
            SharedUtils.logError(this, "Unhandled message with action $action")
            val analyticsEvent2 = AnalyticsEvent2.create("failedToFindHandlerForAction", "Unhandled message with action $action")
            analyticsEvent2.addMessage(message)
            reportEvent(analyticsEvent2)
        }
        val analyticsEvent3 = LogEventMapper.toLogEvent(EventType.MESSAGE_TO_NATIVE_HANDLED)
        analyticsEvent3.addMessage(message)
        analyticsEvent3.addPayload(HandledPayload(handled))
        reportEvent(analyticsEvent3)
        return handled
    }

    fun reportEvent(analytics: AnalyticsEvent2.Entry) {
        dependencyContainer?.eventLogger?.log(analytics)
    }

    /**
     * When the weakly held queue is gone, the message is not sent; it is attached to a
     * missingMessageQueueController event instead.
     */
    fun sendToNative(message: NativeMessage) {
        val messageQueue = messageQueueRef.get()
        if (messageQueue != null) {
            messageQueue.send(message, this)
            return
        }
        SharedUtils.logError(this, "Message queue shouldn't be null")
        val debugMessage = "Message queue shouldn't be null"
        val event = AnalyticsEvent2.create("missingMessageQueueController", debugMessage)
        event.addMessage(message)
        reportEvent(event)
    }

    override fun getNativeName(): String {
        return "Native"
    }
}
