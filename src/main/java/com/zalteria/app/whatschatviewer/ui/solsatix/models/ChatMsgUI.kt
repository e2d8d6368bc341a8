/*
 * Display form of a chat message whose fields are read-only except isMine, with one check for the
 * same message and one for the same content.
 */
package com.zalteria.app.whatschatviewer.ui.solsatix.models

import java.util.Date

/**
 * UI model.
 */
data class ChatMsgUI(
    val uid: String,

    val timeStamp: Date?,

    val category: MsgCategory,

    val author: String?,

    val msg: String?,

    var isMine: Boolean = false
) {
    fun isSame(other: ChatMsgUI): Boolean =
        other.uid == this.uid

    /**
     * Compares references, not fields, so an equal copy with identical values still reports
     * different content.
     */
    fun isContentSame(other: ChatMsgUI): Boolean =
        other === this
}
