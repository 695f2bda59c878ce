/*
 * Maps upload outcomes to fixed integer codes 0 to 3, read back through getCode.
 */
package analytics.ipc;

public enum UploadStatus {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    private final int code;

    private UploadStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
