/*
 * Gives each data source a fixed int code, which fromCode maps back by scanning values().
 */
package analytics.ipc;

public enum DataSource {
    GOOGLE_ANALYTICS(0),
    GOOGLE_SIGNAL(1),
    SGTM(2),
    SGTM_CLIENT(3),
    GOOGLE_SIGNAL_PENDING(4),
    UNKNOWN(99);

    private final int code;

    private DataSource(int value) {
        this.code = value;
    }

    /**
     * An unmatched code such as 5 falls back to UNKNOWN, the same result as passing 99.
     */
    public static DataSource fromCode(int i) {
        DataSource[] values = values();
        for (DataSource dataSource : values) {
            if (dataSource.code == i) {
                return dataSource;
            }
        }
        return UNKNOWN;
    }

    public final int getCode() {
        return code;
    }
}
