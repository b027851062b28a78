/*
 * Supplies a Provider2 whose get() builds a new InquiryRouterInjectorFactory from the component's
 * parent component on every call.
 */
package app.inquiry.di;

import app.di2.Provider2;

public final class InquiryRouterProvider implements Provider2<Object> {
    public final InquiryComponent component;

    public InquiryRouterProvider(InquiryComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new InquiryRouterInjectorFactory(component.parentComponent);
    }
}
