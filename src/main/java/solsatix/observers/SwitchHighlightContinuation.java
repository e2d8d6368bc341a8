/*
 * Runs the coroutine body behind the view model's highlight switch. It publishes Loading, sets
 * each message's mine flag by whether its author contains the query, then publishes Success with
 * the same list. create copies the view model and query into a new instance. invoke builds one
 * through create and runs its body at once with Unit.
 */
package solsatix.observers;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import state.UiState;

@DebugMetadata(c = "com.zalteria.app.whatschatviewer.ui.solsatix.MyViewModel$switchHighlight$1", f = "MyViewModel.kt", l = {}, m = "invokeSuspend")
public final class SwitchHighlightContinuation extends SuspendLambda implements Function2<Object, Object, Object>
{
	public final MyViewModel viewModel;
	public final String query;

	public SwitchHighlightContinuation(final MyViewModel viewModel, final String query, final Continuation<? super SwitchHighlightContinuation> completion)
	{
		super(2, (Continuation<Object>) completion);
		this.viewModel = viewModel;
		this.query = query;
	}

	@Override
	public final Continuation<Unit> create(final Object value, final Continuation<?> completion)
	{
		return (Continuation<Unit>)(Continuation)new SwitchHighlightContinuation(this.viewModel, this.query, (Continuation)completion);
	}

	@Override
	public final Object invoke(final Object scope, final Object completion)
	{
		return ((SwitchHighlightContinuation)(Object)create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(final Object result)
	{
		// Rethrows if the resumed result holds a failure; otherwise the value is not used.
		ResultKt.throwOnFailure(result);

		this.viewModel.uiState.setValue(UiState.Loading.INSTANCE);

		// mark the messages whose author contains the query as mine
		for (final ChatMsgUI message : this.viewModel.messages)
		{
			final String author = message.getAuthor();
			boolean checked = false;

			// The match is case-sensitive because ignoreCase is false, and a null author is never
			// mine. With query "Ann", the author "Anna K" is marked mine and "ann" is not.
			if (author != null && StringsKt.contains(author, String.valueOf(query), false))
				checked = true;

			message.setMine(checked);
		}

		this.viewModel.uiState.setValue(new UiState.Success(this.viewModel.messages));

		return Unit.INSTANCE;
	}
}
