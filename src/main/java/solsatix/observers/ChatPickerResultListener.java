package solsatix.observers;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.zalteria.app.whatschatviewer.R;
import com.zalteria.app.whatschatviewer.ui.solsatix.ChatPickerFragment;

public final class ChatPickerResultListener implements ActivityResultCallback<Uri>
{
	public final ChatPickerFragment fragment;

	public ChatPickerResultListener(final ChatPickerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onActivityResult(final Uri docUri)
	{
		Log.d("ChatPickerFragment", ": " + docUri);

		// A null result navigates nowhere.
		if (docUri != null)
		{
			final String docUriString = docUri.toString();

			// open the picked chat file in the viewer
			NavController navigationController = NavHostFragment.findNavController(fragment);
			Bundle bundle = new Bundle();
			// The key must be "fileUri", as SolsaTixFragmentArgs.fromBundle reads it and throws
			// when it is absent.
			bundle.putString("fileUri", docUriString);

			navigationController.navigate(R.id.action_nav_tab_one_to_solsaTixFragment, bundle, null);
		}
	}
}
