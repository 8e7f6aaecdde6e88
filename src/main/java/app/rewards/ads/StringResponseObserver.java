/*
 * Receives the decrypted ad-click reply; onNext casts it to String, which throws
 * ClassCastException for any other type.
 */
package app.rewards.ads;

public class StringResponseObserver extends io.reactivex.observers.DisposableObserver<Object> {
    @Override
    public void onNext(Object responseBody) {
        final String msg = (String) responseBody;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
