/*
 * Checks ResponseDecryptor against bodies built the way server replies are. A small JSON sent
 * through serverEncrypt must come back exactly. A body that cannot be decrypted must give empty
 * text rather than throw.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ResponseDecryptorTest {
    private static ResponseBody body(String text) {
        return ResponseBody.create(MediaType.parse("text/plain"), text);
    }

    /** Encrypts as the server does: JSON padded with spaces to 8 bytes, DES/CBC, Base64. */
    private static String serverEncrypt(String json) throws Exception {
        StringBuilder padded = new StringBuilder(json);
        // NoPadding accepts only whole 8-byte blocks. The test JSON has 27 characters, so five
        // spaces bring it to 32. The padding counts characters, not UTF-8 bytes, so it only works
        // for ASCII text.
        while (padded.length() % 8 != 0) {
            padded.append(' ');
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_KEY".getBytes(), "DES"),
                new IvParameterSpec("IV_VALUE".getBytes()));
        byte[] encrypted = cipher.doFinal(padded.toString().getBytes(StandardCharsets.UTF_8));
        // Base64.DEFAULT ends the output with a line break, so the decryptor must accept it.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    @Test
    public void decryptsServerReplyToJson() throws Exception {
        String json = "{\"errcode\":0,\"errmsg\":\"ok\"}";
        // The exact match requires the decryptor to drop the five padding spaces.
        assertEquals(json, new ResponseDecryptor().apply(body(serverEncrypt(json))));
    }

    @Test
    public void undecryptableBodyGivesEmptyText() throws Exception {
        // Valid Base64 of 5 bytes: not a whole DES block.
        String notBlocks = Base64.encodeToString(new byte[]{1, 2, 3, 4, 5}, Base64.DEFAULT);
        assertEquals("", new ResponseDecryptor().apply(body(notBlocks)));
    }
}
