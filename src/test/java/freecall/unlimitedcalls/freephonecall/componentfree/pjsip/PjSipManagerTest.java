/*
 * Checks under Robolectric that signing up leaves PjSipManager reporting a successful registration
 * for the SIP name the backend gave this device's uuid. It also checks that an empty name makes
 * the next registration fail as unauthorized, and that restoring it makes the following one
 * succeed. Both tests read the outcome from the static PjSipManager.lastRegStatus.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import static org.junit.Assert.assertEquals;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.CallTestSupport;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SIP registration of the signed-up account through the pjsua2 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PjSipManagerTest {
    @Test
    public void signedUpAccountRegisters() {
        UserRegisterInfo user = CallTestSupport.signUp();
        assertEquals("Registrationsuccessful", PjSipManager.lastRegStatus);
        assertEquals(TestApp.backend().users().get(ApiParams.getDeviceUuid()).sip, user.sip);
    }

    @Test
    public void registrationWithoutCredentialsFailsAndALaterOneSucceeds() {
        UserRegisterInfo user = CallTestSupport.signUp();
        String sip = user.sip;
        user.sip = "";
        PjSipManager.registerSip(user);
        assertEquals("Registrationfailed: Unauthorized", PjSipManager.lastRegStatus);

        // Re-registering the same object with its saved name shows that a failed attempt does not
        // block a later successful one.
        user.sip = sip;
        PjSipManager.registerSip(user);
        assertEquals("Registrationsuccessful", PjSipManager.lastRegStatus);
    }
}
