package com.sellatec.jsbixw.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature of the "data" string in the server's replies; the reply's "objKey" must equal it
 * (see ResponseInterceptor).
 */
public class RequestSigner {

    /**
     * Key shared with the server.
     */
    private static final String SIGN_KEY = "4309bdd967369dd07f4def525756b424f7bcc182625f5561a4ecffd08141921d";

    /**
     * HMAC-SHA256 of the UTF-8 bytes of data under SIGN_KEY (its UTF-8 bytes), as 64 lower-case
     * hex digits.
     */
    public static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is used as its UTF-8 characters, not hex-decoded; the server must build it
            // the same way for signatures to match.
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Lower-case, two digits per byte: the 32-byte digest gives 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            // HmacSHA256 is a required algorithm on every Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
