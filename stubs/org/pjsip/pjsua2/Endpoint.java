/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

/** Library and transport calls succeed; the log writer gets one line per step. */
public class Endpoint {
    private final AudDevManager audDevManager = new AudDevManager();
    private LogWriter writer;

    public void libCreate() throws Exception {
    }

    public void libInit(EpConfig config) throws Exception {
        writer = config.getLogConfig().writer;
        log("pjsua2 stand-in: library initialised");
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig config) throws Exception {
        log("pjsua2 stand-in: " + type + " transport created");
        return 0;
    }

    public void libStart() throws Exception {
        log("pjsua2 stand-in: library started");
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    private void log(String msg) {
        if (writer != null) {
            writer.write(new LogEntry(msg));
        }
    }
}
