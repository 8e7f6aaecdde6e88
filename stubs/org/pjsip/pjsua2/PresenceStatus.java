/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

public class PresenceStatus {
    public pjsua_buddy_status getStatus() {
        return pjsua_buddy_status.PJSUA_BUDDY_STATUS_UNKNOWN;
    }

    public String getStatusText() {
        return "";
    }
}
