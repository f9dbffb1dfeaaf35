/*
 * Registry mapping algorithm names to Signer classes, seeded in the static initializer with one
 * default entry. createSigner looks the name up and builds a fresh Signer through its public
 * no-argument constructor on each call, so no Signer instance is shared between calls.
 * Registration is synchronized and allowed only once per name, while lookups read the
 * ConcurrentHashMap without locking.
 */
package com.ke.infrastructure.app.signature;

import com.ke.infrastructure.app.signature.signer.JappvaSigner;
import com.ke.infrastructure.app.signature.exception.InvalidParameterException;
import com.ke.infrastructure.app.signature.exception.UnSupportedException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 创建 Signer 实例工厂类
 */
public class SignerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A ConcurrentHashMap lets createSigner read without taking the lock that register holds.
     */
    private static final Map<String, Class<? extends Signer>> signerRegistry = new ConcurrentHashMap<String, Class<? extends Signer>>();

    static {
        // 注册默认签名算法
        register("LJAPPVA", JappvaSigner.class);
    }

    /**
     * 注册签名执行器
     *
     * @param algorithm   算法
     * @param signerClass 执行器类对象
     */
    public synchronized static void register(String algorithm, Class<? extends Signer> signerClass) {
        if (PatchProxy.proxy(new Object[]{algorithm, signerClass}, null, changeQuickRedirect, true, 1040, new Class[]{String.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isEmpty(algorithm)) {
            throw new InvalidParameterException("Algorithm should be provided.");
        }

        if (null == signerClass) {
            throw new InvalidParameterException("Signer class should not be null");
        }

        // A duplicate name throws instead of replacing, so the default entry cannot be overridden;
        // containsKey followed by put is atomic only because the method is synchronized.
        if (signerRegistry.containsKey(algorithm)) {
            throw new InvalidParameterException(algorithm + " has been registered.");
        }

        signerRegistry.put(algorithm, signerClass);
    }

    /**
     * 根据算法生成对应签名执行器实例
     *
     * @param algorithm 算法
     * @return {Signer}
     */
    public static Signer createSigner(String algorithm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{algorithm}, null, changeQuickRedirect, true, 1041, new Class[]{String.class}, Signer.class);
        if (proxy.isSupported) {
            return (Signer) proxy.result;
        }
        if (StringUtils.isEmpty(algorithm)) {
            throw new InvalidParameterException("Algorithm should be provided.");
        }

        Class<? extends Signer> signerClass = signerRegistry.get(algorithm);
        if (null == signerClass) {
            throw new InvalidParameterException("Invalid algorithm " + algorithm);
        }

        try {
            // getConstructor needs a public no-argument constructor; any reflective failure,
            // including an exception thrown by that constructor, is rethrown as
            // UnSupportedException with the cause attached.
            Constructor<?> constructor = signerClass.getConstructor();
            return (Signer) constructor.newInstance();
        } catch (Exception throwable) {
            throw new UnSupportedException("Create signer instance failed.", throwable);
        }
    }
}
