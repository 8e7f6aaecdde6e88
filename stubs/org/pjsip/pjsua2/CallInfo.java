/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

/** A snapshot of a call; the stand-in has no media. */
public class CallInfo {
    private final pjsip_inv_state state;
    private final String stateText;
    private final String remoteUri;

    CallInfo(pjsip_inv_state state, String stateText, String remoteUri) {
        this.state = state;
        this.stateText = stateText;
        this.remoteUri = remoteUri;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public CallMediaInfoVector getMedia() {
        return new CallMediaInfoVector();
    }
}
