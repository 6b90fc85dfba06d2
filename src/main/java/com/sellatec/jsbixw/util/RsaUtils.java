package com.sellatec.jsbixw.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the form values sent to the server (see HeaderInterceptor). The server holds
 * the private key of this pair.
 */
public class RsaUtils {

    /**
     * Built-in public key: 2048-bit RSA, X.509 (SubjectPublicKeyInfo), Base64.
     */
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzoQoY1sCpu2AxVADlYtY5MDZoZSMmmt4cCS+Q8Wp2tmOpgp5"
            + "Hm74lghA7HjVoFah2V8pQTBxXkdKuVu8Km84yeDOlueOwU/XQicx6iSb17TdoN/gMVyRggDlA5X841DsYZNlxFxwsoJx"
            + "OGTe2NWkOuVoWuo5ExKen0vXKOrnMe8G0i8YRb9Pdt4R5mngwjkT3C+rrIyXTP0QLYGXY+xMm/Df+IcO7eYH8a/ZNHmc"
            + "a5aGs/RgEayvpYFGJCvEfOcM5Lbrtax3zcLyVQM7vZf4sriL06A/LXSig5Rnu+kegOLePHtBdZqSQvxPTbTc8eX1PaFj"
            + "wQY3WFZIb6KU/4CXZwIDAQAB";

    /**
     * PKCS#1 v1.5 padding takes at most key size - 11 bytes per block.
     */
    private static final int MAX_BLOCK = 256 - 11;

    /**
     * Encrypts the UTF-8 bytes with RSA/ECB/PKCS1Padding under the built-in key, 245 bytes per
     * block (each block gives 256 bytes of cipher text, joined in order), and returns the cipher
     * text as Base64 without line breaks.
     */
    public static String encryptWithBuiltinKey(String value) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // A new Cipher on each call, because Cipher instances are not thread-safe and none is
            // shared.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = value.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            // do-while so that empty input still makes one block: "" encrypts to 256 bytes, not to
            // nothing.
            do {
                // E.g. 500 bytes split into 245, 245 and 10, giving 3 × 256 = 768 bytes of cipher
                // text.
                int len = Math.min(MAX_BLOCK, data.length - offset);
                // Each block is its own doFinal, so the receiver must cut the cipher text every
                // 256 bytes and decrypt each piece.
                out.write(cipher.doFinal(data, offset, len));
                offset += len;
            } while (offset < data.length);
            // 768 cipher bytes become 1024 Base64 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
