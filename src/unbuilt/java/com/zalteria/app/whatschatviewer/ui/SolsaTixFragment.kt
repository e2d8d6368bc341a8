/*
 * Shows a chat file whose URI string arrives as a navigation argument. The fragment-scoped
 * ChatViewModel loads the chat in a coroutine, and ChatObserver receives each chat value and
 * updates the toolbar and list. Two menu items open dialogs: one lists chat details built from the
 * view model's chatInfo, and the other lists participants. A participant picked in that dialog
 * comes back through onParticipantSelected into the view model. showEmptyState fills and wires the
 * empty-state view of the state layout.
 */
package com.zalteria.app.whatschatviewer.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zalteria.statelayout.StateLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.zalteria.app.whatschatviewer.R
import com.zalteria.app.whatschatviewer.views.KeyValueListDialogFragment
import com.zalteria.app.whatschatviewer.views.ParticipantsDialogFragment
import com.zalteria.app.whatschatviewer.viewmodel.KeyValue
import kotlinx.coroutines.launch
import java.text.DateFormat

class SolsaTixFragment : Fragment(R.layout.fragment_chat_viewer),
    ParticipantsDialogFragment.OnDialogSelectorListener {

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes but not process death.
     */
    private val viewModel: ChatViewModel by lazy {
        ViewModelProvider(this).get(ChatViewModel::class.java)
    }

    // Navigation argument
    val navArgs: SolsaTixFragmentArgs by navArgs()

    /**
     * Both menu items are set in onPrepareOptionsMenu and stay null until the menu is first
     * prepared.
     */
    private var participantsItem: MenuItem? = null
    private var chatDetailItem: MenuItem? = null
    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ChatAdapter
    private var stateLayout: StateLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this flag, onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected
        // are never called; super inflates the layout given to the constructor.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        chatDetailItem = menu.findItem(R.id.action_chat_detail)
        participantsItem = menu.findItem(R.id.action_participants)
    }

    /**
     * Returns true for the two handled ids and false otherwise, so other menu handlers still get
     * unknown items.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_chat_detail -> {
            val activity = requireActivity()
            val tag = "keyvaluelistdialog"
            // The tag lookup keeps repeated taps from stacking a second details dialog.
            if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                // If chatInfo is still null, the list stays empty and the dialog opens with only
                // its title.
                var values = arrayListOf<KeyValue>()
                viewModel.chatInfo?.let {
                    values = arrayListOf(
                        KeyValue(getString(R.string.chat_detail_name), it.name),
                        KeyValue(
                            getString(R.string.chat_detail_first_date),
                            DateFormat.getDateTimeInstance(
                                DateFormat.LONG,
                                DateFormat.SHORT
                            ).format(it.firstDate)
                        ),
                        KeyValue(
                            getString(R.string.chat_detail_last_date),
                            DateFormat.getDateTimeInstance(
                                DateFormat.LONG,
                                DateFormat.SHORT
                            ).format(it.lastDate)
                        ),
                        KeyValue(
                            getString(R.string.chat_detail_participants),
                            it.participantCount.toString()
                        ),
                        KeyValue(getString(R.string.chat_detail_messages), it.messageCount.toString())
                    )
                }
                // Arguments are set before show(), so the dialog finds them when it is created.
                KeyValueListDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_TITLE", this@SolsaTixFragment.getString(R.string.chat_detail_title))
                        putParcelableArrayList("ARG_KEY_VALUE", values)
                    }
                    show(this@SolsaTixFragment.requireActivity().supportFragmentManager, tag)
                }
            }
            true
        }
        R.id.action_participants -> {
            val activity = requireActivity()
            val navHostFragment =
                activity.supportFragmentManager.fragments.first() as NavHostFragment
            val tag = "participants_dialog"
            // The lookup and show() both use the nav host's child manager, so the duplicate check
            // sees the dialog it showed.
            if (navHostFragment.childFragmentManager.findFragmentByTag(tag) == null) {
                ParticipantsDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "ARG_TITLE",
                            this@SolsaTixFragment.getString(R.string.dialog_participants_title)
                        )
                        // The current selectedId is passed along with the participant list so the
                        // dialog can mark it.
                        putStringArray("ARG_KEY_VALUE", viewModel.participants)
                        putString("ARG_SELECTED_ID", viewModel.selectedId)
                    }
                    // The target fragment is how the dialog reaches onParticipantSelected on this
                    // fragment.
                    setTargetFragment(this@SolsaTixFragment, 0)
                    show(navHostFragment.childFragmentManager, tag)
                }
            }
            true
        }
        else -> false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        stateLayout = view.findViewById(R.id.layout_state)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        adapter = ChatAdapter(listener = ChatAdapterListener(this))
        recyclerView.apply {
            this.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Fixed size means changes to the items do not trigger a relayout of the RecyclerView
            // itself.
            this.setHasFixedSize(true)
            this.adapter = this@SolsaTixFragment.adapter
        }
        val toolbar: MaterialToolbar? = this.view?.findViewById(R.id.toolbarChat)
        // Bound to viewLifecycleOwner, the observer is removed with the view, so a recreated view
        // never ends up with two observers.
        viewModel.chat.observe(viewLifecycleOwner, ChatObserver(this, toolbar))
        // Loaded on first creation, and after the process was killed and restored, when the new
        // view model is empty. After a configuration change the fragment-scoped view model still
        // holds the chat, and the observer above delivers it again.
        if (savedInstanceState == null || viewModel.chat.value == null) {
            // lifecycleScope cancels the load if the fragment is destroyed; fileChat holds the URI
            // string stored under "FileChat" by the opening screen.
            lifecycleScope.launch {
                val uri = navArgs.fileChat.toUri()
                viewModel.loadChat(uri, null)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_view, menu)
    }

    /**
     * Called by the participants dialog; a null id is passed on unchanged.
     */
    override fun onParticipantSelected(id: String?) {
        viewModel.selectParticipant(id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // Only a successful result for request code 1 that carries a URI is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A missing result Intent or a null data URI ends the handler without loading
            // anything.
            resultData?.data?.also { uri ->
                Log.d(TAG, "onActivityResult: $uri")
                lifecycleScope.launch {
                    viewModel.loadChat(uri, null)
                }
            }
        }
    }

    /**
     * Every step uses safe calls, so before onViewCreated sets stateLayout this does nothing; a
     * null title or summary clears that text.
     */
    fun showEmptyState(
        title: String?,
        summary: String?,
        @StringRes buttonText: Int? = null
    ) {
        // State view 2 of the state layout holds the empty state
        val emptyStateView: View? = stateLayout?.i_3?.get(2)
        emptyStateView?.findViewById<TextView>(R.id.empty_title)?.text = title
        emptyStateView?.findViewById<TextView>(R.id.empty_summary)?.text = summary
        // The button's clicks go to OpenChatClickListener, which gets this fragment.
        emptyStateView?.findViewById<MaterialButton>(R.id.btn_open)
            ?.setOnClickListener(OpenChatClickListener(this))
        stateLayout?.a(2, false)
    }

    companion object {
        /**
         * Used as the tag in this fragment's Log calls.
         */
        val TAG: String = SolsaTixFragment::class.java.simpleName
    }
}
