package app.galsator.ui;

public abstract class Formatters {
    // Two lower-case hex digits per byte.
    public static final w3.l_2 BYTE_TO_HEX = value -> String.format("%02x", (Byte) value);
}
