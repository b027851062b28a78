/*
 * Precondition component for the persisted message bridge asset. It builds one SqlExecutor and
 * uses it as the connector and as the constructor argument of both the loader and the validator.
 * It then registers itself with Preconditions.Registry. Every getter returns a value fixed at
 * construction: the asset name, the failure message key, the success event type and the three
 * helpers.
 */
package messaging;

import app.analytics2.EventType;
import app.asset.AssetName;
import app.asset.Precondition;
import asset.PreconditionComponent;
import asset.Preconditions;
import connection.Connector;
import app.error.ErrorSpec;
import app.error.MessageBridgePreconditionsFailed;
import app.startup.failures.MessageBridgePreconditionsReadFailure;
import app.startup.failures.ResourceReader;
import sdk.SdkComponent;
import storage.SqlExecutor;

public final class PersistedMessageBridgePrecondition extends PreconditionComponent<Precondition> {

    public static final Companion Companion = new Companion();
    public static PersistedMessageBridgePrecondition instance;

    public final String failureMessageKey;
    public final SqlExecutor connector;
    public final MessageBridgePreconditionsFailed loader;
    public final MessageBridgePreconditionsReadFailure validator;
    public final AssetName.PersistedMessageBridge state = AssetName.PersistedMessageBridge.INSTANCE;
    public final EventType precondition = EventType.LOADED_PERSISTED_MESSAGE_BRIDGE_PRECONDITION_SUCCESS;

    public PersistedMessageBridgePrecondition(SdkComponent sdkComponent) {
        super(sdkComponent);
        // All three helpers receive this same executor instance, so whatever state it holds is
        // shared among them.
        SqlExecutor sqlExecutor = new SqlExecutor();
        this.connector = sqlExecutor;
        this.loader = new MessageBridgePreconditionsFailed(sqlExecutor);
        this.validator = new MessageBridgePreconditionsReadFailure(sqlExecutor);
        this.failureMessageKey = "failedToLoadPersistedMessageBridgePrecondition";
        // Registration comes last, so every field, including the initialised state and
        // precondition fields, is set first. Each construction calls register again with its own
        // new instance.
        Preconditions.Registry.register(this);
    }

    @Override
    public AssetName getState() {
        return this.state;
    }

    @Override
    public Connector<Precondition> getConnector() {
        return this.connector;
    }

    @Override
    public ResourceReader<Precondition> getValidator() {
        return this.validator;
    }

    /**
     * The field names do not match the getters: getLoader returns the
     * MessageBridgePreconditionsFailed object as the ErrorSpec, while getValidator returns the
     * MessageBridgePreconditionsReadFailure object as the ResourceReader.
     */
    @Override
    public ErrorSpec<Precondition> getLoader() {
        return this.loader;
    }

    @Override
    public String getFailureMessageKey() {
        return this.failureMessageKey;
    }

    @Override
    public EventType getPrecondition() {
        return this.precondition;
    }

    public static final class Companion {
    }
}
