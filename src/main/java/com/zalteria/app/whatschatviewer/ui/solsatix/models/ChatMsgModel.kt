/*
 * Message record whose id and category are fixed, while timestamp, author and text stay nullable
 * and reassignable.
 */
package com.zalteria.app.whatschatviewer.ui.solsatix.models

import java.util.Date

data class ChatMsgModel(
    val uid: String,
    var timeStamp: Date?,
    val category: MsgCategory,
    var author: String?,
    var msg: String?
)
