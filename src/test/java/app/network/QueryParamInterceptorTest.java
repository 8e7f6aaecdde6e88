/*
 * Checks two interceptors through an OkHttp client built by SdkInitializer.buildClient.
 * QueryParamInterceptor adds the common query parameters, and SafeProceedInterceptor lets a
 * connection failure reach the caller unchanged. The first test stores a country in the
 * cc_call_data preferences and serves a loopback HttpServer that records the raw query. It then
 * compares each parameter with its expected value. The server field is shared with tearDown, which
 * stops the server only when a test started one.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.core.SdkInitializer;
import app.util.common.CountryUtil;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class QueryParamInterceptorTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void everyRequestCarriesTheCommonParams() throws Exception {
        // The country parameter is expected to echo this stored value, so it is written
        // synchronously before the request is made.
        CCcallApplication.appContext.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE)
                .edit().putString("country", "DE").commit();
        AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system pick a free port; the URL below reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw query keeps its percent-encoding, so values are compared exactly as they
            // were sent.
            query.set(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();

        // blockingFirst waits for the reply, so the handler has already set query by the time it
        // is parsed below.
        SdkInitializer.createApi("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                .fetchVosMessage("param").blockingFirst();

        Map<String, String> params = new LinkedHashMap<>();
        // Splits on & and then on the first = only; a key without = maps to null, and "a=b=c"
        // gives a mapped to b=c.
        for (String pair : query.get().split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : null);
        }
        assertEquals("param", params.get("m"));
        assertEquals("1.0", params.get("ver"));
        assertEquals("DE", params.get("country"));
        assertEquals(Locale.getDefault().getLanguage(), params.get("lang"));
        assertEquals("cc.call.international.phone.wifi.calling", params.get("pk"));
        assertEquals(CountryUtil.getInstallTime(), params.get("firstInstallTime"));
    }

    @Test
    public void aFailedConnectionReachesTheCallerAsItsIOException() {
        // Nothing is expected to listen on loopback port 9. The test requires ConnectException
        // itself, not a wrapper, to come out of execute().
        Request request = new Request.Builder().url("http://127.0.0.1:9/").build();
        assertThrows(ConnectException.class,
                () -> SdkInitializer.buildClient(SafeProceedInterceptor.INSTANCE).newCall(request).execute());
    }
}
