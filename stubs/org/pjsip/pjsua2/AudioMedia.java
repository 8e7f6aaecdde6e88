/* Stand-in for the pjsua2 SIP library (org.pjsip.pjsua2), which has no build for this host: no audio, no network. */
package org.pjsip.pjsua2;

public class AudioMedia extends Media {
    public static AudioMedia typecastFromMedia(Media media) {
        return (AudioMedia) media;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
    }
}
