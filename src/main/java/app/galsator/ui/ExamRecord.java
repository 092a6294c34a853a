package app.galsator.ui;

/**
 * Holds one exam entry; all four fields are final and none is checked for null.
 */
public final class ExamRecord
{
    public final String id;
    public final String label;
    public final String key;
    public final String value;

    public ExamRecord(String id, String label, String key, String value)
    {
        this.id = id;
        this.label = label;
        this.key = key;
        this.value = value;
    }
}
