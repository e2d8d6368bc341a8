/*
 * Holder types for the chat list. The abstract base hands the binding's root view to
 * RecyclerView.ViewHolder, and each subclass keeps its typed binding so the adapter reaches child
 * views without lookups at bind time. The two message holders also keep the options-button
 * callback that the menu click listeners invoke.
 */
package app.chat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

import databinding.ItemDateBinding;
import databinding.ItemInfoBinding;
import databinding.ItemMessageLeftBinding;
import databinding.ItemMessageRightBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {

    /**
     * Any ViewBinding is accepted; only its root becomes the holder's itemView.
     */
    public ChatViewHolder(ViewBinding binding) {
        super(binding.getRoot());
    }

    public static final class InfoViewHolder extends ChatViewHolder {
        public final ItemInfoBinding binding;
        public InfoViewHolder(ItemInfoBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    public static final class DateViewHolder extends ChatViewHolder {
        public final ItemDateBinding binding;
        public DateViewHolder(ItemDateBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    public static final class LeftMessageViewHolder extends ChatViewHolder {
        public final ItemMessageLeftBinding binding;
        public final Function2<ChatMsgUI, View, Unit> clickListener;
        public LeftMessageViewHolder(ItemMessageLeftBinding binding, Function2<? super ChatMsgUI, ? super View, Unit> clickListener) {
            super(binding);
            this.binding = binding;
            // Unchecked cast that narrows the wildcard parameter to the field's exact type; the
            // same function object is stored.
            this.clickListener = (Function2<ChatMsgUI, View, Unit>) clickListener;
        }
    }

    public static final class RightMessageViewHolder extends ChatViewHolder {
        public final ItemMessageRightBinding binding;
        public final Function2<ChatMsgUI, View, Unit> clickListener;
        /**
         * Mirrors LeftMessageViewHolder for the right-hand message layout.
         */
        public RightMessageViewHolder(ItemMessageRightBinding binding, Function2<? super ChatMsgUI, ? super View, Unit> clickListener) {
            super(binding);
            this.binding = binding;
            this.clickListener = (Function2<ChatMsgUI, View, Unit>) clickListener;
        }
    }

}
