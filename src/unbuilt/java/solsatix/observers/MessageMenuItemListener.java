package solsatix.observers;

import androidx.appcompat.widget.t1_2;

import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

/**
 * Holds the fragment and the message that one popup menu was opened for.
 */
public final class MessageMenuItemListener implements t1_2.a_2
{
	public final SolsaTixFragment fragment;
	public final ChatMsgUI message;

	public MessageMenuItemListener(final SolsaTixFragment fragment, final ChatMsgUI message)
	{
		this.fragment = fragment;
		this.message = message;
	}
}
