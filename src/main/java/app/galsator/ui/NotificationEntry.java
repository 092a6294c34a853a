package app.galsator.ui;

/**
 * Holds one notification row of the feed; all four fields are final and none is checked for null.
 */
public final class NotificationEntry
{
    public final String id;
    public final String title;
    public final String body;
    public final String ref;

    public NotificationEntry(String id, String title, String body, String ref)
    {
        this.id = id;
        this.title = title;
        this.body = body;
        this.ref = ref;
    }
}
