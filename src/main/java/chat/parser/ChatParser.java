/*
 * Reads a chat export from a content uri and turns it into a list of ChatMsgModel entries, one per
 * header line plus merged runs of other lines. parseChat reads every line into memory first, then
 * makes one pass that sorts each line into MSG, INFO or MSG_CONTINUE and parses the header's date
 * and time. It then makes a second pass that gives continuation entries the author and timestamp
 * of the nearest earlier MSG. Instances come from FACTORY, a Memoizer typed on ChatParser and
 * Application that is built from ParserConstructor.INSTANCE.
 */
package chat.parser;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgModel;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.MsgCategory;

import app.consent.Memoizer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChatParser {
        /**
         * Shared factory whose constructor argument is the function reference to this class's
         * constructor.
         */
        public static final ParserFactory FACTORY = new ParserFactory();
        public final Application application;

        public static final class ParserFactory extends Memoizer<ChatParser, Application> {
                public ParserFactory() {
                        super(ParserConstructor.INSTANCE);
                }
        }

    public ChatParser(Application application) {
        this.application = application;
    }

    /**
     * Entries come back in file order, except that a run of continuation lines is added just
     * before the next header's entry, or at the end.
     */
    public final List<ChatMsgModel> parseChat(Uri uri) throws IOException {
        List<ChatMsgModel> messages = new ArrayList<>();
        // Asks for read and write together; without a persistable grant on this uri this
        // throws SecurityException
        this.application.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ArrayList<String> lines = new ArrayList<>();
        InputStream inputStream = this.application.getContentResolver().openInputStream(uri);
        // InputStreamReader is built without a charset, so the platform default decodes the file.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                break;
            }
            lines.add(readLine);
        }
        bufferedReader.close();
        Iterator<String> it = lines.iterator();
        // Continuation lines are gathered into one entry until the next header line
        ChatMsgModel pendingModel = null;
        while (it.hasNext()) {
            String line = it.next();
            // Matches lines such as "12/03/21, 9:45 pm - A: hi": any single character may separate
            // the date and time parts, and a whitespace-then-dash must follow later.
            boolean isHeader = Pattern.compile("^\\d{1,2}.\\d{1,2}.\\d{2,4}(.{1,2})(\\d(?:\\d)?.\\d{2}).*\\s-.*").matcher(line).matches();
            String author = "";
            MsgCategory category;
            String message;
            Date date;
            if (isHeader) {
                // Normalise the header so that date and time only use ":" as separator
                String header = StringsKt.trim(StringsKt.substringBefore(line, "-", line)).toString().replace("a. m.", "am").replace("p.\u00a0m.", "pm").replace(".", ":").replace("-", ":").replace("/", ":");
                // For "12:03:21, 9:45 pm" this finds "12:03:21", which is turned back into
                // "12/03/21".
                Matcher dateMatcher = Pattern.compile("(\\d{1,2}:\\d{1,2}:\\d{1,4})").matcher(header);
                String group;
                String datePart = null;
                if (dateMatcher.find() && (group = dateMatcher.group(1)) != null) {
                    datePart = group.replace(":", "/");
                }
                // With no date match this becomes the text "null", which the parse below rejects,
                // leaving date null.
                String dateText = String.valueOf(datePart);
                Matcher twelveHourMatcher = Pattern.compile("(\\d{1,2}):(\\d{1,2})\\s[ap]m").matcher(header);
                String timeText = null;
                if (twelveHourMatcher.find()) {
                    timeText = twelveHourMatcher.group(0);
                }
                if (timeText == null) {
                    // Fallback accepts either an h:mm time that is not part of the date or a bare
                    // " am"/" pm", whichever appears first
                    Matcher timeMatcher = Pattern.compile("(?<![\\d:])(\\d{1,2}):(\\d{1,2})(?![\\d:])|\\s[ap]m").matcher(header);
                    timeText = String.valueOf(timeMatcher.find() ? timeMatcher.group(0) : null);
                }
                // Only a year of one or two digits counts as short: "12/03/21" picks "dd/MM/yy",
                // while "12/03/2021" picks "dd/MM/yyyy".
                boolean twoDigitYear = Pattern.compile("\\d{1,2}/\\d{1,2}/\\d{1,2}").matcher(dateText).matches();
                boolean twelveHour = Pattern.compile("\\d{1,2}:\\d{1,2}\\s[ap]m").matcher(timeText).matches();
                try {
                    // For "12/03/21" and "9:45 pm" the format is "dd/MM/yy h:mm a", and the text
                    // parsed is "12/03/21 9:45 pm".
                    String format = (twoDigitYear ? "dd/MM/yy" : "dd/MM/yyyy") + ' ' + (twelveHour ? "h:mm a" : "HH:mm");
                    Locale locale = Locale.UK;
                    date = new SimpleDateFormat(format, locale).parse(dateText + ' ' + timeText);
                } catch (Exception e) {
                    e.printStackTrace();
                    date = null;
                }
                String body = StringsKt.trim(StringsKt.substringAfter(line, "-", line)).toString();
                // Needs a colon somewhere after the time. " pm - A: hi" has one and gives MSG,
                // while "9:45 pm - A joined" has none and gives INFO.
                if (Pattern.compile("\\d{1,2}.\\d{1,2}.\\d{2,4}(.{1,2})(\\d(?:\\d)?.\\d{2}).+:.*").matcher(line).matches()) {
                    // Splits at the first colon, so "A: see: x" gives author "A" and message "see:
                    // x".
                    author = StringsKt.trim(StringsKt.substringBefore(body, ":", body)).toString();
                    message = StringsKt.trim(StringsKt.substringAfter(body, ":", body)).toString();
                    category = MsgCategory.MSG;
                } else {
                    message = body;
                    category = MsgCategory.INFO;
                }
            } else {
                // Non-header lines keep the empty author for now; the second pass overwrites it.
                category = MsgCategory.MSG_CONTINUE;
                date = null;
                message = line;
            }
            // Every entry gets a fresh random id, so ids differ between two parses of the same
            // file.
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
            ChatMsgModel msgModel = new ChatMsgModel(uuid, date, category, author, message);
            // A header flushes any pending continuation run before itself, so each run lands right
            // after the entry that preceded it.
            if (msgModel.getCategory() != MsgCategory.MSG_CONTINUE) {
                if (pendingModel != null) {
                    messages.add(pendingModel);
                }
                messages.add(msgModel);
                pendingModel = null;
            } else {
                if (pendingModel == null) {
                    pendingModel = msgModel;
                } else {
                    // Lines "x" and "y" in a row become one entry "x\r\ny".
                    pendingModel.setMsg(pendingModel.getMsg() + "\r\n" + msgModel.getMsg());
                }
            }
        }
        // A run at the end of the file has no header after it, so it is flushed here.
        if (pendingModel != null) {
            messages.add(pendingModel);
        }
        // Continuation entries take the author and time of the last message before them
        Iterator<ChatMsgModel> iterator = messages.iterator();
        String lastAuthor = null;
        Date lastTimeStamp = null;
        while (iterator.hasNext()) {
            ChatMsgModel model = iterator.next();
            // INFO entries do not update the carried author, so a run after an info line takes the
            // author of the MSG before it. A run before any MSG gets null for both author and
            // timestamp.
            if (model.getCategory() == MsgCategory.MSG) {
                lastAuthor = model.getAuthor();
                lastTimeStamp = model.getTimeStamp();
            }
            if (model.getCategory() == MsgCategory.MSG_CONTINUE) {
                model.setAuthor(lastAuthor);
                model.setTimeStamp(lastTimeStamp);
            }
        }
        return CollectionsKt.toList(messages);
    }
}
