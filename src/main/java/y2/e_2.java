package y2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.collections.ArraysKt;

/** The device-id hash: lower-case hex SHA-256 of the text. */
public abstract class e_2 {
    public static String i(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", app.galsator.ui.Formatters.BYTE_TO_HEX);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
