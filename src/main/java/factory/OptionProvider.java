/*
 * Source of optional boolean, duration and double settings, with a suspend-style load.
 * Defaults.noOp gives a load body that does nothing.
 */
package factory;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.time.Duration;

public interface OptionProvider {
    Boolean getBooleanOption();

    Duration getDurationOption();

    Double getDoubleOption();

    Object load(Continuation continuation);

    public abstract class Defaults {
        public static Object noOp(OptionProvider optionProvider,
                                  Continuation continuation) {
            // Returns Unit at once without suspending and ignores both arguments.
            return Unit.INSTANCE;
        }
    }
}
