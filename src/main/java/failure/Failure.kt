package failure

/**
 * Why a job failed; [detail] is the text that the error state shows.
 */
sealed class Failure(@JvmField val detail: String?) {

    /** The exception that stopped a job, as Either.Left carries it. */
    class Cause(@JvmField val cause: Throwable) : Failure(cause.localizedMessage)

    /** A failure known by its text alone. */
    class Generic(detail: String?) : Failure(detail)
}
