/*
 * Plain mutable base for error reports. The fields start as 0 and null, so the flag stays null
 * until a subclass or caller sets it.
 */
package app.tracking;

/**
 * Base of the error reports: timestamp, message and flag.
 */
public class ErrorBase {

    private long timestamp;
    private String message;
    private ReportFlag flag;

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public ReportFlag getFlag() { return flag; }
    public void setFlag(ReportFlag flag) { this.flag = flag; }
}
