/*
 * Turns an HTTP response body holding Base64 text into a decrypted string, as an RxJava mapping
 * step. The body is read in full and Base64-decoded. It is then run through DES/CBC with the same
 * fixed key and IV strings as CipherFactory, and the result is trimmed.
 */
package app.crypto;

import android.util.Base64;

import io.reactivex.functions.Function;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

public class ResponseDecryptor implements Function<ResponseBody, String> {
    @Override
    public String apply(ResponseBody responseBody) throws Exception {
        String str = responseBody.string();
        String decrypted;
        try {
            IvParameterSpec iv = new IvParameterSpec("IV_VALUE".getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec("YOUR_KEY".getBytes(), "DES");
            // With NoPadding, the decoded bytes must be a whole number of 8-byte blocks or doFinal
            // throws IllegalBlockSizeException, and no padding bytes are removed from the
            // plaintext.
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            decrypted = new String(cipher.doFinal(Base64.decode(str.getBytes(), Base64.DEFAULT)));
        } catch (InvalidKeyException | BadPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
            // Any of the listed crypto failures yields an empty string rather than an error; other
            // exceptions, such as an IOException while reading the body, still propagate out of
            // apply.
            decrypted = "";
        }
        // trim drops leading and trailing characters at or below a space, including any NUL
        // characters left in the final block.
        return decrypted.trim();
    }
}
