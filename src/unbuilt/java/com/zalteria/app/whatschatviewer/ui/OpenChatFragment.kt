package com.zalteria.app.whatschatviewer.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalteria.app.whatschatviewer.R

class OpenChatFragment : Fragment(R.layout.fragment_open_chat) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset action bar title
        (activity as AppCompatActivity).supportActionBar?.setTitle(null)
        // Click listener to open an existing chat
        view.findViewById<Button>(R.id.btn_open)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Create the ACTION_OPEN_DOCUMENT intent with request code 1.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    // Filter to only show results that can be opened.
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    // Limits the picker to plain-text documents.
                    intent.type = "text/plain"
                    // Request code 1 is the value onActivityResult checks before handling the
                    // picked document.
                    startActivityForResult(intent, 1)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // Only a successful result of the ACTION_OPEN_DOCUMENT request (code 1) is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The URI of the selected document is in the result data.
            resultData?.data?.also { uri ->
                Log.d(TAG, "onActivityResult: $uri")
                // The picked URI is passed as a string under "FileChat", the argument the viewer
                // turns back into a URI.
                findNavController().navigate(
                    R.id.action_OpenChatFragment_to_SolsaTixFragment,
                    Bundle().apply { putString("FileChat", uri.toString()) }
                )
            }
        }
    }

    companion object {
        val TAG: String = OpenChatFragment::class.java.simpleName
    }
}
