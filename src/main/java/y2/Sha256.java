/*
 * Hashes the UTF-8 bytes of text with SHA-256 and joins the digest bytes through the hex
 * formatter, with no separator, prefix or suffix and no limit. Wrapping NoSuchAlgorithmException
 * unchecked relies on every Java platform being required to provide SHA-256.
 */
package y2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.collections.ArraysKt;

/** The device-id hash: lower-case hex SHA-256 of the text. */
public abstract class Sha256 {
    public static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", app.galsator.ui.Formatters.BYTE_TO_HEX);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
