package app.rewards.ads;

/**
 * Receives the decrypted "adclick" response and discards it.
 */
public class StringResponseObserver extends j.b.d0.d.d_2 {
    @Override
    public void onNext(Object responseBody) {
        // The value must be a String or this cast throws.
        final String msg = (String) responseBody;
    }

    @Override
    public void onError(Throwable e) {
    }
}
