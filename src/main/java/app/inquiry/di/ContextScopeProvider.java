/*
 * Builds a new DocumentItem on every get() from a Context and a CoroutineScope resolved at that
 * moment from the two stored providers. Nothing is cached here, so repeated calls give distinct
 * items.
 */
package app.inquiry.di;

import android.content.Context;

import inquiry.ModuleProvider;
import app.di2.Factory;

import kotlinx.coroutines.CoroutineScope;

public final class ContextScopeProvider implements Factory {
    public final ContextFactory contextProvider;
    public final ModuleProvider scopeProvider;
    public ContextScopeProvider(ContextFactory contextProvider, ModuleProvider scopeProvider) {
        this.contextProvider = contextProvider;
        this.scopeProvider = scopeProvider;
    }
    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        CoroutineScope coroutineScope = (CoroutineScope) scopeProvider.get();
        DocumentItem documentItem = new DocumentItem(context, coroutineScope);
        return documentItem;
    }
}
