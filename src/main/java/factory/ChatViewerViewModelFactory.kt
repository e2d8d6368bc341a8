package factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import solsatix.observers.MyViewModel

/**
 * Makes the chat viewer's view model for the application.
 */
class ChatViewerViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MyViewModel(application) as T
}
