/*
 * Keeps the app's single SIP stack, account and current call in static state and drives them
 * through pjsua2. initialSip creates the MyApp endpoint once and makes sure one account exists.
 * registerSip then rewrites that account's config from the user's registration info and applies it
 * with modify. makeCall dials through the same account and stores the call in currentCall. The
 * observer receives stack callbacks: registration results become regMessage and lastRegStatus, and
 * state changes of currentCall are posted on EventBus as CallInfoMsg, with currentCall cleared on
 * disconnect. initialSip must run first, because registerSip and makeCall both use the account it
 * sets.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import android.text.TextUtils;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import app.util.common.AppLogger;
import app.util.common.UserInfoHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public class PjSipManager {
    private static final String TAG = "PjSipManager";
    /**
     * Config of the single account. It is built in initialSip or registerSip, or taken from the
     * existing account, and it is rewritten on each registration.
     */
    private static AccountConfig accCfg;
    private static MyApp app = null;
    public static MyAccount account;
    public static MyCall myCall;
    /**
     * Host of the first server from the last registerSip call that had a server list; the fallback
     * branch leaves it unchanged.
     */
    public static String serverHost;
    public static boolean useEncryptedPort;
    /**
     * Text of the last registration result, empty until the observer's first registration
     * callback.
     */
    public static String lastRegStatus = "";
    public static String regMessage = "";
    /**
     * Passed to app.init in initialSip, so the stack reports registration and call events here;
     * the handlers with empty bodies drop those events.
     */
    private static MyAppObserver observer = new MyAppObserver() {
        @Override
        public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
            // An expiration of 0 is reported as an unregistration, and any other value as a
            // registration. Each report starts a new message.
            regMessage = "";
            if (expiration == 0) {
                regMessage += "UnRegistration";
            }else {
                regMessage += "Registration";
            }

            // Any 2xx status counts as success: 200 / 100 = 2, while 401 / 100 = 4 appends the
            // reason instead.
            if (code.swigValue() / 100 == 2)
                regMessage += "successful";
            else
                regMessage += "failed: " + reason;
            lastRegStatus = regMessage;
            AppLogger.writeLog("notifyRegState",regMessage);

        }

        @Override
        public void notifyIncomingCall(MyCall call) {
               }
        @Override
        public void notifyCallState(MyCall call) {
            // Events for any call other than currentCall, matched by id, are dropped, and so are
            // all events once currentCall is null.
            if (currentCall == null || call.getId() != currentCall.getId()) {
                System.out.println("Call state event received, but call info is invalid");
                return;
            }

            // If getInfo throws, ci stays null and a CallInfoMsg wrapping null is still posted, so
            // subscribers must accept a null info.
            CallInfo ci = null;
            try {
                ci = call.getInfo();

            } catch (Exception e) {
                e.printStackTrace();
            }
            CallInfoMsg msg = new CallInfoMsg(ci);
            EventBus.getDefault().post(msg);
            if (ci != null) {
                if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    // delete frees the native call on disconnect. Clearing currentCall lets
                    // hangupCall and later events see that no call is active.
                    currentCall.delete();
                    currentCall = null;
                }
            }
        }

        @Override
        public void notifyCallMediaState(MyCall call) {
        }

        @Override
        public void notifyBuddyState(MyBuddy buddy) {
        }

        @Override
        public void notifyChangeNetwork() {

        }
    };
    public static MyCall currentCall;



    /**
     * Hangs up with 603 Decline as the status and does nothing when there is no current call.
     * currentCall stays set until notifyCallState sees the disconnect.
     */
    public static void hangupCall() {
        if (PjSipManager.currentCall != null) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                PjSipManager.currentCall.hangup(prm);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Needs CCcallApplication.appContext for the files directory passed to app.init. The endpoint
     * is created only once, but the account is rebuilt whenever no account exists or accCfg is
     * null.
     */
    public static void initialSip() {
        if (null == app) {
            app = new MyApp();
            app.init(observer, CCcallApplication.appContext.getFilesDir().getAbsolutePath());
        }
        if (app.accList.size() == 0||accCfg==null) {
            accCfg = new AccountConfig();
            // Placeholder id with no registrar; registerSip replaces it with the user's real id.
            accCfg.setIdUri("sip:localhost");
            accCfg.getNatConfig().setIceEnabled(true);
            accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
            accCfg.getVideoConfig().setAutoShowIncoming(true);
            PjSipManager.account = app.addAcc(accCfg);
        } else {
            // Reuses the first account and adopts its cfg, so the later edits in registerSip apply
            // to that account.
            PjSipManager.account = app.accList.get(0);
            accCfg = PjSipManager.account.cfg;
        }
    }

    /**
     * Fills in user, host and port in that order; for example user 1001, host h and port 5060 give
     * sip:1001@h:5060.
     */
    public static String sipUriFormat = "sip:%s@%s:%s";
    public static void registerSip(UserRegisterInfo userRegisterInfo) {
        // A null info does nothing. Exceptions inside are caught and printed, including the one
        // raised when initialSip has not set account.
        if (userRegisterInfo != null) {
            try {

                Object[] uriParams = new Object[3];
                uriParams[0] = userRegisterInfo.sip;
                List<UserRegisterInfo.ServersBean> servers = userRegisterInfo.servers;
                // With no server list, the fixed address and port serve as the registrar and,
                // with the user's SIP name, as the id.
                if (servers == null || servers.size() <= 0) {
                    String serverAddress="203.0.113.10";
                    uriParams[1] = serverAddress;
                    int port=2080;
                    useEncryptedPort = false;
                    uriParams[2] = port;
                 // With the fallback values the id has the form sip:<sip>@<fixed host>:2080, and
                 // dest names the same host and port without a user.
                 String idUri = String.format(sipUriFormat, uriParams);
                 String dest = "sip:203.0.113.10:2080";
                    if (accCfg == null) {
                        accCfg = new AccountConfig();
                    }

                    accCfg.setIdUri(idUri);

                    accCfg.getRegConfig().setRegistrarUri(dest);
                    AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
                    // Clearing first stops repeated registrations from piling up credentials.
                    // Realm * matches any realm, 0 selects a plain-text password, and an empty sip
                    // name leaves no credentials at all.
                    creds.clear();
                    if (userRegisterInfo.sip != null && userRegisterInfo.sip.length() != 0) {
                        creds.add(new AuthCredInfo("Digest", "*", userRegisterInfo.sip, 0, userRegisterInfo.passwd));
                    }
                                   // Removes any proxies left from an earlier config.
                                   accCfg.getSipConfig().getProxies().clear();

                    accCfg.getNatConfig().setIceEnabled(true);
                    try {
                        // Applies the new id, registrar and credentials to the live account;
                        // registration results then come back through notifyRegState.
                        account.modify(accCfg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                } else {
                    // Only the first server in the list is ever used.
                    serverHost = userRegisterInfo.servers.get(0).host;
                    uriParams[1] = userRegisterInfo.servers.get(0).host;

                    useEncryptedPort = !TextUtils.isEmpty(userRegisterInfo.servers.get(0).enport);
                    useEncryptedPort=false;
                    uriParams[2] = userRegisterInfo.servers.get(0).port;
                    String idUri = String.format(sipUriFormat, uriParams);

                    // Built from serverHost and whichever port useEncryptedPort selects, for
                    // example sip:h:5060.
                    String dest = "sip:" + serverHost + ":" + (useEncryptedPort ? userRegisterInfo.servers.get(0).enport : userRegisterInfo.servers.get(0).port);
                    if (accCfg == null)
                        accCfg = new AccountConfig();

                    accCfg.setIdUri(idUri);
                    accCfg.getRegConfig().setRegistrarUri(dest);
                    AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
                    creds.clear();
                    if (userRegisterInfo.sip != null && userRegisterInfo.sip.length() != 0) {
                        creds.add(new AuthCredInfo("Digest", "*", userRegisterInfo.sip, 0, userRegisterInfo.passwd));
                    }
                    accCfg.getSipConfig().getProxies().clear();

                    accCfg.getNatConfig().setIceEnabled(true);
                    try {
                        account.modify(accCfg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Dials through the first configured server, or the fixed fallback address. The port choice
     * follows useEncryptedPort as left by the last registerSip.
     */
    public static void makeCall(String code, String telephone) {
        // Prefixes 00 and strips spaces: code 1 and telephone 555 0100 give 0015550100.
        String target = "00" + code + telephone.replace(" ", "");
        // userInfo must be set, because its servers field is read without a null check.
        UserRegisterInfo userRegisterInfo = UserInfoHolder.SingletonHolder.INSTANCE.userInfo;
        String destUri = null;
        Object[] uriParams = new Object[3];
        uriParams[0] = target;
        List<UserRegisterInfo.ServersBean> servers = userRegisterInfo.servers;
        if (servers == null || servers.size() <= 0) {
            uriParams[1] = "203.0.113.10";
            uriParams[2] = "2080";
            destUri = String.format(sipUriFormat, uriParams);
            // -1 asks for a new outgoing call on account rather than wrapping an existing call id.
            myCall = new MyCall(account, -1);
            try {
                myCall.makeCall(destUri, new CallOpParam(true));
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is swallowed, so a caller learns of the failure only by seeing
                // currentCall as null.
                myCall.delete();
                myCall = null;
            }


        } else {
            uriParams[1] = userRegisterInfo.servers.get(0).host;
            uriParams[2] = useEncryptedPort ? userRegisterInfo.servers.get(0).enport : userRegisterInfo.servers.get(0).port;
            destUri = String.format(sipUriFormat, uriParams);
            myCall = new MyCall(account, -1);
            try {
                myCall.makeCall(destUri, new CallOpParam(true));
            } catch (Exception e) {
                e.printStackTrace();
                myCall.delete();
                myCall = null;
            }

        }
        // The new call replaces currentCall; a failed one was deleted, so currentCall is then
        // null. notifyCallState clears it on disconnect.
        currentCall  = myCall;
    }
}
