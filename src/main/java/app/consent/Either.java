/*
 * Holds one of two outcomes: Left carries a Failure.Cause and Right carries a success value, as
 * returned by BaseUseCase.invoke. Each side compares and hashes only its held value, and a Left
 * never equals a Right because each equals checks its own class first.
 */
package app.consent;

import failure.Failure;

import kotlin.jvm.internal.Intrinsics;

public abstract class Either<L, R> {

    public static final class Left<L> extends Either {

        public final L value;

        public Left(Failure.Cause cause) {
            super();
            // The cause is stored through an unchecked cast, so L is only as accurate as the
            // caller's type argument.
            this.value = (L) cause;
        }

        @Override
        public final String toString() {
            return "Left(a=" + this.value + ')';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Left)) {
                return false;
            }
            Left left = (Left) obj;
            // Intrinsics.areEqual is null-safe, so two Lefts holding null are equal, matching
            // hashCode returning 0 for null.
            if (!Intrinsics.areEqual(this.value, left.value)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            L value = this.value;
            if (value == null) {
                return 0;
            }
            return value.hashCode();
        }
    }

    public static final class Right<R> extends Either {

        public final R value;

        /**
         * Any value, null included, is accepted.
         */
        public Right(R r) {
            super();
            this.value = r;
        }

        @Override
        public final String toString() {
            return "Right(b=" + this.value + ')';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Right)) {
                return false;
            }
            Right right = (Right) obj;
            if (!Intrinsics.areEqual(this.value, right.value)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            R r = this.value;
            if (r == null) {
                return 0;
            }
            return r.hashCode();
        }
    }
}
