package app.galsator.ui;

import kotlin.jvm.functions.Function1;

public abstract class Formatters {
    // Two lower-case hex digits per byte.
    public static final Function1<Byte, CharSequence> BYTE_TO_HEX = value -> String.format("%02x", value);
}
