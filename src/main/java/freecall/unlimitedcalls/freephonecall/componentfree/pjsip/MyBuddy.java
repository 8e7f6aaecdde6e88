/*
 * Represents one pjsua2 presence contact, keeping its BuddyConfig and turning its presence state
 * into display text. When the library calls onBuddyState on a presence change, the buddy passes
 * itself to the observer held in MyApp.observer.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.pjsip_evsub_state;
import org.pjsip.pjsua2.pjsua_buddy_status;

public class MyBuddy extends Buddy {
    public BuddyConfig cfg;

    public MyBuddy(BuddyConfig cfg) {
        this.cfg = cfg;
    }

    public String getStatusText() {
        try {
            BuddyInfo bi = getInfo();
            // With no active subscription the presence is unknown, so an empty string is returned
            // instead of a status.
            if (bi.getSubState() != pjsip_evsub_state.PJSIP_EVSUB_STATE_ACTIVE) {
                return "";
            }

            if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE) {
                String statusText = bi.getPresStatus().getStatusText();
                // A null or empty online status text falls back to "Online".
                if (statusText == null || statusText.length() == 0) {
                    statusText = "Online";
                }
                return statusText;
            } else if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE) {
                return "Offline";
            } else {
                return "Unknown";
            }

        } catch (Exception e) {
            return "?";
        }
    }

    @Override
    public void onBuddyState() {
        MyApp.observer.notifyBuddyState(this);
    }
}
