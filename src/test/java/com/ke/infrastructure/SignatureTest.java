/*
 * Checks the request-signing path under Robolectric, where the native signer library is absent. An
 * OkHttp request builder turns a request into a sorted canonical string, and the generator turns
 * the missing signer into an unsatisfied result instead of an exception. It also checks three
 * smaller pieces: the security manager's digest of the app's signing certificate, the signer
 * registry's rules for names, and the check on values allowed in headers.
 */
package com.ke.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.ke.infrastructure.app.signature.Credential;
import com.ke.infrastructure.app.signature.DefaultSignResult;
import com.ke.infrastructure.app.signature.SignatureGenerator;
import com.ke.infrastructure.app.signature.SignerFactory;
import com.ke.infrastructure.app.signature.exception.InvalidParameterException;
import com.ke.infrastructure.app.signature.okhttp.OkHttpSignRequestBuilder;
import com.ke.infrastructure.app.signature.signer.JappvaSigner;
import com.ke.infrastructure.app.signature.util.SignatureResult;
import com.ke.infrastructure.app.signature.util.ValueChecker;
import com.ke.securitylib.SecManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * Fixed request for the signing test: two query parameters out of order, one parameter with an
     * empty value, and one header that the test marks as signed.
     */
    private static Request request() {
        return new Request.Builder()
                .url("https://api.brand-one.example/v1/list?b=2&a=1&empty=")
                .header("Channel-s", "web")
                .build();
    }

    @Test
    public void requestIsCanonicalisedAndSigningFailsCleanlyWithoutTheNativeSigner() {
        OkHttpSignRequestBuilder builder = new OkHttpSignRequestBuilder(request())
                .setSignedHeaders(Collections.singleton("Channel-s"))
                .setNonce("n1")
                .setTimestamp(100L);
        // The builder's result is cast to DefaultSignResult so the access key id can be set before
        // the canonical string is rendered.
        DefaultSignResult canonical = (DefaultSignResult) builder.build();
        canonical.setAccessKeyId("ak");

        // Keys are in ASCII order: query parameters, the access key, the signed header under its
        // lowercased name, then host, method, nonce, path, signedHeaders and timestamp. The
        // parameter "empty=", which has no value, does not appear.
        assertEquals("a=1&accessKeyId=ak&b=2&channel-s=web&host=api.brand-one.example&method=GET"
                + "&nonce=n1&path=/v1/list&signedHeaders=Channel-s&timestamp=100", canonical.toSignString());

        // No kmsec library on this host: the failure becomes a result, not a crash.
        SignatureResult result = SignatureGenerator.generate(new Credential("ak"), builder);
        assertFalse(result.isSatisfy());
        assertEquals("UnSupported", result.getCode());
        // A null credential also gives an unsatisfied result rather than throwing.
        assertFalse(SignatureGenerator.generate(null, builder).isSatisfy());
    }

    @Test
    public void certificateDigestIsTheUppercaseMd5OfTheSigningCertificate() {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the package's signatures with one certificate of three bytes, and points
        // SecManager at this app so the digest reads that certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        SecManager.mContext = app;

        assertEquals("5289DF737DF57326FCDD22597AFB1FAC", SecManager.getCertificateMD5Digest());
    }

    @Test
    public void signerRegistryAndHeaderValueRules() {
        // "LJAPPVA" is already registered, so registering it again throws. Lookup is
        // case-sensitive, so the lowercase name is unknown and also throws.
        assertThrows(InvalidParameterException.class, () -> SignerFactory.register("LJAPPVA", JappvaSigner.class));
        assertThrows(InvalidParameterException.class, () -> SignerFactory.createSigner("ljappva"));
        assertTrue(SignerFactory.createSigner("LJAPPVA") instanceof JappvaSigner);

        // Semicolons, spaces and tabs pass; Chinese characters, a newline and null are refused.
        assertTrue(ValueChecker.isValid("Pixel 8;\tAndroid"));
        assertFalse(ValueChecker.isValid("小米"));
        assertFalse(ValueChecker.isValid("a\nb"));
        assertFalse(ValueChecker.isValid(null));
    }
}
