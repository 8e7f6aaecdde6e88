/*
 * Builds one default Gson on first request. The synchronized getter stops two threads calling it
 * first at once from creating two instances.
 */
package app.util.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson工具类
 */
public class GsonProvider {
    public static Gson gson;

    public synchronized static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .create();
        }
        return gson;
    }
}
