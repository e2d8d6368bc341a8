/*
 * Kotlin function reference to the ChatParser constructor, used as ChatParser.FACTORY's argument.
 * invoke casts its one argument to Application and rejects null through Intrinsics with a
 * NullPointerException. It then returns a new ChatParser.
 */
package chat.parser;

import android.app.Application;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ParserConstructor extends FunctionReferenceImpl implements Function1 {
        public static final ParserConstructor INSTANCE = new ParserConstructor();

        public ParserConstructor() {
                super(1, ChatParser.class, "<init>", "<init>(Landroid/app/Application;)V", 0);
        }

        @Override
        public final Object invoke(Object o) {
                Application application = (Application) o;
                Intrinsics.checkNotNullParameter(application, "p0");
                return new ChatParser(application);
        }
}
