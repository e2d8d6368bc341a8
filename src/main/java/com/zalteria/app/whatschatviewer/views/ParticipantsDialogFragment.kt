/*
 * Shows a single-choice dialog of the names passed in the arguments, preselects the one matching
 * the stored id, and reports the chosen name to a listener. Tapping an item only updates a holder
 * shared by the three click listeners. OK reports that value, and the neutral button first saves
 * it as the default nickname preference and then reports it. The listener is found in onAttach and
 * cleared in onDetach.
 */
package com.zalteria.app.whatschatviewer.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalteria.app.whatschatviewer.MyApplication
import com.zalteria.app.whatschatviewer.R
import kotlin.jvm.internal.Ref

class ParticipantsDialogFragment : DialogFragment() {

    /**
     * Can be set before attach to skip the lookup in onAttach; while it is null, OK and neutral
     * report nothing.
     */
    var selectorListener: OnDialogSelectorListener? = null

    /**
     * Used for cancel, so that button only closes the dialog and reports nothing.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    // kind 0: confirm, kind 1: confirm and store as default nickname, otherwise: item picked
    private class SelectionClickListener(
        private val kind: Int,
        private val selected: Ref.ObjectRef<String?>,
        private val target: Any?
    ) : DialogInterface.OnClickListener {

        /**
         * What target holds depends on kind: the fragment for 0 and 1, the names array otherwise.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (kind) {
                0 -> {
                    val listener = (target as ParticipantsDialogFragment).selectorListener
                    listener?.onParticipantSelected(selected.element)
                }
                1 -> {
                    // The preference write is queued with apply, and the listener is called
                    // without waiting for it.
                    val prefs = MyApplication.preferences()
                    prefs.defaultPrefs.edit()
                        .putString(prefs.context.getString(R.string.pref_def_nickname_key), selected.element)
                        .apply()
                    val listener = (target as ParticipantsDialogFragment).selectorListener
                    listener?.onParticipantSelected(selected.element)
                }
                else -> {
                    // Here which is the index of the tapped item; a null array sets the selection
                    // to null.
                    @Suppress("UNCHECKED_CAST")
                    val elements = target as Array<String>?
                    selected.element = elements?.get(which)
                }
            }
        }
    }

    companion object {
        private val TAG = ParticipantsDialogFragment::class.java.simpleName
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_KEY_VALUE = "ARG_KEY_VALUE"
        private const val ARG_SELECTED_ID = "ARG_SELECTED_ID"
    }

    override fun onDetach() {
        super.onDetach()
        selectorListener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener assigned before attach is kept. Otherwise the target fragment is preferred
        // over the parent fragment and the activity, and a host implementing none fails here.
        if (selectorListener == null) {
            selectorListener = if (targetFragment is OnDialogSelectorListener) {
                targetFragment as OnDialogSelectorListener
            } else if (parentFragment is OnDialogSelectorListener) {
                parentFragment as OnDialogSelectorListener
            } else if (requireActivity() is OnDialogSelectorListener) {
                requireActivity() as OnDialogSelectorListener
            } else {
                throw ClassCastException("Must implement OnDialogSelectorListener")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (activity === null) throw IllegalStateException("Activity cannot be null")

        val mArgs = requireArguments()
        val mTitle = mArgs.getString(ARG_TITLE)
        val mValues = mArgs.getStringArray(ARG_KEY_VALUE)
        // A single mutable holder is shared so that item taps change what OK and the neutral
        // button report; with no tap, they report the id from the arguments.
        val mId = Ref.ObjectRef<String?>()
        mId.element = mArgs.getString(ARG_SELECTED_ID)
        // This stays -1, meaning no item is checked, when the id is null or not in the list. With
        // duplicates the last match wins, e.g. ["Ann","Bob","Ann"] with id "Ann" gives 2.
        var mSelected = -1
        mValues?.forEachIndexed { index, s ->
            if (s == mId.element) mSelected = index
        }

        val dialogBuilder = AlertDialog.Builder(requireActivity())
            .setSingleChoiceItems(
                mValues,
                mSelected,
                SelectionClickListener(
                    2,
                    mId,
                    mValues
                )
            )
            .setTitle(mTitle)
            .setPositiveButton(
                android.R.string.ok,
                SelectionClickListener(0, mId, this)
            )
            .setNegativeButton(
                android.R.string.cancel,
                NoOpClickListener
            )
            .setNeutralButton(
                R.string.dialog_participants_default_btn,
                SelectionClickListener(1, mId, this)
            )

        return dialogBuilder.create()
    }

    interface OnDialogSelectorListener {
        fun onParticipantSelected(id: String?)
    }
}
