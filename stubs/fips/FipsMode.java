/* Stand-in for Tink's FIPS-mode switch (shortened name): only the members this project calls. */
package fips;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class FipsMode {
    public static final AtomicBoolean fipsOnly = new AtomicBoolean(false);
    public static final Logger logger = Logger.getLogger(FipsMode.class.getName());
}
