package chat.parser;

import android.app.Application;

import y6.l_2;

import z6.i_2;
import z6.j_2;

/**
 * Function object that builds ChatParser from an Application; ParserFactory is given INSTANCE
 */
public final class ParserConstructor extends i_2 implements l_2 {
        public static final ParserConstructor INSTANCE = new ParserConstructor();

        public ParserConstructor() {
                super(1, ChatParser.class, "<init>", "<init>(Landroid/app/Application;)V");
        }

        @Override
        public final Object h(Object o) {
                // A non-Application argument throws ClassCastException here
                Application application = (Application) o;
                j_2.e(application, "p0");
                return new ChatParser(application);
        }
}
