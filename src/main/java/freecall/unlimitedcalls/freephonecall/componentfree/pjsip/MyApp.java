package freecall.unlimitedcalls.freephonecall.componentfree.pjsip;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

import java.util.ArrayList;
import java.util.List;

/**
 * The one pjsua2 endpoint: its library, a UDP transport and the accounts. observer receives the
 * events of every account, call and buddy.
 */
public class MyApp {
    public static Endpoint ep = new Endpoint();
    public static MyAppObserver observer;
    public List<MyAccount> accList = new ArrayList<>();
    // Kept here so the library's log writer is not collected while the library runs.
    private final MyLogWriter logWriter = new MyLogWriter();

    /** A failure at any step is printed and leaves the library as far as it got. */
    public void init(MyAppObserver obs, String appDir) {
        observer = obs;
        try {
            ep.libCreate();
            EpConfig epConfig = new EpConfig();
            epConfig.getLogConfig().setWriter(logWriter);
            ep.libInit(epConfig);
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, new TransportConfig());
            ep.libStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Returns null when the library refuses the account. */
    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);
        try {
            acc.create(cfg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        accList.add(acc);
        return acc;
    }
}
