/*
 * Passes a pjsua2 call's state changes to the shared observer. On each media change it first
 * connects every audio stream that is active or on remote hold to the endpoint's sound devices,
 * then notifies the observer.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsua_call_media_status;

/** One call of an account; its state and media changes go to MyApp.observer. */
public class MyCall extends Call {
    public MyCall(MyAccount acc, int callId) {
        super(acc, callId);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        MyApp.observer.notifyCallState(this);
    }

    /** Connects each active audio stream to the sound device both ways, else the call is silent. */
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        try {
            CallInfo ci = getInfo();
            AudDevManager devices = MyApp.ep.audDevManager();
            // The position i in the call info's media list is also the media index passed to
            // getMedia(i) below.
            for (int i = 0; i < ci.getMedia().size(); i++) {
                CallMediaInfo cmi = ci.getMedia().get(i);
                // Streams on remote hold are connected as well, not only active ones.
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO
                        && (cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                        || cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
                    AudioMedia am = AudioMedia.typecastFromMedia(getMedia(i));
                    // Capture device to call, then call to playback device; both links are needed
                    // for audio to go each way.
                    devices.getCaptureDevMedia().startTransmit(am);
                    am.startTransmit(devices.getPlaybackDevMedia());
                }
            }
        } catch (Exception e) {
            // A failure stops the wiring of any remaining streams, but the observer below is still
            // notified.
            e.printStackTrace();
        }
        MyApp.observer.notifyCallMediaState(this);
    }
}
