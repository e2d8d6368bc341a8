package com.zalteria.app.whatschatviewer.ui.solsatix

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatAdapter
import solsatix.observers.SolsaTixFragmentArgs
import solsatix.observers.MyViewModel
import solsatix.observers.ShowMessageMenuAction
import solsatix.observers.ViewModelResultHandler
import solsatix.observers.initObserversCoroutine
import com.zalteria.app.whatschatviewer.MainActivity
import com.zalteria.app.whatschatviewer.MyApplication
import com.zalteria.app.whatschatviewer.R
import com.zalteria.app.whatschatviewer.databinding.FragmentChatViewBinding
import domain.UseCase.ImportParams
import factory.ChatViewerViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import state.UiState

/**
 * Shows an imported chat, starting the import for the file URI passed in the navigation args.
 */
class SolsaTixFragment : Fragment() {
    var binding: FragmentChatViewBinding? = null
    lateinit var mAdapter: ChatAdapter

    /**
     * Retrieves safe args.
     */
    private val args: SolsaTixFragmentArgs by navArgs()

    /**
     * Lazy ViewModel instance, scoped to the activity.
     */
    val viewModel: MyViewModel by activityViewModels {
        // The view model is scoped to the activity, so it and its uiState outlive this fragment's
        // view and are shared with other fragments of the same activity.
        ChatViewerViewModelFactory(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentChatViewBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The interstitial is requested on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        val main = activity as MainActivity
        main.interstitialAdManager.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated: ")
        mAdapter = ChatAdapter(
            ShowMessageMenuAction(
                this
            )
        )
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = mAdapter

        // Work in this coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { initObserversCoroutine(this@SolsaTixFragment) }

        viewModel.apply {
            val fileUri: Uri = Uri.parse(args.fileUri)
            // If no nickname is stored, "John" is used.
            val preferences = MyApplication.preferences()
            val importParams = ImportParams(
                fileUri = fileUri,
                userNickname = preferences.defaultPrefs.getString(
                    preferences.context.getString(R.string.pref_def_nickname_key),
                    "John"
                )
            )
            // Loading is set before the import starts, so observers show progress first.
            uiState.value = UiState.Loading

            val useCase = importUseCase
            // The import runs in viewModelScope, so it can finish across view recreation. Each
            // onViewCreated call still starts a new import.
            val scope = viewModelScope
            val resultHandler = ViewModelResultHandler(
                this,
            )
            // Imports on the IO dispatcher and delivers the result on the main thread.
            val importResult = scope.async(Dispatchers.IO) { useCase.run(importParams) }
            // await returns the result, or rethrows an exception thrown by run inside async.
            scope.launch(Dispatchers.Main) { resultHandler(importResult.await()) }
        }
    }

    companion object {
        private const val TAG = "ChatPickerFragment"
    }
}
