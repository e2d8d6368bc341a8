package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a chat bubble; ChatAdapter looks its views up and builds it.
 */
public final class ItemDateBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvMsg;

    public ItemDateBinding(ConstraintLayout rootView, TextView tvMsg) {
        this.rootView = rootView;
        this.tvMsg = tvMsg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
