/*
 * Represents the outcome of loading chat messages: Success holds a list of ChatMsgModel whatever T
 * is, and Error holds the exception. Both compare and hash only their single field, and an Error
 * never equals a Success since each equals checks its own class first.
 */
package app.consent;

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {

    public static final class Error<T> extends Result<T> {

        public final Exception exception;

        public Error(Exception exc) {
            super();
            this.exception = exc;
        }

        @Override
        public final String toString() {
            return "Error(exception=" + this.exception + ')';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            Error error = (Error) obj;
            // equals accepts a null exception, while hashCode below needs a non-null one.
            if (!Intrinsics.areEqual(this.exception, error.exception)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }
    }

    public static final class Success<T> extends Result<T> {

        /**
         * The element type is fixed to ChatMsgModel, so T does not describe the data held.
         */
        public final List<ChatMsgModel> data;

        public Success(List<ChatMsgModel> list) {
            super();
            this.data = list;
        }

        @Override
        public final String toString() {
            return "Success(data=" + this.data + ')';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success success = (Success) obj;
            if (!Intrinsics.areEqual(this.data, success.data)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Needs a non-null list; equality uses List.equals, so two lists with the same
            // elements in the same order are equal.
            return this.data.hashCode();
        }
    }
}
