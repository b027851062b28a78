/*
 * Supplies a Provider2 whose get() builds a new InquiryConfigInjectorFactory from the component's
 * parent component on every call.
 */
package app.inquiry.di;

import app.di2.Provider2;

public final class InquiryConfigProvider implements Provider2<Object> {
    public final InquiryComponent component;

    public InquiryConfigProvider(InquiryComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new InquiryConfigInjectorFactory(component.parentComponent);
    }
}
