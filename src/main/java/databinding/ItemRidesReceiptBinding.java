/*
 * Binds one ride receipt row. The list adapter passes the receipt through setVariable with id 4,
 * which stores it and requests a rebind. executeBindings then writes the vehicle's short name and
 * the formatted ride price into the two text views. It observes no fields (0 in the constructor),
 * so the row only changes when the item is set again or invalidateAll is called.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.theme.TextHelpersKt;
import io.bratavo.voi.R;
import io.bratavo.voi.history.Receipt;

/**
 * The binding of item_rides_receipt, one ride receipt row: the ride's vehicle and price. The row's
 * receipt is its item variable (id 4, as the list adapter sets it).
 */
public class ItemRidesReceiptBinding extends ViewDataBinding {

    public final TextView receiptTitle;
    public final TextView receiptPrice;
    /**
     * Unlike the tab binding this flag is not synchronized; only setVariable and invalidateAll set
     * it, and executeBindings clears it.
     */
    private boolean dirty;
    private Receipt.Ride mItem;

    public ItemRidesReceiptBinding(View root) {
        super(DataBindingUtil.getDefaultComponent(), root, 0);
        receiptTitle = root.findViewById(R.id.receiptTitle);
        receiptPrice = root.findViewById(R.id.receiptPrice);
        setRootTag(root);
    }

    public static ItemRidesReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rides_receipt, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemRidesReceiptBinding(root);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false so the caller knows the variable was not taken; a value that is
        // not a Receipt.Ride under id 4 throws ClassCastException.
        if (variableId != 4) return false;
        mItem = (Receipt.Ride) variable;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        Receipt.Ride item = mItem;
        // A null item sets both texts to null, so a reused row shows no earlier receipt.
        receiptTitle.setText(item == null ? null : item.getDetails().getVehicleShort());
        receiptPrice.setText(item == null ? null : TextHelpersKt.formatPrice(item.getDetails().getRidePrice()));
    }
}
