package com.zalteria.app.whatschatviewer.ui.solsatix

import androidx.fragment.app.Fragment
import com.zalteria.app.whatschatviewer.R

/**
 * Help screen reached from the picker's troubleshooting link.
 */
class HelpFragment : Fragment(R.layout.fragment_help)
