/*
 * Captures a receiver plus three more arguments so that one call can be made later through
 * Function0. Kind 0 sends them to a Braze static helper, and any other kind sends them to a
 * ComposerImpl static helper. All the fields are untyped Object and each branch casts them back,
 * so a mismatch between the kind and the stored types fails with ClassCastException when invoke
 * runs, not at construction.
 */
package app.callbacks7;

import androidx.compose.runtime.ComposerImpl;

import app.state3.ChangeTarget;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;

import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0 {
    public final int kind;
    public final Object receiver;
    public final Object key;
    public final Object props;
    public final Object extra;

    public DeferredCall(Object receiver, Object key, Object props, Object extra, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.key = key;
        this.props = props;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Braze.N1((Braze) this.receiver, (String) this.key, (BrazeProperties) this.props, (BrazeProperties) this.extra);
            default:
                // On this path the field names do not match the roles. props holds the value cast
                // as table, key holds the value cast as changeList, and they are passed to
                // ComposerImpl.Z in changeList-then-table order.
                androidx.compose.runtime.f_2 table = (androidx.compose.runtime.f_2) this.props;
                androidx.compose.runtime.changelist.a_2 changeList = (androidx.compose.runtime.changelist.a_2) this.key;
                return ComposerImpl.Z((ComposerImpl) this.receiver, changeList, table, (ChangeTarget) this.extra);
        }
    }
}
