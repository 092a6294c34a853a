package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.NullChecks;
import random.RandomSource;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random createRandom() {
        // Each calling thread gets its own generator, so callers need no locking.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        NullChecks.checkNotNull(current, "current(...)");
        return current;
    }
}
