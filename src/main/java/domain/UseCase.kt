package domain

import android.app.Application
import android.net.Uri
import app.consent.Either
import chat.parser.ChatParser
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI
import com.zalteria.app.whatschatviewer.ui.solsatix.models.MsgCategory
import failure.Failure
import java.util.Calendar
import java.util.UUID

/**
 * Imports a chat export: parses the file and turns its entries into the viewer's items.
 */
class UseCase(private val application: Application) {

    class ImportParams(val fileUri: Uri, val userNickname: String?)

    /**
     * Gives Either.Right with the items in file order, a NEW_DATE item before the first entry of
     * each day, and the user's messages (author containing the nickname) marked as mine; or
     * Either.Left with the exception that stopped the import.
     */
    fun run(params: ImportParams): Either<*, *> = try {
        val items = ArrayList<ChatMsgUI>()
        var lastDay: Int? = null
        for (msg in ChatParser.FACTORY.get(application).parseChat(params.fileUri)) {
            val timeStamp = msg.timeStamp
            if (timeStamp != null) {
                val calendar = Calendar.getInstance().apply { time = timeStamp }
                val day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
                if (day != lastDay) {
                    items += ChatMsgUI(UUID.randomUUID().toString(), timeStamp, MsgCategory.NEW_DATE, null, null)
                    lastDay = day
                }
            }
            val mine = msg.author?.contains(params.userNickname.toString()) == true
            items += ChatMsgUI(msg.uid, timeStamp, msg.category, msg.author, msg.msg, mine)
        }
        Either.Right(items)
    } catch (e: Exception) {
        Either.Left<Failure>(Failure.Cause(e))
    }
}
