/*
 * Encrypts and decrypts byte streams with AES, writing the result to an OutputStream or, for
 * decryption, gathering it into a String. Each method other than the constructor and the key
 * accessors first asks PatchProxy.proxy whether the call is handled elsewhere and returns that
 * result if so; otherwise encrypt and decrypt delegate to one of the two crypt methods. Both crypt
 * methods take their key from cipherKey, so a key stored by setKey or generateKey replaces the
 * built-in key for every later call on the same instance, which getInstance shares as a lazily
 * created singleton.
 */
package com.cydetec.ljlog.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * @describe:加密
 */
public class AES {

    /**
     * Passed to every PatchProxy.proxy call in this class; it is public and static so it can be
     * assigned from outside, and this class never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 加密算法名称
     */
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * Holds the built-in key as a string in which each char stands for one byte; cipherKey turns
     * it back into bytes with the same ISO-8859-1 charset.
     */
    private String secretKey = "";
    /**
     * Null until setKey or generateKey assigns it; while null, cipherKey builds the key from
     * secretKey.
     */
    private Key key;

    /**
     * Shared instance, created by getInstance on its first call.
     */
    private static AES aes;

    public AES() {
        // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so the decoded bytes
        // survive the trip through a String unchanged; their count must be a valid AES key length
        // (16, 24 or 32 bytes), or cipher.init throws InvalidKeyException.
        secretKey = new String(Base64.decode("eGV5ZBg3jLyROuGyRQU2Py==", Base64.NO_WRAP), StandardCharsets.ISO_8859_1);
    }

