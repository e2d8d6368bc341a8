/*
 * Click handler for the options button on another person's message; it passes the item captured at
 * bind time and the button view from the holder's binding to the holder's callback.
 */
package app.chat.adapter;

import android.view.View;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

public final class LeftMenuClickListener implements View.OnClickListener {

    public final ChatViewHolder.LeftMessageViewHolder viewHolder;
    public final ChatMsgUI item;

    public LeftMenuClickListener(ChatViewHolder.LeftMessageViewHolder viewHolder, ChatMsgUI item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        viewHolder.clickListener.invoke(item, viewHolder.binding.btnMsgOptions);
    }

}
