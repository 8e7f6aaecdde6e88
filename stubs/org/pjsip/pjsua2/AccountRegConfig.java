/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    public String getRegistrarUri() {
        return registrarUri;
    }
}
