/*
 * Binds one pass receipt row the same way as the ride row. setVariable with id 4 stores the
 * receipt and requests a rebind. executeBindings writes the receipt name's name() string as the
 * title and the formatted cost as the price. With no observed fields, the texts only change when
 * the item is set again or invalidateAll is called.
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
 * The binding of item_solva_ren_receipt, one pass (SolvaRen) receipt row: the pass and its cost. The row's
 * receipt is its item variable (id 4, as the list adapter sets it).
 */
public class ItemSolvaRenReceiptBinding extends ViewDataBinding {

    public final TextView receiptTitle;
    public final TextView receiptPrice;
    private boolean dirty;
    private Receipt.SolvaRen mItem;

    public ItemSolvaRenReceiptBinding(View root) {
        super(DataBindingUtil.getDefaultComponent(), root, 0);
        receiptTitle = root.findViewById(R.id.receiptTitle);
        receiptPrice = root.findViewById(R.id.receiptPrice);
        setRootTag(root);
    }

    public static ItemSolvaRenReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_solva_ren_receipt, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemSolvaRenReceiptBinding(root);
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
        if (variableId != 4) return false;
        // A value of another type under id 4 throws ClassCastException rather than returning
        // false.
        mItem = (Receipt.SolvaRen) variable;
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
        // Cleared first, so a setVariable that comes during binding sets it again and gets its own
        // pass.
        dirty = false;
        Receipt.SolvaRen item = mItem;
        // A null item sets both texts to null, emptying a reused row.
        receiptTitle.setText(item == null ? null : item.getReceipt().getName().name());
        receiptPrice.setText(item == null ? null : TextHelpersKt.formatPrice(item.getReceipt().getCost()));
    }
}