    /**
     * The constructor is public, so instances built directly hold their own key field and do not
     * see a key set on this shared one.
     */
    public static AES getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21397, new Class[0], AES.class);
        if (patchProxyResult.isSupported) {
            return (AES) patchProxyResult.result;
        }
        if (aes == null) {
            aes = new AES();
        }
        return aes;
    }

    /**
     * 创建密钥
     */
    public String generateKey() throws NoSuchAlgorithmException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21398, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
        // Given only a SecureRandom, the generator uses its provider's default AES key size.
        keyGenerator.init(new SecureRandom());
        // Storing the key makes cipherKey return it, so every later crypt call on this instance
        // uses it instead of the built-in key.
        key = keyGenerator.generateKey();
        // The returned text joins the algorithm, the format and the encoded key bytes read as
        // platform-charset text; the usable key stays in the field.
        return "Algorithm Format Encoded:" + key.getAlgorithm() + " - " + key.getFormat() + " - " + new String(key.getEncoded());
    }

    /**
     * 加密流
     */
    public void encrypt(InputStream in) throws InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 21399, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        crypt(in, null, Cipher.ENCRYPT_MODE);
    }

    /**
     * 解密流
     */
    public String decrypt(InputStream in) throws InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 21400, new Class[]{InputStream.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Goes to the String-returning crypt overload, which gathers the plaintext in memory
        // instead of writing to a stream.
        return crypt(in, Cipher.DECRYPT_MODE);

    }

    /**
     * 加密流
     */
    public void encrypt(InputStream in, OutputStream out) throws InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
        if (PatchProxy.proxy(new Object[]{in, out}, this, changeQuickRedirect, false, 21401, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        crypt(in, out, Cipher.ENCRYPT_MODE);
    }

    /**
     * 解密流
     */
    public void decrypt(InputStream in, OutputStream out) throws InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
        if (PatchProxy.proxy(new Object[]{in, out}, this, changeQuickRedirect, false, 21402, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        crypt(in, out, Cipher.DECRYPT_MODE);
    }

    /**
     * API
     *
     * @param in      输入流
     * @param out     输出流
     * @param opmode  模式
     */
    public void crypt(InputStream in, OutputStream out, int opmode)
            throws IOException, ShortBufferException, IllegalBlockSizeException,
            BadPaddingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException {
        if (PatchProxy.proxy(new Object[]{in, out, new Integer(opmode)}, this, changeQuickRedirect, false, 21403, new Class[]{InputStream.class, OutputStream.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fetched on each call, so a setKey between calls takes effect on the next one.
        Key keys = cipherKey();
        Cipher cipher = Cipher.getInstance("AES/ECB/pkcs7padding");
        cipher.init(opmode, keys);
        // AES blocks are 16 bytes, so inBytes holds exactly one block per read.
        int blockSize = cipher.getBlockSize();
        // A decrypting update asks room for the block it holds back as well as this one.
        int outputSize = cipher.getOutputSize(blockSize) + blockSize;
        byte[] inBytes = new byte[blockSize];
        byte[] outBytes = new byte[outputSize];
        boolean isMore = true;
        int inLength = 0;

        // Only reads that fill a whole block go through update; any other return, a partial block
        // or -1 at end of stream, ends the loop and leaves that count in inLength. Example: 40
        // input bytes read as 16, 16, 8 give two updates and then doFinal on the last 8; 32 bytes
        // read as 16, 16, -1 give two updates and then doFinal with no input.
        while (isMore) {
            inLength = in.read(inBytes);
            if (inLength == blockSize) {
                int outLength = cipher.update(inBytes, 0, blockSize, outBytes);
                if (out != null)
                    out.write(outBytes, 0, outLength);
            } else {
                isMore = false;
            }
        }

        // A positive count means the last read left bytes in inBytes that doFinal must include; 0
        // or -1 means nothing is pending. When encrypting, padding rounds the total up to a whole
        // block and adds a full one to an exact multiple, so 40 bytes become 48 and 32 also become
        // 48.
        if (inLength > 0) {
            outBytes = cipher.doFinal(inBytes, 0, inLength);
        } else {
            outBytes = cipher.doFinal();
        }

        // The stream is flushed but not closed; the caller still owns both streams.
        if (out != null) {
            out.write(outBytes);
            out.flush();
        }
    }

    /**
     * 解密流为字符串（始终以解密模式运行）
     */
    public String crypt(InputStream in, int opmode) throws IOException, ShortBufferException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in, new Integer(opmode)}, this, changeQuickRedirect, false, 21404, new Class[]{InputStream.class, Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        Key keys = cipherKey();
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, keys);
        int blockSize = cipher.getBlockSize();
        // A decrypting update asks room for the block it holds back as well as this one.
        int outputSize = cipher.getOutputSize(blockSize) + blockSize;
        byte[] inBytes = new byte[blockSize];
        byte[] outBytes = new byte[outputSize];
        StringBuilder builder = new StringBuilder();
        // Plaintext from each update and from doFinal collects here, so it can become one String
        // at the end.
        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        boolean isMore = true;
        int length = 0;
        // Same block loop as the stream overload: a read shorter than a block, or -1, ends it and
        // the leftover count goes to doFinal.
        while (isMore) {
            length = in.read(inBytes);
            if (length == blockSize) {
                int outLength = cipher.update(inBytes, 0, blockSize, outBytes);
                decrypted.write(outBytes, 0, outLength);
            } else {
                isMore = false;
            }
        }

        if (length > 0) {
            outBytes = cipher.doFinal(inBytes, 0, length);
        } else {
            outBytes = cipher.doFinal();
        }
        decrypted.write(outBytes);
        // A String built without a charset uses the platform default, so the plaintext must be
        // text in that encoding to come back intact.
        builder.append(new String(decrypted.toByteArray()));
        return builder.toString();
    }

    /**
     * Passing null brings back the built-in key, because cipherKey falls back to it.
     */
    public void setKey(Key key) {
        this.key = key;
    }

    public Key getKey() {
        return key;
    }

    /** The key set by setKey or generateKey, else the built-in one. */
    private Key cipherKey() {
        return key != null ? key : new SecretKeySpec(secretKey.getBytes(StandardCharsets.ISO_8859_1), KEY_ALGORITHM);
    }
}
