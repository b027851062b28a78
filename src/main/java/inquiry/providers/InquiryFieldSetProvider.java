/*
 * Factory that asks InquiryField.Companion for a new adapter on every get call and returns it
 * through CheckTypeUtils.checkType. Its only shared instance lives in Holder.
 */
package inquiry.providers;

import shared.CheckTypeUtils;

import app.di2.Factory;

import com.jalrador.sdk2.inquiry.network.dto.InquiryField;

public final class InquiryFieldSetProvider implements Factory {

    public static final class Holder {
        public static final InquiryFieldSetProvider INSTANCE = new InquiryFieldSetProvider();
    }

    @Override
    public final Object get() {
        com.jalrador.sdk2.inquiry.internal.network.h_2.Companion.getClass();
        return CheckTypeUtils.checkType(InquiryField.Companion.createAdapter());
    }
}
