/*
 * Supplies a Provider2 whose get() builds a new InquiryReporterInjectorFactory from the
 * component's parent component on every single call.
 */
package app.inquiry.di;

import app.di2.Provider2;

public final class InquiryReporterProvider implements Provider2<Object> {
    public final InquiryComponent component;

    public InquiryReporterProvider(InquiryComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new InquiryReporterInjectorFactory(component.parentComponent);
    }
}
