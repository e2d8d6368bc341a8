package solsatix.observers;

import android.util.Log;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;

import failure.Failure;

import app.consent.Either;

import java.util.List;

import state.UiState;

import y6.l_2;

import z6.k_2;

/**
 * Turns an Either result into UI state: Left becomes Error, Right becomes Success or Empty.
 */
public final class ViewModelResultHandler extends k_2 implements l_2
{
	public final MyViewModel viewModel;

	public ViewModelResultHandler(final MyViewModel viewModel)
	{
		super(1);
		this.viewModel = viewModel;
	}

	@Override
	public final Object h(final Object result)
	{
		final MyViewModel viewModel = this.viewModel;
		final Either either = (Either)result;

		if (either instanceof Either.Left)
		{
			// The Left value must be a Failure, or the cast below throws; only its detail is
			// carried into Failure.Generic.
			final Object failure = ((Either.Left)either).value;

			Log.d("MyViewModel", "handleFailure() called with: failure = " + failure);

			viewModel.uiState.setValue(new UiState.Error(new Failure.Generic(((Failure)failure).detail)));
		}
		else if (either instanceof Either.Right)
		{
			final List<ChatMsgUI> messageList = (List<ChatMsgUI>)((Either.Right)either).value;

			Log.d("MyViewModel", "handleSuccess: ");

			// The list is stored before the state changes, so later highlighting works on these
			// messages.
			viewModel.messages = messageList;
			viewModel.uiState.setValue(new UiState.Success(messageList));

			// An empty list replaces the Success just set with Empty.
			if (!messageList.isEmpty())
				viewModel.uiState.setValue(new UiState.Success(messageList));
			else
				viewModel.uiState.setValue(UiState.Empty.INSTANCE);
		}
		else
			throw new q6.c_2();

		return q6.h_2.a;
	}
}
