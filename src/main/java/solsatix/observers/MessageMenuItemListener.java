/*
 * Handles a click in a message's popup menu by passing that message's author to the fragment view
 * model's switchHighlight; the fragment and message are fixed when the popup is built.
 */
package solsatix.observers;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

public final class MessageMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
	public final SolsaTixFragment fragment;
	public final ChatMsgUI message;

	public MessageMenuItemListener(final SolsaTixFragment fragment, final ChatMsgUI message)
	{
		this.fragment = fragment;
		this.message = message;
	}

	/**
	 * The menu's one item marks the message's author as the user.
	 */
	@Override
	public final boolean onMenuItemClick(final MenuItem item)
	{
		fragment.getViewModel().switchHighlight(message.getAuthor());
		// Returning true reports the click as handled.
		return true;
	}
}
