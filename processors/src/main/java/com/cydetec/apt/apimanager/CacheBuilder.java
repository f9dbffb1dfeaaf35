/*
 * Generates a cache for each non-void API method in the produced class: a nullable cache field, an
 * isNew flag, private loadFromDisk and saveToDisk methods, and snippets that the request code
 * calls. Every generated name is derived from getCacheFiledName, so the field, flag and methods
 * refer to each other only by matching strings. At run time the request snippet clears isNew. A
 * success snippet stores the response in memory, sets isNew and writes it to disk. The load
 * snippet serves memory first and otherwise reads disk on an io thread, applying the disk value
 * only while isNew is still false.
 */
package com.cydetec.apt.apimanager;

import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.cydetec.apt.apimanager.bean.ExecutableBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.List;

import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;

/**
 * Cache相关方法的生成
 * Cache内容：缓存接口返回的数据
 * 包括：
 * 1、定义需要Cache的数据
 * 2、定义判断当前Cache的内容是否是刚请求的结果
 * 3、请求成功后把请求结果保存到磁盘
 * 具体添加步骤为：
 * 1. 添加Cache属性 在TypeSpec.Builder里添加Cache的属性
 * 2. 添加读取以及存储Cache的方法 在TypeSpec.Builder里添加读取以及存储Cache的方法
 * 3. 添加在其他时候调用2中生成方法的地方 在MethodSpec.Builder里添加调用
 */
