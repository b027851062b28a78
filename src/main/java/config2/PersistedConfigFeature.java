/*
 * Supplies the persisted config-precondition parts that EditUserProfileViewModel reads through the
 * overridden accessors. These parts are an asset name, one SqlExecutor data source, a
 * ConfigPreconditionsFailed and a ConfigPreconditionsReadFailure that both wrap that same
 * executor, the failure key and the success event type. Each accessor returns a final field set at
 * construction, so repeated calls return the same objects.
 */
package config2;

import app.analytics2.EventType;

import app.asset.AssetName;
import asset.BaseFeature;
import asset.EditUserProfileViewModel;
import app.asset.Precondition;

import component.ResolvedFeature;

import data.DataSource;

import app.error.ConfigPreconditionsFailed;
import app.error.ErrorSpec;

import app.startup.failures.ConfigPreconditionsReadFailure;
import app.startup.failures.ResourceReader;

import runtime.SqlExecutor;

/**
 * Feature for the persisted config preconditions.
 */
public final class PersistedConfigFeature extends EditUserProfileViewModel<Precondition> {
    public static PersistedConfigFeature instance;
    public static final Companion Companion = new Companion();
    public final AssetName.PersistedPrecondition initialState = AssetName.PersistedPrecondition.INSTANCE;
    public final SqlExecutor dataSource;
    public final ConfigPreconditionsFailed persistedLoader;
    public final ConfigPreconditionsReadFailure writer;
    public final String failureKey = "failedToLoadPersistedConfigPrecondition";
    public final EventType initialStatus = EventType.LOADED_PERSISTED_CONFIG_PRECONDITION_SUCCESS;

    @Override
    public final AssetName b() {
        return this.initialState;
    }

    @Override
    public final DataSource<Precondition> c() {
        return this.dataSource;
    }

    @Override
    public final ResourceReader<Precondition> d() {
        return this.writer;
    }

    @Override
    public final ErrorSpec<Precondition> e() {
        return this.persistedLoader;
    }

    @Override
    public final String g() {
        return this.failureKey;
    }

    @Override
    public final EventType h() {
        return this.initialStatus;
    }

    // Constructors:

    public PersistedConfigFeature(ResolvedFeature abstractFeature) {
        super(abstractFeature);
        // A single executor is created and shared by both wrappers, so they work on the same data
        // source that c returns.
        this.dataSource = new SqlExecutor();
        this.persistedLoader = new ConfigPreconditionsFailed(this.dataSource);
        this.writer = new ConfigPreconditionsReadFailure(this.dataSource);
        // Registration comes last, so every final field is already assigned when the registry
        // receives this feature.
        BaseFeature.Registry.register(this);
    }


    // Companion:

    public static final class Companion {
    }
}
