/*
 * Asynchronous facade over AsyncRawJobsClient for account-updater jobs. Each create, get and list
 * overload forwards to the matching raw call, then uses thenApply with a mapper object to turn the
 * completed JalriViaApiHttpResponse into its typed body. Callers therefore receive the job or job
 * list rather than the HTTP wrapper, and withRawResponse exposes the underlying raw client for
 * callers that need the full response.
 */
package com.jalrivia.resources.accountupdater.jobs;

import com.jalrivia.core.JalriViaApiHttpResponse;
import com.jalrivia.core.ClientOptions;
import com.jalrivia.core.RequestOptions;
import com.jalrivia.resources.accountupdater.jobs.requests.JobsListRequest;
import com.jalrivia.types.AccountUpdaterJob;
import com.jalrivia.types.AccountUpdaterJobList;

import java.util.concurrent.CompletableFuture;

public class AsyncJobsClient {
    protected final ClientOptions clientOptions;

    private final AsyncRawJobsClient rawClient;

    public AsyncJobsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        // The raw client is created once here and shared by every request method and by
        // withRawResponse.
        this.rawClient = new AsyncRawJobsClient(clientOptions);
    }

    // Response-body extractors used by the mapper functions below
    public static AccountUpdaterJob toCreatedJob(JalriViaApiHttpResponse response) {
        // The cast assumes the response body is an AccountUpdaterJob; a body of any other type
        // throws ClassCastException here.
        return (AccountUpdaterJob) response.body();
    }

    public static AccountUpdaterJob toCreatedJobWithOptions(JalriViaApiHttpResponse response) {
        return (AccountUpdaterJob) response.body();
    }

    public static AccountUpdaterJob toJob(JalriViaApiHttpResponse response) {
        return (AccountUpdaterJob) response.body();
    }

    public static AccountUpdaterJob toJobWithOptions(JalriViaApiHttpResponse response) {
        return (AccountUpdaterJob) response.body();
    }

    /**
     * Same assumption for list responses: a body that is not an AccountUpdaterJobList throws
     * ClassCastException.
     */
    public static AccountUpdaterJobList toJobList(JalriViaApiHttpResponse response) {
        return (AccountUpdaterJobList) response.body();
    }

    public static AccountUpdaterJobList toJobListForRequest(JalriViaApiHttpResponse response) {
        return (AccountUpdaterJobList) response.body();
    }

    public static AccountUpdaterJobList toJobListWithOptions(JalriViaApiHttpResponse response) {
        return (AccountUpdaterJobList) response.body();
    }

    public CompletableFuture<AccountUpdaterJob> create() {
        // thenApply runs only if the raw future completes normally; a failed request reaches the
        // returned future with its exception and no mapping.
        return this.rawClient.create().thenApply(new CreateJobMapper(0));
    }

    public CompletableFuture<AccountUpdaterJob> create(RequestOptions requestOptions) {
        return this.rawClient.create(requestOptions).thenApply(new CreateJobOptionsMapper(0));
    }

    public CompletableFuture<AccountUpdaterJob> get(String id) {
        // The id is passed through unchanged; this method neither checks nor encodes it.
        return this.rawClient.get(id).thenApply(new GetJobMapper(0));
    }

    public CompletableFuture<AccountUpdaterJob> get(String id, RequestOptions requestOptions) {
        return this.rawClient.get(id, requestOptions).thenApply(new GetJobOptionsMapper(0));
    }

    public CompletableFuture<AccountUpdaterJobList> list() {
        return this.rawClient.list().thenApply(new ListJobsMapper(0));
    }

    public CompletableFuture<AccountUpdaterJobList> list(JobsListRequest request) {
        // The request object is forwarded as given, so any filtering or paging it carries is
        // applied by the raw client.
        return this.rawClient.list(request).thenApply(new ListJobsRequestMapper(0));
    }

    public CompletableFuture<AccountUpdaterJobList> list(JobsListRequest request, RequestOptions requestOptions) {
        return this.rawClient.list(request, requestOptions).thenApply(new ListJobsOptionsMapper(0));
    }

    /**
     * Returns the internal instance itself, not a copy, so requests made through it use this
     * client's options.
     */
    public AsyncRawJobsClient withRawResponse() {
        return this.rawClient;
    }
}
