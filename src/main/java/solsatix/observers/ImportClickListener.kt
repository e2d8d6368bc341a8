/*
 * Handles a click by showing the host activity's interstitial ad, then opening the system file
 * picker for plain-text files.
 */
package solsatix.observers

import android.view.View
import com.zalteria.app.whatschatviewer.MainActivity
import com.zalteria.app.whatschatviewer.ui.solsatix.ChatPickerFragment

class ImportClickListener(private val fragment: ChatPickerFragment) : View.OnClickListener {

    /**
     * The cast requires the fragment to be attached to a MainActivity.
     */
    override fun onClick(view: View?) {
        (fragment.activity as MainActivity).interstitialAdManager.show()
        // Launch the File Picker
        fragment.filePickerLauncher.launch(arrayOf("text/plain"))
    }
}
