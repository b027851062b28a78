/*
 * Forwards each float reported through CountryPickerEvent.onValue into the coroutine ProducerScope
 * given at construction, via ChannelSender.send.
 */
package sdk.callbacks;

import app.text.ChannelSender;

import events.CountryPickerEvent;

import kotlinx.coroutines.channels.ProducerScope;

public final class FloatCallbackForwarder implements CountryPickerEvent {
    public final ProducerScope scope;

    public FloatCallbackForwarder(ProducerScope producerScope) {
        this.scope = producerScope;
    }

    @Override // events.CountryPickerEvent
    public final void onValue(float value) {
        // Widening to double is exact, so 0.1f arrives as 0.10000000149011612.
        ChannelSender.send(this.scope, Double.valueOf(value));
    }
}
