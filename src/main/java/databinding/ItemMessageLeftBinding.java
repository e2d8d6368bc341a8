/*
 * Holds typed references to one message row: the root LinearLayout, the bubble container, the
 * author, date-time and message texts, and the options icon. It only stores the views it is given
 * and returns the root; finding those views is left to the code that constructs it.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a chat bubble; ChatAdapter looks its views up and builds it.
 */
public final class ItemMessageLeftBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView btnMsgOptions;
    public final ConstraintLayout bubbleChat;
    public final TextView tvAuthor;
    public final TextView tvDatetime;
    public final TextView tvMsg;

    public ItemMessageLeftBinding(LinearLayout rootView, ImageView btnMsgOptions, ConstraintLayout bubbleChat, TextView tvAuthor, TextView tvDatetime, TextView tvMsg) {
        this.rootView = rootView;
        this.btnMsgOptions = btnMsgOptions;
        this.bubbleChat = bubbleChat;
        this.tvAuthor = tvAuthor;
        this.tvDatetime = tvDatetime;
        this.tvMsg = tvMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
