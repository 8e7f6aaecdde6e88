/*
 * Holds one pjsua2 CallInfo in a final field set at construction.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import org.pjsip.pjsua2.CallInfo;

public class CallInfoMsg {
    public final CallInfo message;

    public CallInfoMsg(CallInfo message) {
        this.message = message;
    }
}
