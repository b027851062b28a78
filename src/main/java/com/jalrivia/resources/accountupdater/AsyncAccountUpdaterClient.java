/*
 * Groups the asynchronous account-updater sub-clients behind one ClientOptions. jobs() and
 * realTime() return whatever their memoized suppliers yield, while the static create methods
 * construct a fresh client from the given options on every call.
 */
package com.jalrivia.resources.accountupdater;

import com.jalrivia.JobsClientSupplier;
import com.jalrivia.RealTimeClientSupplier;
import com.jalrivia.core.ClientOptions;
import com.jalrivia.core.Suppliers;
import com.jalrivia.resources.accountupdater.jobs.AsyncJobsClient;
import com.jalrivia.resources.accountupdater.realtime.AsyncRealTimeClient;

import java.util.function.Supplier;

public class AsyncAccountUpdaterClient {
    protected final ClientOptions clientOptions;

    protected final Supplier<AsyncJobsClient> jobsClient;

    protected final Supplier<AsyncRealTimeClient> realTimeClient;

    public AsyncAccountUpdaterClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.jobsClient = Suppliers.memoize(new JobsClientSupplier(clientOptions, 1));
        this.realTimeClient = Suppliers.memoize(new RealTimeClientSupplier(clientOptions, 1));
    }

    public AsyncJobsClient jobs() {
        return this.jobsClient.get();
    }

    /**
     * Builds a new instance each time, independent of the one held for jobs().
     */
    public static AsyncJobsClient createJobsClient(ClientOptions clientOptions) {
        return new AsyncJobsClient(clientOptions);
    }

    public AsyncRealTimeClient realTime() {
        return this.realTimeClient.get();
    }

    /**
     * Builds a new instance each time, independent of the one held for realTime().
     */
    public static AsyncRealTimeClient createRealTimeClient(ClientOptions clientOptions) {
        return new AsyncRealTimeClient(clientOptions);
    }
}
