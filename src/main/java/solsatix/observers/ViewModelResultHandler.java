/*
 * Turns an Either result into the view model's UI state. A Left is logged and published as an
 * Error wrapping a generic failure with the same detail. A Right replaces the view model's
 * messages list and ends in Success, or in Empty for an empty list.
 */
package solsatix.observers;

import android.util.Log;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

import failure.Failure;

import app.consent.Either;

import java.util.List;

import state.UiState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewModelResultHandler extends Lambda implements Function1
{
	public final MyViewModel viewModel;

	public ViewModelResultHandler(final MyViewModel viewModel)
	{
		super(1);
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(final Object result)
	{
		final Either either = (Either)result;

		if (either instanceof Either.Left)
		{
			// The Left value is cast to Failure below, so any other type throws
			// ClassCastException.
			final Object failure = ((Either.Left)either).value;

			Log.d("MyViewModel", "handleFailure() called with: failure = " + failure);

			viewModel.uiState.setValue(new UiState.Error(new Failure.Generic(((Failure)failure).detail)));
		}
		else if (either instanceof Either.Right)
		{
			final List<ChatMsgUI> messageList = (List<ChatMsgUI>)((Either.Right)either).value;

			Log.d("MyViewModel", "handleSuccess: ");

			// The list is stored before publishing, so later highlight switches iterate over these
			// loaded messages.
			viewModel.messages = messageList;
			viewModel.uiState.setValue(new UiState.Success(messageList));

			if (!messageList.isEmpty())
				viewModel.uiState.setValue(new UiState.Success(messageList));
			else
				viewModel.uiState.setValue(UiState.Empty.INSTANCE);
		}
		else
			throw new NoWhenBranchMatchedException();

		return Unit.INSTANCE;
	}
}
