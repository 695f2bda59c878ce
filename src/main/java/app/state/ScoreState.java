/*
 * BaseViewState2 holding a boxed Float score, which may therefore be null.
 */
package app.state;

public final class ScoreState extends BaseViewState2 {
    private final Float score;

    public ScoreState(final Float score) {
        super();
        this.score = score;
    }

    public final Float getScore() {
        return this.score;
    }
}
