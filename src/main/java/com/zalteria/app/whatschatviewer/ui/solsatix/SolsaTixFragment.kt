/*
 * Lists the chat's messages in a RecyclerView fed by a ChatAdapter and reads its data from an
 * activity-scoped ViewModel shared with the observer code. onViewCreated sets up the list, starts
 * the observers on the view's lifecycle, marks the state as Loading and runs the import off the
 * main thread, then hands the result to ViewModelResultHandler on the main thread. The details
 * menu item builds a key-value dialog from viewModel.chatInfo. The participants menu item opens a
 * dialog whose selection comes back through onParticipantSelected to switch the highlight. Every
 * resume shows an interstitial ad.
 */
package com.zalteria.app.whatschatviewer.ui.solsatix

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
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
import com.zalteria.app.whatschatviewer.views.KeyValueListDialogFragment
import com.zalteria.app.whatschatviewer.views.ParticipantsDialogFragment
import core.base.app.viewer.model.KeyValueItem
import domain.UseCase.ImportParams
import factory.ChatViewerViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.text.DateFormat
import state.UiState

/**
 * Shows an imported chat, starting the import for the file URI passed in the navigation args. Its
 * options menu shows the chat's details and its participants.
 */
class SolsaTixFragment : Fragment(),
    ParticipantsDialogFragment.OnDialogSelectorListener {
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView.
     */
    var binding: FragmentChatViewBinding? = null
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var mAdapter: ChatAdapter

    /**
     * Retrieves safe args.
     */
    private val args: SolsaTixFragmentArgs by navArgs()

    /**
     * Lazy ViewModel instance, scoped to the activity.
     */
    val viewModel: MyViewModel by activityViewModels {
        // Because the ViewModel is scoped to the activity, the factory runs only once for that
        // activity, and the same instance, with its import state, is shared with other fragments
        // and survives this fragment's view being recreated.
        ChatViewerViewModelFactory(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked.
        setHasOptionsMenu(true)
        val viewBinding = FragmentChatViewBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val main = activity as MainActivity
        main.interstitialAdManager.show()
    }

    /**
     * Returns true for the two handled items and false for any other item, so other handlers still
     * get a chance.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_chat_detail -> {
            val activity = requireActivity()
            val tag = "keyvaluelistdialog"
            // The tag lookup stops repeated taps from stacking several detail dialogs.
            if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                // If chatInfo is still null, for example while the import runs, the dialog opens
                // with an empty list.
                var values = arrayListOf<KeyValueItem>()
                viewModel.chatInfo?.let {
                    values = arrayListOf(
                        KeyValueItem(getString(R.string.chat_detail_name), it.name),
                        KeyValueItem(
                            getString(R.string.chat_detail_first_date),
                            DateFormat.getDateTimeInstance(
                                DateFormat.LONG,
                                DateFormat.SHORT
                            ).format(it.firstDate)
                        ),
                        KeyValueItem(
                            getString(R.string.chat_detail_last_date),
                            DateFormat.getDateTimeInstance(
                                DateFormat.LONG,
                                DateFormat.SHORT
                            ).format(it.lastDate)
                        ),
                        KeyValueItem(
                            getString(R.string.chat_detail_participants),
                            it.participantCount.toString()
                        ),
                        KeyValueItem(getString(R.string.chat_detail_messages), it.messageCount.toString())
                    )
                }
                KeyValueListDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_TITLE", this@SolsaTixFragment.getString(R.string.chat_detail_title))
                        putParcelableArrayList("ARG_KEY_VALUE", values)
                    }
                    // The dialog is shown on the same activity-level manager that the tag lookup
                    // above searches.
                    show(this@SolsaTixFragment.requireActivity().supportFragmentManager, tag)
                }
            }
            true
        }
        R.id.action_participants -> {
            val activity = requireActivity()
            // The first fragment in the activity's manager must be the NavHostFragment; the cast
            // throws otherwise.
            val navHostFragment =
                activity.supportFragmentManager.fragments.first() as NavHostFragment
            val tag = "participants_dialog"
            // Unlike the details dialog, this one is looked up and shown in the nav host's child
            // manager.
            if (navHostFragment.childFragmentManager.findFragmentByTag(tag) == null) {
                ParticipantsDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "ARG_TITLE",
                            this@SolsaTixFragment.getString(R.string.dialog_participants_title)
                        )
                        putStringArray("ARG_KEY_VALUE", viewModel.participants)
                        putString("ARG_SELECTED_ID", viewModel.selectedId)
                    }
                    // Makes this fragment, which implements OnDialogSelectorListener, the dialog's
                    // target fragment.
                    setTargetFragment(this@SolsaTixFragment, 0)
                    show(navHostFragment.childFragmentManager, tag)
                }
            }
            true
        }
        else -> false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated: ")
        // The adapter gets a ShowMessageMenuAction bound to this fragment for per-message actions.
        mAdapter = ChatAdapter(
            ShowMessageMenuAction(
                this
            )
        )
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = mAdapter

        // The observers run in the view's lifecycle scope, so they are cancelled when the view is
        // destroyed and restarted with the next view.
        viewLifecycleOwner.lifecycleScope.launch { initObserversCoroutine(this@SolsaTixFragment) }

        viewModel.apply {
            // The navigation argument arrives as a string and is parsed back into a Uri, which is
            // also stored on the ViewModel.
            val fileUri: Uri = Uri.parse(args.fileUri)
            this.fileUri = fileUri
            val preferences = MyApplication.preferences()
            val importParams = ImportParams(
                fileUri = fileUri,
                userNickname = preferences.defaultPrefs.getString(
                    preferences.context.getString(R.string.pref_def_nickname_key),
                    "John"
                )
            )
            // Loading is set before the import starts, so the observers show the loading state
            // first.
            uiState.value = UiState.Loading

            val useCase = importUseCase
            val scope = viewModelScope
            val resultHandler = ViewModelResultHandler(
                this,
            )
            // Imports on the IO dispatcher and delivers the result on the main thread.
            val importResult = scope.async(Dispatchers.IO) { useCase.run(importParams) }
            scope.launch(Dispatchers.Main) { resultHandler(importResult.await()) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_view, menu)
    }

    /**
     * Forwards the participant id from the dialog, null included, to the ViewModel's highlight
     * switch.
     */
    override fun onParticipantSelected(id: String?) {
        viewModel.switchHighlight(id)
    }

    companion object {
        private const val TAG = "SolsaTixFragment"
    }
}
