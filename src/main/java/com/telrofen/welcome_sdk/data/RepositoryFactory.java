/*
 * Builds an IncodeWelcomeRepository from a DeviceStateProvider and a RemoteApi, reading both
 * providers on each get call, so every successful call returns a new repository. Static counters
 * shared by all factories are rewritten with fixed offsets modulo 128 along the way.
 */
package com.telrofen.welcome_sdk.data;

import com.telrofen.welcome_sdk.data.local.DeviceStateProvider;
import com.telrofen.welcome_sdk.data.remote.RemoteApi;

import app.di2.Factory;
import app.di2.Provider2;

/**
 * Factory for IncodeWelcomeRepository, built from the local and remote data source providers.
 */
public final class RepositoryFactory implements Factory {

    private final Provider2<DeviceStateProvider> localDataSource;

    private final Provider2<RemoteApi> remoteDataSource;

    private RepositoryFactory(Provider2<DeviceStateProvider> localDataSource,
                                                     Provider2<RemoteApi> remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    // Rolling counters; some calls throw when their counter value comes out even.
    private static int nextId = 1;
    /**
     * Starts at 0 and changes only in create, which sets it to nextId plus 11. nextId starts at 1,
     * and every write to it adds an odd offset to lastId. Because 128 is even, the modulo keeps
     * parity, so nextId stays odd and lastId stays even.
     */
    private static int lastId;
    
    @Override
    public final Object get() {
        nextId = (lastId + 109) % 128;
        IncodeWelcomeRepository result = resolveRepository();
        nextId = (lastId + 23) % 128;
        if (nextId % 2 == 0) {
        	throw null;
        }
        
        return result;
    }

    private IncodeWelcomeRepository resolveRepository() {
        nextId = (lastId + 67) % 128;
        int phase = nextId % 2;
        if (phase == 0) {
        	buildRepository(localDataSource.get(), remoteDataSource.get());
        	throw null;
        }
        else return buildRepository(localDataSource.get(), remoteDataSource.get());
    }

    public static RepositoryFactory create(Provider2<DeviceStateProvider> localDataSource,
                                                              Provider2<RemoteApi> remoteDataSource) {
        RepositoryFactory out = new RepositoryFactory(localDataSource, remoteDataSource);
        // Example: with nextId at its initial 1, lastId becomes 12, and a later get sets nextId to
        // 121, 79, 53 and 35 in turn.
        lastId = (nextId + 11) % 128;
        
        return out;
    }

    private static IncodeWelcomeRepository buildRepository(DeviceStateProvider local,
                                                          RemoteApi remote) {
        IncodeWelcomeRepository result = new IncodeWelcomeRepository(local, remote);
        nextId = (lastId + 41) % 128;
        
        return result;
    }
}