public class CacheBuilder {
    /**
     * Static redirect target shared by every PatchProxy.proxy call in this class; each method
     * returns early when the proxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 添加Cache需要的属性以及方法
     */
    public static void addCacheRelatedFeature(ExecutableBean exeBean, TypeSpec.Builder typeBuilder) {
        if (PatchProxy.proxy(new Object[]{exeBean, typeBuilder}, null, changeQuickRedirect, true, 7632, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Void methods get no cache members, since there is no return type to store; the call-site
        // snippets below also return early for them.
        if (Util.isVoidMethod(exeBean.exeElement)) {
            return;
        }
        // Only members are added here; the snippets below refer to them by name, so both must take
        // their names from the same getCacheFiledName result or the generated class will not
        // compile.
        addCacheFiled(exeBean, typeBuilder);
        addIsNewCacheFlag(exeBean, typeBuilder);
        addSaveToDiskMethod(exeBean, typeBuilder);
        addLoadFromDisk(exeBean, typeBuilder);
    }

    /**
     * 在请求开始前把isNew标志置为false
     */
    public static void addSendNewCacheFlag(ExecutableBean exeBean, MethodSpec.Builder methodBuilder) {
        if (PatchProxy.proxy(new Object[]{exeBean, methodBuilder}, null, changeQuickRedirect, true, 7633, new Class[]{ExecutableBean.class, MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!exeBean.apiManager.needCache() || Util.isVoidMethod(exeBean.exeElement)) {
            return;
        }
        // Emitted before the request: with the flag false, a later disk read may fill the cache
        // and notify the listener, until a success snippet sets it true and stops disk results
        // from replacing the network data.
        String isNewFlag = "isNew_" + getCacheFiledName(exeBean);
        methodBuilder.addCode(String.format("%s = false;\n", isNewFlag));
    }

    /**
     * 请求成功后更新内存缓存、isNew标志，并把结果写入磁盘
     */
    public static void addSuccessCallbackCache(ExecutableBean exeBean, MethodSpec.Builder midMethodBuilder) {
        if (PatchProxy.proxy(new Object[]{exeBean, midMethodBuilder}, null, changeQuickRedirect, true, 7634, new Class[]{ExecutableBean.class, MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!exeBean.apiManager.needCache() || Util.isVoidMethod(exeBean.exeElement)) {
            return;
        }
        String cacheFiled = getCacheFiledName(exeBean);
        String isNewField = "isNew_" + getCacheFiledName(exeBean);
        String saveMethod = "saveToDisk_" + getCacheFiledName(exeBean);
        // The emitted lines expect locals named entity and call in the surrounding success
        // callback. The memory cache and flag are set before the disk write, so a disk read
        // finishing afterwards sees isNew true and is ignored.
        midMethodBuilder.addCode(String.format("\t\t%s = entity.data;\n", cacheFiled))
                .addCode(String.format("\t\t%s = true;\n", isNewField))
                .addCode(String.format("\t\t%s(call, entity.data);\n", saveMethod));
    }

    /**
     * Emits the cache read at the call site. A non-null memory cache with a listener is delivered
     * at once and the loading view hidden. Otherwise, including when the listener is null, the
     * disk is read with LinkCallHelper.getRequestCacheKey(call), the same key saveToDisk writes
     * under. The code expects call, mContext and the listener field to be in scope.
     */
    public static void addLoadCache(ExecutableBean exeBean, MethodSpec.Builder methodBuilder) {
        if (PatchProxy.proxy(new Object[]{exeBean, methodBuilder}, null, changeQuickRedirect, true, 7635, new Class[]{ExecutableBean.class, MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!exeBean.apiManager.needCache() || Util.isVoidMethod(exeBean.exeElement)) {
            return;
        }
        String cacheField = getCacheFiledName(exeBean);
        String listener = Util.build2Str("listener", Util.getHumpExeNameByStr(exeBean.exeElement.getSimpleName().toString()));
        String success = Util.build2Str("success", Util.getHumpExeNameByStr(exeBean.exeElement.getSimpleName().toString()));
        String readFromDiskMethod = "loadFromDisk_" + getCacheFiledName(exeBean);
        methodBuilder
                .addCode(String.format("if (%s != null && %s != null) {\n", cacheField, listener))
                .addCode("\tmContext.hideLoading();\n")
                .addCode(String.format("\t%s.%s(%s);\n", listener, success, cacheField))
                .addCode("} else {\n").addCode(String.format("\t%s($T.getRequestCacheKey(call));\n", readFromDiskMethod), Config.ClassName_LinkCallHelper)
                .addCode("}\n");
    }

    /**
     * 生成在io线程从磁盘读取缓存的方法；读取到数据且当前缓存不是刚请求的结果时，
     * 更新内存缓存并回调listener
     */
    private static void addLoadFromDisk(ExecutableBean bean, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{bean, builder}, null, changeQuickRedirect, true, 7636, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // These names match those emitted by addLoadCache and addSuccessCallbackCache; changing
        // one rule here breaks the generated references.
        String funName = "loadFromDisk_" + getCacheFiledName(bean);
        String isNewFiled = "isNew_" + getCacheFiledName(bean);
        String cacheFiled = getCacheFiledName(bean);
        String suc = Util.build2Str("success", Util.getHumpExeNameByStr(bean.exeElement.getSimpleName().toString()));
        String listener = Util.build2Str("listener", Util.getHumpExeNameByStr(bean.exeElement.getSimpleName().toString()));
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder(funName)
                .addModifiers(Modifier.PRIVATE)
                .returns(ClassName.VOID)
                .addParameter(Config.ClassName_String, "key", Modifier.FINAL);
        // The method's return type is used as the cache type, the observable element type and the
        // class passed to getObjByDisk.
        TypeName type = Util.getReturnClassName(bean.exeElement);
        // On the io scheduler the generated subscriber emits nothing and never completes when
        // getComSubject() is null; otherwise it emits the disk value, possibly null, and
        // completes. Results arrive on the main thread and errors are dropped. A non-null value
        // replaces the cache and reaches the listener only while isNew is false.
        methodBuilder.addCode("$T<$T> observable =\n", Config.ClassName_Observable, type)
                .addCode("\t$T.create(new Observable.OnSubscribe<$T>() {\n", Config.ClassName_Observable, type)
                .addCode("\t\t@Override\n")
                .addCode("\t\tpublic void call($T<? super $T> subscriber) {\n", Config.ClassName_Subscriber, type)
                .addCode("\t\t\tif (null == $T.getComSubject()) {\n", Config.ClassName_ComRedisHelper)
                .addCode("\t\t\t\treturn;\n")
                .addCode("\t\t\t}\n")
                .addCode("\t\t\tsubscriber.onNext($T.getComSubject().getObjByDisk(key,$T.class));\n", Config.ClassName_ComRedisHelper, type)
                .addCode("\t\t\tsubscriber.onCompleted();\n")
                .addCode("\t\t}\n")
                .addCode("\t});\n")
                .addCode("observable.subscribeOn($T.io()).observeOn($T.mainThread())\n", Config.ClassName_Schedulers, Config.ClassName_AndroidSchedulers)
                .addCode("\t.subscribe(new $T<$T>() {\n", Config.ClassName_Observer, type)
                .addCode("\t\t@Override\n")
                .addCode("\t\tpublic void onCompleted() {}\n")
                .addCode("\t\t@Override\n")
                .addCode("\t\tpublic void onError(Throwable e) {}\n")
                .addCode("\t\t@Override\n")
                .addCode("\t\tpublic void onNext($T data) {\n", type)
                .addCode("\t\tif (data != null) {\n")
                .addCode(String.format("\t\t\tif (!%s) {\n", isNewFiled))
                .addCode(String.format("\t\t\t\t%s = data;\n", cacheFiled))
                .addCode(String.format("\t\t\t\tif (%s != null) {\n", listener))
                .addCode("\t\t\t\t\tmContext.hideLoading();\n")
                .addCode(String.format("\t\t\t\t\t%s.%s(%s);\n", listener, suc, cacheFiled))
                .addCode("\t\t\t\t}\n")
                .addCode("\t\t\t}\n")
                .addCode("\t\t}\n")
                .addCode("\t}\n")
                .addCode("});");
        builder.addMethod(methodBuilder.build());
    }

    /**
     * Generates private saveToDisk_<field>(final call, final data), which does nothing when either
     * argument is null and otherwise stores data on the io scheduler under the request key of
     * call. Nothing is reported back: completion, errors and the empty onNext are all ignored.
     */
    private static void addSaveToDiskMethod(ExecutableBean bean, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{bean, builder}, null, changeQuickRedirect, true, 7637, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        String funName = "saveToDisk_" + getCacheFiledName(bean);
        TypeName type = Util.getReturnClassName(bean.exeElement);
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder(funName)
                .addModifiers(Modifier.PRIVATE).returns(ClassName.VOID);
        methodBuilder.addParameter(Config.ClassName_LinkCall, "call", Modifier.FINAL);
        methodBuilder.addParameter(type, "data", Modifier.FINAL);
        methodBuilder.addCode("\nif (call != null && data != null) {\n")
                .addCode("\t$T<Void> observable = $T.create(new Observable.OnSubscribe<Void>() {\n", Config.ClassName_Observable, Config.ClassName_Observable)
                .addCode("\t\t@Override\n")
                .addCode("\t\tpublic void call($T<? super Void> subscriber) {\n", Config.ClassName_Subscriber)
                .addCode("\t\t\t if (null == ComRedisHelper.getComSubject()) {\n")
                .addCode("\t\t\t\treturn;\n")
                .addCode("\t\t\t}\n")
                .addCode("\t\t\t$T.getComSubject().putObj(LinkCallHelper.getRequestCacheKey(call), data);\n", Config.ClassName_ComRedisHelper)
                .addCode("\t\t\tsubscriber.onCompleted();\n")
                .addCode("\t\t}\n")
                .addCode("\t});\n")
                .addCode("observable.subscribeOn($T.io()).observeOn($T.mainThread())\n", Config.ClassName_Schedulers, Config.ClassName_AndroidSchedulers)
                .addCode("\t.subscribe(new $T<Void>() {\n", Config.ClassName_Observer)
                .addCode("\t\t@Override\n")
                .addCode("\t\tpublic void onCompleted() {}\n")
                .addCode("\t\t@Override\n")
                .addCode("\t\t public void onError(Throwable e) {}\n")
                .addCode("\t\t@Override")
                .addCode("\t\t public void onNext(Void aVoid) {}\n")
                .addCode("\t});")
                .addCode("}");
        builder.addMethod(methodBuilder.build());
    }

    private static void addIsNewCacheFlag(ExecutableBean bean, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{bean, builder}, null, changeQuickRedirect, true, 7638, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        String isNewFiled = "isNew_" + getCacheFiledName(bean);
        // Starts false so disk reads can fill the cache before the first successful request.
        FieldSpec.Builder fieldBuilder = FieldSpec.builder(TypeName.BOOLEAN, isNewFiled, Modifier.PRIVATE).initializer("false");
        builder.addField(fieldBuilder.build());
    }

    private static void addCacheFiled(ExecutableBean bean, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{bean, builder}, null, changeQuickRedirect, true, 7639, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        TypeName fieldType = Util.getReturnClassName(bean.exeElement);
        // No initializer, so the generated field is null until a disk read or a successful request
        // sets it, which the null check in addLoadCache relies on.
        FieldSpec.Builder fieldBuilder = FieldSpec.builder(fieldType, getCacheFiledName(bean), Modifier.PRIVATE);
        builder.addField(fieldBuilder.build());
    }

    /**
     * 拼接字段规则为：cache_+方法名+参数（“_类型”）
     */
    private static String getCacheFiledName(ExecutableBean exeBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exeBean}, null, changeQuickRedirect, true, 7640, new Class[]{ExecutableBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder fieldNameBuilder = new StringBuilder();
        List<? extends VariableElement> parameters = exeBean.exeElement.getParameters();
        // A method without parameters gets just the prefix and its name, e.g. getUser gives
        // cache_getUser.
        if (parameters != null && parameters.size() > 0) {
            for (int i = 0; i < parameters.size(); i++) {
                fieldNameBuilder.append("_");
                // Dots in each parameter type string become underscores so a qualified type can be
                // part of a field name. If Util.getType returns java.lang.String for the one
                // parameter of getUser, the name is cache_getUser_java_lang_String. Including the
                // parameter types keeps overloaded methods apart.
                fieldNameBuilder.append(Util.getType(parameters.get(i)).replace(".", "_"));
            }
        }
        return "cache_" + exeBean.exeElement.getSimpleName().toString() + fieldNameBuilder;
    }
}
