/*
 * Plain holder for one call_history row; any string field may be null.
 */
package app.history;

public class CallRecord {
    public int uid;

    public String intelCode;

    public String phoneNum;

    public String callDuration;

    public String callTime;

    public String countryCode;

}
