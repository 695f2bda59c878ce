/*
 * Holds a payload with an event name and timestamp; all three fields are final and set once by the
 * constructor.
 */
package analytics.ipc;

public final class UserEventRecord {
    public final le.a_2 payload;
    public final String name;
    public final long timestamp;

    public UserEventRecord(le.a_2 payload, String name, long timestamp) {
        this.payload = payload;
        this.name = name;
        this.timestamp = timestamp;
    }
}
