package com.zalteria.app.whatschatviewer.ui.solsatix.models

/**
 * What a chat entry is: a system line, a day change, a message, or the lines that continue one.
 */
enum class MsgCategory {
    INFO,
    NEW_DATE,
    MSG,
    MSG_CONTINUE
}
