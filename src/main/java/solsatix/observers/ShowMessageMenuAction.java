/*
 * Builds a popup menu for a chat message, anchored at a given view, and routes its clicks to a
 * MessageMenuItemListener holding the fragment and that message.
 */
package solsatix.observers;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zalteria.app.whatschatviewer.R;
import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ShowMessageMenuAction extends Lambda implements Function2
{
	public final SolsaTixFragment fragment;

	public ShowMessageMenuAction(final SolsaTixFragment fragment)
	{
		// Arity 2 matches the two arguments invoke takes: the message and the anchor view.
		super(2);
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(final Object message, final Object anchor)
	{
		// requireContext throws IllegalStateException if the fragment is not attached to a
		// context.
		final Context context = fragment.requireContext();
		final PopupMenu popup = new PopupMenu(context, (View)anchor);

		popup.getMenuInflater().inflate(R.menu.menu_msg, popup.getMenu());
		popup.setOnMenuItemClickListener(new MessageMenuItemListener(fragment, (ChatMsgUI)message));

		// show the popup unless it is already showing; it needs an anchor view, else this throws
		// IllegalStateException
		popup.show();

		return Unit.INSTANCE;
	}
}
