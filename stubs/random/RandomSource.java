/* Stand-in for Kotlin's platform Random base under its shortened name. */
package random;

import java.util.Random;

public abstract class RandomSource {
    public abstract Random createRandom();
}
