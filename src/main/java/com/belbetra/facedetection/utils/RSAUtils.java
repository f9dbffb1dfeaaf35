package com.belbetra.facedetection.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Signs trace uploads: RSA (PKCS#1) with the verification service's public key, as Base64.
 */
public class RSAUtils {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJ58xSB4pVF4obvJaK+yv2Gvc+DeZcQLOb1bkzXroHISpvAJ8SjeVZjumY8RSR13pTODVome9aQRMN75482VBxzfwpn717Z+ZZxxFnHP0EZVGLhjAltEfPnoZiz6TUHTDFKJwHnvE/1CNdjsZk62y0AQGjr+LjkcRcCcBq64lAtQIDAQAB";

    /** The encrypted text as Base64 without line breaks; "" when encryption fails. */
    public static String appEncrypt(String plain) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
