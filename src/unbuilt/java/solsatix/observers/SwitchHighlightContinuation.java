package solsatix.observers;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

import h7.y_2;

import k7.q;

import state.UiState;

import y6.p_2;

/**
 * Coroutine body that re-marks every stored message as mine or not for the given query.
 */
@u6.e_2(c = "com.zalteria.app.whatschatviewer.ui.solsatix.MyViewModel$switchHighlight$1", f = "MyViewModel.kt", l = {}, m = "invokeSuspend")
public final class SwitchHighlightContinuation extends u6.g_2 implements p_2
{
	public final MyViewModel viewModel;
	public final String query;

	public SwitchHighlightContinuation(final MyViewModel viewModel, final String query, final s6.d_2<? super SwitchHighlightContinuation> completion)
	{
		super(completion);
		this.viewModel = viewModel;
		this.query = query;
	}

	@Override
	public final s6.d_2<q6.h_2> a(final Object value, final s6.d_2<?> completion)
	{
		// Each start builds a new instance with the same viewModel and query.
		return (s6.d_2<q6.h_2>)(s6.d_2)new SwitchHighlightContinuation(this.viewModel, this.query, (s6.d_2)completion);
	}

	@Override
	public final Object g(final Object p1, final Object p2)
	{
		return ((SwitchHighlightContinuation)(Object)a((y_2)p1, (s6.d_2)p2)).l(q6.h_2.a);
	}

	@Override
	public final Object l(final Object result)
	{
		k0.d_2.e(result);

		// Loading is set before the flags change and Success after, so observers see the list only
		// once every flag is updated.
		this.viewModel.uiState.setValue(UiState.Loading.INSTANCE);

		// mark the messages whose author contains the query as mine
		for (final ChatMsgUI message : this.viewModel.messages)
		{
			final String author = message.getAuthor();
			boolean checked = false;

			// A null author is never mine, and String.valueOf turns a null query into the text
			// "null".
			if (author != null && g7.g_2.g(author, String.valueOf(query)))
				checked = true;

			// Every message is set, so marks from an earlier query are cleared.
			message.setMine(checked);
		}

		final q uiState = this.viewModel.uiState;

		// Success wraps the same list object whose messages were just changed in place.
		uiState.setValue(new UiState.Success(this.viewModel.messages));

		return q6.h_2.a;
	}
}
