/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

public class BuddyInfo {
    public pjsip_evsub_state getSubState() {
        return pjsip_evsub_state.PJSIP_EVSUB_STATE_NULL;
    }

    public PresenceStatus getPresStatus() {
        return new PresenceStatus();
    }
}
