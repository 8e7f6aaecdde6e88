/*
 * Callback contract through which the pjsua2 wrappers report registration, incoming calls, call
 * and media state, buddy presence and network changes to the app.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import org.pjsip.pjsua2.pjsip_status_code;

public interface MyAppObserver {
    public void notifyRegState(pjsip_status_code code, String reason, int expiration);

    public void notifyIncomingCall(MyCall call);

    public void notifyCallState(MyCall call);

    public void notifyCallMediaState(MyCall call);

    public void notifyBuddyState(MyBuddy buddy);

    public void notifyChangeNetwork();
}
