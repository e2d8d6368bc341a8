/*
 * Checks under Robolectric that the chat parser turns an export file into entries, one for each
 * message line, each info line and each run of lines without a header. The test writes a small
 * export into a temporary folder, parses it through ChatParser.FACTORY with the test application,
 * and compares each entry's category, author, time and text. format reduces times to minutes in a
 * fixed pattern, so the expected strings do not depend on the default locale.
 */
package chat.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgModel;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.MsgCategory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A null time passes through as null instead of reaching SimpleDateFormat.
     */
    private static String format(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK).format(date);
    }

    @Test
    public void parseChatReadsHeadersSystemLinesAndContinuedMessages() throws Exception {
        File file = folder.newFile("chat.txt");
        // The lines mix a two-digit year with an am/pm clock and a four-digit year with a 24-hour
        // clock, and are joined by bare line feeds, so both header forms are parsed from one file.
        Files.write(file.toPath(), String.join("\n",
                "Exported chat",
                "12/03/21, 9:15 pm - Messages are end-to-end encrypted.",
                "12/03/21, 9:16 pm - Alice: Hi there",
                "13/03/2021, 12:30 - Bob: first line",
                "second line",
                "third line",
                "13/03/2021, 17:45 - Alice: bye").getBytes(StandardCharsets.UTF_8));
        Application application = RuntimeEnvironment.getApplication();

        List<ChatMsgModel> chat = ChatParser.FACTORY.get(application).parseChat(Uri.fromFile(file));

        // Seven lines give six entries, because the two lines after the third message's header
        // merge into a single entry.
        assertEquals(6, chat.size());
        // Text before any message continues nothing: no author, no time.
        assertEquals(MsgCategory.MSG_CONTINUE, chat.get(0).getCategory());
        assertNull(chat.get(0).getAuthor());
        assertNull(chat.get(0).getTimeStamp());
        assertEquals("Exported chat", chat.get(0).getMsg());

        assertEquals(MsgCategory.INFO, chat.get(1).getCategory());
        // The pm hour 9 is read as 21, and the two-digit year 21 as 2021.
        assertEquals("2021-03-12 21:15", format(chat.get(1).getTimeStamp()));
        assertEquals("Messages are end-to-end encrypted.", chat.get(1).getMsg());

        assertEquals(MsgCategory.MSG, chat.get(2).getCategory());
        assertEquals("Alice", chat.get(2).getAuthor());
        assertEquals("2021-03-12 21:16", format(chat.get(2).getTimeStamp()));
        assertEquals("Hi there", chat.get(2).getMsg());

        assertEquals(MsgCategory.MSG, chat.get(3).getCategory());
        assertEquals("Bob", chat.get(3).getAuthor());
        assertEquals("2021-03-13 12:30", format(chat.get(3).getTimeStamp()));
        assertEquals("first line", chat.get(3).getMsg());

        // The following lines are one entry that takes the author and time before it.
        assertEquals(MsgCategory.MSG_CONTINUE, chat.get(4).getCategory());
        assertEquals("Bob", chat.get(4).getAuthor());
        assertEquals("2021-03-13 12:30", format(chat.get(4).getTimeStamp()));
        // The merged lines come back joined by CR LF, although the file held only LF.
        assertEquals("second line\r\nthird line", chat.get(4).getMsg());

        assertEquals("Alice", chat.get(5).getAuthor());
        assertEquals("2021-03-13 17:45", format(chat.get(5).getTimeStamp()));
        assertEquals("bye", chat.get(5).getMsg());
    }
}
