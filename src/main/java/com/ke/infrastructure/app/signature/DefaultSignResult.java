/*
 * Collects key=value signing parameters, builds the canonical string to sign and stores the
 * signer's output. sign() first records the credential's access key id. Then toSignString() fills
 * in a missing nonce and timestamp, appends the fixed fields, sorts every entry and joins them
 * with '&'. That string, the id and the timestamp go to the Signer registered for the algorithm,
 * and the returned array becomes keyLogs, with element 0 as the signature. Because the nonce and
 * timestamp are stored on the instance, a later call to toSignString reuses them rather than
 * drawing new ones.
 */
package com.ke.infrastructure.app.signature;

import com.ke.infrastructure.app.signature.exception.InvalidParameterException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;

public class DefaultSignResult implements SignResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entries are stored already joined as "key=value"; insertion order does not matter because
     * toSignString sorts them.
     */
    private List<String> parameters = new ArrayList<String>();

    private String accessKeyId;

    private String principal;

    private String nonce;

    private Long timestamp;

    private String signature;

    private String[] signedHeaders;

    private String[] keyLogs = null;

    public DefaultSignResult() {
    }

    /**
     * 添加签名参数
     * @param key   参与签名参数名称
     * @param value 参与签名参数值
     * @return {DefaultSignResult}
     */
    public DefaultSignResult addParameter(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1043, new Class[]{String.class, String.class}, DefaultSignResult.class);
        if (proxy.isSupported) {
            return (DefaultSignResult) proxy.result;
        }
        // An empty key is rejected, but an empty or null value silently drops the pair; e.g.
        // addParameter("q", "") adds nothing.
        if (StringUtils.isEmpty(key)) {
            throw new InvalidParameterException("Sign parameter key can not be null or empty.");
        }

        if (StringUtils.isNotEmpty(value)) {
            parameters.add(key + "=" + value);
        }

        return this;
    }

    public DefaultSignResult setSignedHeaders(String signedHeadersStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signedHeadersStr}, this, changeQuickRedirect, false, 1044, new Class[]{String.class}, DefaultSignResult.class);
        if (proxy.isSupported) {
            return (DefaultSignResult) proxy.result;
        }
        // No trimming is done, so "a, b" yields "a" and " b"; a null argument throws
        // NullPointerException from split.
        this.signedHeaders = signedHeadersStr.split(",");
        return this;
    }

    /**
     * 设置签名的签名值
     * @param keyLogs 签名执行器返回的数据 0: 表示是签名值
     * @return {DefaultSignResult}
     */
    public DefaultSignResult setSignature(String[] keyLogs) {
        this.keyLogs = keyLogs;
        // A null or empty array still replaces keyLogs but leaves any earlier signature unchanged.
        if (null != keyLogs && keyLogs.length > 0) {
            this.signature = keyLogs[0];
        }
        return this;
    }

    public DefaultSignResult setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getNonce() {
        return nonce;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String[] getSignedHeaders() {
        return signedHeaders;
    }

    public String getPrincipal() {
        return principal;
    }


    public String getSignature() {
        return signature;
    }

    @Override
    public String[] getKeyLogs() {
        return keyLogs;
    }

    /**
     * @return 待签名请求字符串
     */
    public String toSignString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1045, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (StringUtils.isEmpty("LJAPPVA")) {
            throw new InvalidParameterException("Algorithm can not be null or empty.");
        }

        if (StringUtils.isEmpty(accessKeyId)) {
            throw new InvalidParameterException("AccessKeyId can not be null or empty.");
        }

        // Written to the field rather than a local, so getNonce and getTimestamp afterwards match
        // the string that was signed.
        if (StringUtils.isEmpty(nonce)) {
            nonce = RandomStringUtils.randomAlphanumeric(32);
        }

        if (timestamp == null) {
            // Whole seconds, truncated: 1999 ms gives 1.
            timestamp = (new Date().getTime()) / 1000;
        }

        // Copied so the fixed fields added below never accumulate in parameters across repeated
        // calls.
        List<String> allParameters = new ArrayList<String>(parameters);
        allParameters.add("accessKeyId=" + accessKeyId);
        allParameters.add("nonce=" + nonce);
        allParameters.add("timestamp=" + timestamp);
        if (signedHeaders != null && signedHeaders.length > 0) {
            allParameters.add("signedHeaders=" + StringUtils.join(signedHeaders, ","));
        }
        if (StringUtils.isNotEmpty(principal)) {
            allParameters.add("principal=" + principal);
        }
        // Plain case-sensitive String order over whole entries. For example, "timestamp=5",
        // "nonce=x", "accessKeyId=k" join to "accessKeyId=k&nonce=x&timestamp=5".
        Collections.sort(allParameters);

        return StringUtils.join(allParameters.iterator(), "&");
    }

    /**
     * 签名
     * @param credential 身份凭证
     * @return {DefaultSignResult}
     */
    public SignResult sign(Credential credential) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{credential}, this, changeQuickRedirect, false, 1046, new Class[]{Credential.class}, SignResult.class);
        if (proxy.isSupported) {
            return (SignResult) proxy.result;
        }
        // Throws InvalidParameterException if the algorithm is unregistered, or
        // UnSupportedException if the signer cannot be constructed.
        Signer signer = SignerFactory.createSigner("LJAPPVA");

        // Order matters: the receiver call sets accessKeyId first, and Java evaluates
        // toSignString() before reading this.timestamp. So the id check passes, and the signer
        // receives the timestamp toSignString just filled in.
        this.setAccessKeyId(credential.getAccessKeyId())
                .setSignature(signer.sign(toSignString(), credential.getAccessKeyId(), this.timestamp));

        return this;
    }

    @Override
    public String getAlgorithm() {
        return "LJAPPVA";
    }

}
