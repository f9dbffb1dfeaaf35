/*
 * Turns strings into Base64 text with Triple DES (CBC mode, PKCS5 padding) and back, using one
 * built-in key and IV in both directions. The public methods convert between text and UTF-8 bytes
 * and pass the work to the private byte-level methods, which build a new cipher on each call. Each
 * method returns the patch proxy's result instead of running its body when the proxy supplies one.
 */
package com.ke.e.security.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String ENCRYPTION_KEY = "Ca34rPOM24MbtehUZz25HcmNWjUs3Ijv";

    /**
     * The result is the Base64 of the ciphertext: a 10-byte UTF-8 input pads to 16 cipher bytes,
     * which encode to 24 characters plus the line break that Base64.DEFAULT appends.
     */
    public static String encrypt(String value) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 7267,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Base64.encodeToString(encrypt(ENCRYPTION_KEY.getBytes("UTF-8"), value.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * Base64.decode accepts that trailing line break; malformed Base64, a wrong ciphertext length
     * or bad padding all reach the caller as exceptions.
     */
    public static String decrypt(String encryptedValue) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedValue}, null, changeQuickRedirect, true, 7268,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return decrypt(ENCRYPTION_KEY.getBytes("UTF-8"), Base64.decode(encryptedValue.getBytes("UTF-8"), Base64.DEFAULT));
    }

    private static byte[] encrypt(byte[] key, byte[] clear) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, clear}, null, changeQuickRedirect, true, 7269,
                new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24, so any key
        // characters past that do not change the cipher.
        DESedeKeySpec keySpec = new DESedeKeySpec(key);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // This 8-byte IV matches the DESede block size and must equal the one in decrypt, or the
        // first decrypted block comes out wrong.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(keySpec), new IvParameterSpec("01234567".getBytes()));
        return cipher.doFinal(clear);
    }

    private static String decrypt(byte[] key, byte[] opaque) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, opaque}, null, changeQuickRedirect, true, 7270,
                new Class[]{byte[].class, byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DESedeKeySpec keySpec = new DESedeKeySpec(key);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(keySpec), new IvParameterSpec("01234567".getBytes()));
        return new String(cipher.doFinal(opaque), "UTF-8");
    }

    public static boolean hasEncryptedMarker(String decrypted) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decrypted}, null, changeQuickRedirect, true, 7271,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or empty input counts as unmarked instead of throwing.
        if (TextUtils.isEmpty(decrypted)) {
            return false;
        }
        // This is the same literal that SecurePrefs.putEncryptedString puts in front of each value
        // before encrypting it.
        return decrypted.startsWith("zFNuZYdnhdorlUWyGGN+kppc7WoE3ORE5tw8LmKsIBLczOVd+VHB7w==");
    }
}
