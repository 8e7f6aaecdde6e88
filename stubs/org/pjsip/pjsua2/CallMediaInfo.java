/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

public class CallMediaInfo {
    public pjmedia_type getType() {
        return pjmedia_type.PJMEDIA_TYPE_NONE;
    }

    public pjsua_call_media_status getStatus() {
        return pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    }
}
