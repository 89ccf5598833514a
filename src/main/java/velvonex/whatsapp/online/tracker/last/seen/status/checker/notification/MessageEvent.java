/*
 * An empty event, posted after a new status has been stored.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

public class MessageEvent {
    public MessageEvent() {
    }
}
