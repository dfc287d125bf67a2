/*
 * Plain holder for one device's policy period, with all times in milliseconds.
 */
package app.tracking;

/**
 * A report-policy period of one device.
 */
public class PolicyRecord {

    private String identifier;
    private long startTime;
    private long endTime;
    /**
     * Not derived from the two times: the setters keep all three independent, so a caller must
     * itself keep endTime equal to startTime plus duration, as the tests expect.
     */
    private long duration;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }

    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
