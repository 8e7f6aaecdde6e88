/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

/**
 * makeCall reports CALLING, then CONFIRMED, through onCallState from a thread of its own; hangup
 * reports DISCONNECTED. DTMF is accepted; there is no audio.
 */
public class Call {
    private static int lastId = -1;
    private int id;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private String remoteUri = "";

    public Call(Account account, int callId) {
        this.id = callId;
    }

    public synchronized void makeCall(String dstUri, CallOpParam prm) throws Exception {
        remoteUri = dstUri;
        id = ++lastId;
        Thread worker = new Thread(() -> {
            try {
                Thread.sleep(100);
                moveTo(pjsip_inv_state.PJSIP_INV_STATE_NULL, pjsip_inv_state.PJSIP_INV_STATE_CALLING);
                Thread.sleep(500);
                moveTo(pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
            } catch (InterruptedException ignored) {
            }
        }, "pjsua2-call-" + id);
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void hangup(CallOpParam prm) throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            moveTo(state, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        }
    }

    public synchronized CallInfo getInfo() throws Exception {
        String text = state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED ? "DISCONNCTD"
                : state.name().substring("PJSIP_INV_STATE_".length());
        return new CallInfo(state, text, remoteUri);
    }

    /**
     * Sends nothing in this stub, unlike pjsua2, where dialDtmf sends the digits as DTMF to the
     * remote party of an active call.
     */
    public void dialDtmf(String digits) throws Exception {
    }

    public int getId() {
        return id;
    }

    public Media getMedia(long index) {
        return new AudioMedia();
    }

    /**
     * Frees nothing in this stub, unlike pjsua2, whose delete releases the native call object.
     */
    public void delete() {
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    private synchronized void moveTo(pjsip_inv_state from, pjsip_inv_state to) {
        if (state == from) {
            state = to;
            onCallState(new OnCallStateParam());
        }
    }
}
