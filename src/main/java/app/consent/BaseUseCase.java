package app.consent;

import failure.Failure;
import h7.c1_2;

public abstract class BaseUseCase<Type, Params> {

    public BaseUseCase() {
        new c1_2(null);
    }

    /**
     * Results come back as Either, with a Failure on the left.
     */
    public abstract Object invoke(Params params, s6.d_2<? super Either<? extends Failure, ? extends Type>> continuation);
}
