/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

/**
 * create and modify register at once: an account whose config has a registrar and credentials gets
 * 200 through onRegState, any other 401.
 */
public class Account {
    public void create(AccountConfig cfg) throws Exception {
        register(cfg);
    }

    public void modify(AccountConfig cfg) throws Exception {
        register(cfg);
    }

    public void onRegState(OnRegStateParam prm) {
    }

    private void register(AccountConfig cfg) {
        boolean ok = !cfg.getRegConfig().getRegistrarUri().isEmpty() && !cfg.getSipConfig().getAuthCreds().isEmpty();
        onRegState(ok ? new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", 300)
                : new OnRegStateParam(pjsip_status_code.PJSIP_SC_UNAUTHORIZED, "Unauthorized", 300));
    }
}
