package solsatix.observers;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.b_2;

import com.zalteria.app.whatschatviewer.R;
import com.zalteria.app.whatschatviewer.ui.solsatix.ChatPickerFragment;

import e1.l_2;

public final class ChatPickerResultListener implements b_2
{
	public final ChatPickerFragment fragment;

	public ChatPickerResultListener(final ChatPickerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void a(final Object result)
	{
		final ChatPickerFragment fragment = this.fragment;
		final Uri docUri = (Uri)result;

		Log.d("ChatPickerFragment", ": " + docUri);

		// A null result navigates nowhere.
		if (docUri != null)
		{
			final String docUriString = docUri.toString();

			// open the picked chat file in the viewer
			l_2 navigationController = y3.b_2.b(fragment);
			Bundle bundle = new Bundle();
			// The key must be "fileUri", as SolsaTixFragmentArgs.fromBundle reads it and throws
			// when it is absent.
			bundle.putString("fileUri", docUriString);

			navigationController.l(R.id.action_nav_tab_one_to_solsaTixFragment, bundle, null);
		}
	}
}
