/*
 * Pairs a load status with an optional message and error; the defaults mean an idle load.
 */
package app.loadstate

class LoadState(
    val state: LoadStatus = LoadStatus.IDLE,
    val message: String? = null,
    private val error: Throwable? = null,
) {
    enum class LoadStatus {
        IDLE, IN_PROGRESS, ERROR
    }
}
