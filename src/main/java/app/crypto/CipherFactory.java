/*
 * Builds a fresh DES/CBC/PKCS5Padding cipher on each call. The key and IV are the bytes of fixed
 * strings in the platform's default charset. The cipher is initialised in whatever mode the caller
 * passes, such as Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherFactory {
    public static Cipher createCipher(int opmode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        byte[] key = "YOUR_KEY".getBytes();
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
        // DES works on 8-byte blocks, so CBC mode needs an 8-byte IV; otherwise init throws
        // InvalidAlgorithmParameterException.
        cipher.init(opmode, secretKeySpec, new IvParameterSpec("IV_VALUE".getBytes()));
        return cipher;
    }
}
