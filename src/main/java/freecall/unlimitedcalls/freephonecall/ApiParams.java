package freecall.unlimitedcalls.freephonecall;

import android.content.Context;
import android.content.SharedPreferences;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import java.net.URI;
import java.util.UUID;

/** The device's sign-up id and the server setting. */
public final class ApiParams {
    /** JVM property that points every server URL at another scheme, host and port. */
    public static final String SERVER_PROPERTY = "freecall.server";

    private ApiParams() {
    }

    /** The device's uuid for sign-up: made once, then kept in the preferences. */
    public static synchronized String getDeviceUuid() {
        SharedPreferences prefs = CCcallApplication.appContext.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The URL with the scheme, host and port of the freecall.server setting when it is set. */
    public static String url(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI target = URI.create(url);
        String path = target.getRawPath();
        String query = target.getRawQuery() == null ? "" : "?" + target.getRawQuery();
        return server.replaceAll("/+$", "") + path + query;
    }
}
