/*
 * Hands each request to SdkInitializer.proceedSafely. Any IOException is printed and then rethrown
 * unchanged, so the caller still sees the failure; other exceptions pass through unprinted.
 */
package app.network;

import app.core.SdkInitializer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SafeProceedInterceptor implements Interceptor {
    public static final SafeProceedInterceptor INSTANCE = new SafeProceedInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        try {
            return SdkInitializer.proceedSafely(chain);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    }
}
