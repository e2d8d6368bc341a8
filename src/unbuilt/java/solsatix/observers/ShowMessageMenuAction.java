package solsatix.observers;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.i_2;
import androidx.appcompat.widget.t1_2;

import com.zalteria.app.whatschatviewer.R;
import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

import y6.p_2;

import z6.k_2;

/**
 * Expects the message first and the anchor view second; other argument types fail the casts.
 */
public final class ShowMessageMenuAction extends k_2 implements p_2
{
	public final SolsaTixFragment fragment;

	public ShowMessageMenuAction(final SolsaTixFragment fragment)
	{
		super(2);
		this.fragment = fragment;
	}

	@Override
	public final Object g(final Object o, final Object o1)
	{
		final ChatMsgUI data = (ChatMsgUI)o;
		final View v = (View)o1;
		final SolsaTixFragment fragment = this.fragment;
		final Context context = fragment.Z();
		final t1_2 popup = new t1_2(context, v);

		new k.f_2(context).inflate(R.menu.menu_msg, popup.a);
		// A new listener per popup ties each menu to its own message.
		popup.d = new MessageMenuItemListener(fragment, data);

		// show the popup unless it is already showing; it needs an anchor view
		final i_2 popupHelper = popup.c;
		boolean shown = true;

		if (!popupHelper.b())
		{
			// A null f means the helper has no anchor, which leads to the exception below.
			if (popupHelper.f == null)
				shown = false;
			else
				popupHelper.d(0, 0, false, false);
		}

		if (!shown)
			throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");

		return q6.h_2.a;
	}
}
