package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnRegStateParam;

/** A SIP account with its config; registration results go to MyApp.observer. */
public class MyAccount extends Account {
    public AccountConfig cfg;

    public MyAccount(AccountConfig cfg) {
        this.cfg = cfg;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
    }
}
