/* Stand-in for Play Integrity's token response (shortened name). */
package integrity;

public final class IntegrityTokenResult {
    public final String token;

    public IntegrityTokenResult(String token) {
        this.token = token;
    }
}
