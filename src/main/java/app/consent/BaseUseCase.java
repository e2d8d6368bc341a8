/*
 * Base for suspending use cases, where invoke maps params to Either a Failure or a Type result.
 */
package app.consent;

import failure.Failure;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.JobKt;

public abstract class BaseUseCase<Type, Params> {

    public BaseUseCase() {
        JobKt.Job(null);
    }

    public abstract Object invoke(Params params, Continuation<? super Either<? extends Failure, ? extends Type>> continuation);
}
