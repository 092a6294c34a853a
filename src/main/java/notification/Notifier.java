package notification;

/** The push service's name for NotificationHelper: the same show(). */
public final class Notifier extends NotificationHelper {
}
