/*
 * Immutable value for one offered update, holding its version, download url, expected SHA-256,
 * notes and a mandatory flag. Each field is set once in the constructor and read directly.
 */
package app.galsator.ui;

/** A newer version offered by the server. */
public final class UpdateInfo {
    public final String version;
    public final String url;
    public final String sha256;
    public final String notes;
    public final boolean mandatory;

    public UpdateInfo(String version, String url, String sha256, String notes, boolean mandatory) {
        this.version = version;
        this.url = url;
        this.sha256 = sha256;
        this.notes = notes;
        this.mandatory = mandatory;
    }
}
