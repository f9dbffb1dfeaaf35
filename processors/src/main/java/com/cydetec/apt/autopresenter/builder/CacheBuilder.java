/*
 * Generates, with JavaPoet, the caching members of a generated presenter class for one non-void
 * request method. These are a field holding the last result, a boolean freshness flag, a private
 * method that writes a result to disk and one that reads it back. addCacheRelatedFeature adds the
 * members, while addSendNewCacheFlag, addSuccessCallbackCache and addLoadCache emit statements
 * into other generated methods that use them. Every member name comes from getCacheFiledName, so
 * the emitted statements match the members only because each path passes it the same element.
 * Every method first hands its arguments to PatchProxy.proxy with changeQuickRedirect; when the
 * result reports isSupported, it returns that result instead of running its own body.
 */
package com.cydetec.apt.autopresenter.builder;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.List;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;

/**
 * Description: 处理作为数据缓存的部分
 */

public class CacheBuilder {
    /**
     * Static hook consulted by every method through PatchProxy.proxy; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adds the four cache members for one request method and returns the cache field name, e.g.
     * "cache_load" for a parameterless method load. Void methods get no members and the caller
     * receives null.
     */
    public static String addCacheRelatedFeature(ExecutableElement executableElement, TypeSpec.Builder builder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement, builder}, null, changeQuickRedirect, true, 7651, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A void method has no result to cache, so nothing is added.
        if (Util.isVoidMethod(executableElement)) {
            return null;
        }
        //一 .字段
        //1.成员变量缓存;
        String cacheFieldName = addCacheFiled(executableElement, builder);
        //2.新数据标示;
        addIsNewCacheFlag(executableElement, builder);
        // 二.方法
        //3.缓存到本地;
        addSaveToDiskMethod(executableElement, builder);
        //4.缓存数据加载;
        addLoadFromDisk(executableElement, builder);
        return cacheFieldName;
    }

    /**
     * 1.外部调用方法，储存新的数据标示;
     */
    public static void addSendNewCacheFlag(ExecutableElement executableElement, MethodSpec.Builder methodBuilder) {
        if (PatchProxy.proxy(new Object[]{executableElement, methodBuilder}, null, changeQuickRedirect, true, 7652, new Class[]{ExecutableElement.class, MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Util.isVoidMethod(executableElement)) {
            return;
        }
        // Emits "isNew_cache_… = false;" into the caller's method, which lets values read by
        // loadFromDisk_ fill the cache field again after a network success had closed it.
        String isNewFiledName = "isNew_" + getCacheFiledName(executableElement);
        methodBuilder.addCode(String.format("%s = false;\n", isNewFiledName));
    }

    /**
     * 添加请求成功后缓存到本地、标注数据新生成;
     */
    public static void addSuccessCallbackCache(ExecutableElement executableElement, MethodSpec.Builder success) {
        if (PatchProxy.proxy(new Object[]{executableElement, success}, null, changeQuickRedirect, true, 7653, new Class[]{ExecutableElement.class, MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Util.isVoidMethod(executableElement)) {
            return;
        }
        // The emitted statements assume the target method has entity (with a data member) and call
        // in scope. The network result replaces the in-memory cache, the flag is set true so a
        // pending disk read cannot overwrite it, and then the result is written to disk under the
        // key for call.
        String cacheFiledName = getCacheFiledName(executableElement);
        String isNewFiledName = "isNew_" + getCacheFiledName(executableElement);
        String saveToDiskMethodName = "saveToDisk_" + getCacheFiledName(executableElement);
        success.addCode(String.format("\t\t%s = entity.data;\n", cacheFiledName));
        success.addCode(String.format("\t\t%s = true;\n", isNewFiledName));
        success.addCode(String.format("\t\t%s(call, entity.data);\n", saveToDiskMethodName));
    }

    /**
     * 成功数据加载后，首数据生成，之后是读取缓存数据;
     */
    public static void addLoadCache(ExecutableElement executableElement, MethodSpec.Builder methodBuilder, AutoPresenter autoApi) {
        if (PatchProxy.proxy(new Object[]{executableElement, methodBuilder, autoApi}, null, changeQuickRedirect, true, 7654, new Class[]{ExecutableElement.class, MethodSpec.Builder.class, AutoPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Util.isVoidMethod(executableElement)) {
            return;
        }
        // Emitted branch: with both cached data and a listener present, the listener is served
        // from memory and hideLoading() runs when isDataReady() is true; otherwise a disk read
        // starts. isDataReady, hideLoading and call are used unqualified, so the generated class
        // must provide them.
        String cacheFiledName = getCacheFiledName(executableElement);
        String listenerFiledName = Util.build2Str("listener_", executableElement.getSimpleName().toString());
        String loadFromDiskFiledName = "loadFromDisk_" + getCacheFiledName(executableElement);
        // 1.缓存数据存在回调;
        methodBuilder.addCode(String.format("if (%s != null && %s != null) {\n", cacheFiledName, listenerFiledName));
        methodBuilder.addCode(String.format("\t%s.%s(%s);\n", listenerFiledName, "success", cacheFiledName));
        methodBuilder.addCode("\tif(isDataReady()){");
        methodBuilder.addCode("\t\thideLoading();\n");
        methodBuilder.addCode("\t}");
        methodBuilder.addCode("} else {\n");
        // 2.读取本地缓存
        methodBuilder.addCode(String.format("\t%s($T.getRequestCacheKey(call));\n", loadFromDiskFiledName), Config.ClassName_LinkCallHelper);
        methodBuilder.addCode("}\n");
    }

    /**
     * 加载本地数据，为防止新数据回调后再回调到页面，刷新时的 isNew_ 标记;
     */
    private static void addLoadFromDisk(ExecutableElement executableElement, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{executableElement, builder}, null, changeQuickRedirect, true, 7655, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The generated loadFromDisk_(key) reads the object stored under key on an io scheduler
        // and delivers it on the Android main thread.
        String loadFromDiskFiledName = "loadFromDisk_" + getCacheFiledName(executableElement);
        String isNewFiledName = "isNew_" + getCacheFiledName(executableElement);
        String cacheFiledName = getCacheFiledName(executableElement);
        String listenerFiledName = Util.build2Str("listener_", executableElement.getSimpleName().toString());

        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder(loadFromDiskFiledName)
                .addModifiers(Modifier.PRIVATE)
                .returns(ClassName.VOID);
        methodBuilder.addParameter(Config.ClassName_String, "key", Modifier.FINAL);
        TypeName returnClass = Util.getReturnClassName(executableElement);

        methodBuilder.addCode("$T<$T> observable =\n", Config.ClassName_Observable, returnClass);
        methodBuilder.addCode("\t$T.create(new Observable.OnSubscribe<$T>() {\n", Config.ClassName_Observable, returnClass);
        methodBuilder.addCode("\t\t@Override\n");
        methodBuilder.addCode("\t\tpublic void call($T<? super $T> subscriber) {\n", Config.ClassName_Subscriber, returnClass);
        // When ComRedisHelper.getComSubject() is null the emitted subscriber returns without
        // onNext or onCompleted, so no callback fires and the page keeps what it shows.
        methodBuilder.addCode("\t\t\tif (null == $T.getComSubject()) {\n", Config.ClassName_ComRedisHelper);
        methodBuilder.addCode("\t\t\t\treturn;\n");
        methodBuilder.addCode("\t\t\t}\n");
        // The stored object is read back as the request method's return type, passed to
        // getObjByDisk as a class literal.
        methodBuilder.addCode("\t\t\tsubscriber.onNext($T.getComSubject().getObjByDisk(key,$T.class));\n", Config.ClassName_ComRedisHelper, returnClass);
        methodBuilder.addCode("\t\t\tsubscriber.onCompleted();\n");
        methodBuilder.addCode("\t\t}\n");
        methodBuilder.addCode("\t});\n");

        methodBuilder.addCode("observable.subscribeOn($T.io()).observeOn($T.mainThread())\n", Config.ClassName_Schedulers, Config.ClassName_AndroidSchedulers);
        methodBuilder.addCode("\t.subscribe(new $T<$T>() {\n", Config.ClassName_Observer, returnClass);
        methodBuilder.addCode("\t\t@Override\n");
        methodBuilder.addCode("\t\tpublic void onCompleted() {}\n");
        methodBuilder.addCode("\t\t@Override\n");
        // Errors from the read reach only this empty onError, so a failed disk read produces no
        // callback.
        methodBuilder.addCode("\t\tpublic void onError(Throwable e) {}\n");
        methodBuilder.addCode("\t\t@Override\n");
        methodBuilder.addCode("\t\tpublic void onNext($T data) {\n", returnClass);
        methodBuilder.addCode("\t\tif (data != null) {\n");
        // A null result is ignored, and a non-null one is applied only while isNew_ is false, so a
        // disk copy arriving after a network success is dropped. When applied, the cache field is
        // updated even without a listener; hideLoading and success run only if a listener is set.
        methodBuilder.addCode(String.format("\t\t\tif (!%s) {\n", isNewFiledName));
        methodBuilder.addCode(String.format("\t\t\t\t%s = data;\n", cacheFiledName));
        methodBuilder.addCode(String.format("\t\t\t\tif (%s != null) {\n", listenerFiledName));
        methodBuilder.addCode("\t\t\t\t\thideLoading();\n");
        methodBuilder.addCode(String.format("\t\t\t\t\t%s.%s(%s);\n", listenerFiledName, "success", cacheFiledName));
        methodBuilder.addCode("\t\t\t\t}\n");
        methodBuilder.addCode("\t\t\t}\n");
        methodBuilder.addCode("\t\t}\n");
        methodBuilder.addCode("\t}\n");
        methodBuilder.addCode("});");
        builder.addMethod(methodBuilder.build());
    }

    /**
     * 保存数据到本地
     */
    private static void addSaveToDiskMethod(ExecutableElement executableElement, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{executableElement, builder}, null, changeQuickRedirect, true, 7656, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The generated saveToDisk_(call, data) does nothing when either argument is null.
        // Otherwise it stores data under LinkCallHelper.getRequestCacheKey(call) on an io
        // scheduler and returns before the write finishes.
        String saveToDiskFiledName = "saveToDisk_" + getCacheFiledName(executableElement);
        TypeName returnClass = Util.getReturnClassName(executableElement);
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder(saveToDiskFiledName)
                .addModifiers(Modifier.PRIVATE)
                .returns(ClassName.VOID);
        methodBuilder.addParameter(Config.ClassName_LinkCall, "call", Modifier.FINAL);
        methodBuilder.addParameter(returnClass, "data", Modifier.FINAL);
        methodBuilder.addCode("\nif (call != null && data != null) {\n");
        methodBuilder.addCode("\t$T<Void> observable = $T.create(new Observable.OnSubscribe<Void>() {\n", Config.ClassName_Observable, Config.ClassName_Observable);
        methodBuilder.addCode("\t\t@Override\n");
        methodBuilder.addCode("\t\tpublic void call($T<? super Void> subscriber) {\n", Config.ClassName_Subscriber);
        // As in the read path, a null ComRedisHelper.getComSubject() ends the subscriber without
        // completing, and the write is skipped.
        methodBuilder.addCode("\t\t\t if (null == ComRedisHelper.getComSubject()) {\n");
        methodBuilder.addCode("\t\t\t\treturn;\n");
        methodBuilder.addCode("\t\t\t}\n");
        methodBuilder.addCode("\t\t\t$T.getComSubject().putObj(LinkCallHelper.getRequestCacheKey(call), data);\n", Config.ClassName_ComRedisHelper);
        methodBuilder.addCode("\t\t\tsubscriber.onCompleted();\n");
        methodBuilder.addCode("\t\t}\n");
        methodBuilder.addCode("\t});\n");

        // All observer callbacks are empty, so the caller learns of neither success nor failure of
        // the write.
        methodBuilder.addCode("observable.subscribeOn($T.io()).observeOn($T.mainThread())\n", Config.ClassName_Schedulers, Config.ClassName_AndroidSchedulers);
        methodBuilder.addCode("\t.subscribe(new $T<Void>() {\n", Config.ClassName_Observer);
        methodBuilder.addCode("\t\t@Override\n");
        methodBuilder.addCode("\t\tpublic void onCompleted() {}\n");
        methodBuilder.addCode("\t\t@Override\n");
        methodBuilder.addCode("\t\t public void onError(Throwable e) {}\n");
        methodBuilder.addCode("\t\t@Override");
        methodBuilder.addCode("\t\t public void onNext(Void aVoid) {}\n");
        methodBuilder.addCode("\t});");
        methodBuilder.addCode("}");

        builder.addMethod(methodBuilder.build());
    }

    /**
     * 本地数据过滤标志字段
     */
    private static void addIsNewCacheFlag(ExecutableElement executableElement, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{executableElement, builder}, null, changeQuickRedirect, true, 7657, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts false so disk reads may fill the cache until the first network success sets it to
        // true.
        String filedName = "isNew_" + getCacheFiledName(executableElement);
        builder.addField(FieldSpec.builder(TypeName.BOOLEAN, filedName, Modifier.PRIVATE)
                .initializer("false")
                .build());
    }

    /**
     * 添加请求数据缓存的成员变量;
     */
    private static String addCacheFiled(ExecutableElement executableElement, TypeSpec.Builder typeBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement, typeBuilder}, null, changeQuickRedirect, true, 7658, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The field has the request method's return type and no initializer, so it stays null
        // until a disk read or network success assigns it. The null check emitted by addLoadCache
        // relies on this.
        TypeName returnClass = Util.getReturnClassName(executableElement);
        String cacheFieldName = getCacheFiledName(executableElement);
        typeBuilder.addField(FieldSpec.builder(returnClass, cacheFieldName, Modifier.PRIVATE).build());
        return cacheFieldName;
    }

    /**
     * Builds the name shared by every cache member: "cache_", then the method's simple name, then
     * one "_"-prefixed segment per parameter taken from Util.getType with dots turned into
     * underscores. If Util.getType yields "java.lang.String" for the sole parameter of load, the
     * result is "cache_load_java_lang_String", and with no parameters it is "cache_load".
     * Overloads with different parameter types therefore get distinct members.
     */
    private static String getCacheFiledName(ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement}, null, changeQuickRedirect, true, 7659, new Class[]{ExecutableElement.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder args = new StringBuilder();
        List<? extends VariableElement> parameters = executableElement.getParameters();
        // With no parameters args stays empty, so only the prefix and method name remain.
        if (parameters != null && parameters.size() > 0) {
            for (int i = 0; i < parameters.size(); i++) {
                args.append("_").append(Util.getType(parameters.get(i)).replace(".", "_"));
            }
        }
        return "cache_" + executableElement.getSimpleName().toString() + args;
    }
}
