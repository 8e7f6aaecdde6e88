/*
 * Two-method callback interface with success and failure hooks that each return a boolean.
 */
package app.ads;

public interface AdShowCallback {
    boolean onSuccess();

    boolean onAdFailed();
}
