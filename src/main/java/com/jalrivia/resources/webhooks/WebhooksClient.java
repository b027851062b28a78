/*
 * Exposes the webhook endpoints as plain calls: each method forwards its arguments to one
 * RawWebhooksClient built from the same ClientOptions, and returns only the body() of the response
 * it gets back. Each operation has two forms, one passing RequestOptions through and one leaving
 * them out. The events client is reached through events(), which reads a supplier set up once in
 * the constructor.
 */
package com.jalrivia.resources.webhooks;

import com.jalrivia.core.ClientOptions;
import com.jalrivia.core.RequestOptions;
import com.jalrivia.core.Suppliers;
import com.jalrivia.resources.webhooks.events.EventsClient;
import com.jalrivia.resources.webhooks.requests.CreateWebhookRequest;
import com.jalrivia.resources.webhooks.requests.UpdateWebhookRequest;
import com.jalrivia.types.Webhook;
import com.jalrivia.types.WebhookList;

import java.util.function.Supplier;

public class WebhooksClient {
    protected final ClientOptions clientOptions;

    private final RawWebhooksClient rawClient;

    protected final Supplier<EventsClient> eventsClient;

    public WebhooksClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.rawClient = new RawWebhooksClient(clientOptions);
        // The lambda gives the EventsClient the same ClientOptions as the raw client;
        // Suppliers.memoize wraps it, so events() reads through that supplier instead of calling
        // new itself.
        this.eventsClient = Suppliers.memoize(() -> createEventsClient(clientOptions));
    }

    private static EventsClient createEventsClient(ClientOptions options) {
        return new EventsClient(options);
    }

    public Webhook create(CreateWebhookRequest request) {
        return this.rawClient.create(request).body();
    }

    public void delete(String id) {
        this.rawClient.delete(id).body();
    }

    public EventsClient events() {
        return this.eventsClient.get();
    }

    public Webhook get(String id) {
        return this.rawClient.get(id).body();
    }

    public WebhookList list() {
        return this.rawClient.list().body();
    }

    public void ping() {
        this.rawClient.ping().body();
    }

    public Webhook update(String id, UpdateWebhookRequest request) {
        return this.rawClient.update(id, request).body();
    }

    /**
     * Returns the field itself, the same instance on every call, so the full responses come from
     * the very client this wrapper uses.
     */
    public RawWebhooksClient withRawResponse() {
        return this.rawClient;
    }

    /**
     * RequestOptions are passed on as given, with no null check here.
     */
    public Webhook create(CreateWebhookRequest request, RequestOptions requestOptions) {
        return this.rawClient.create(request, requestOptions).body();
    }

    public void delete(String id, RequestOptions requestOptions) {
        this.rawClient.delete(id, requestOptions).body();
    }

    public Webhook get(String id, RequestOptions requestOptions) {
        return this.rawClient.get(id, requestOptions).body();
    }

    public WebhookList list(RequestOptions requestOptions) {
        return this.rawClient.list(requestOptions).body();
    }

    public void ping(RequestOptions requestOptions) {
        this.rawClient.ping(requestOptions).body();
    }

    public Webhook update(String id, UpdateWebhookRequest request, RequestOptions requestOptions) {
        return this.rawClient.update(id, request, requestOptions).body();
    }
}
