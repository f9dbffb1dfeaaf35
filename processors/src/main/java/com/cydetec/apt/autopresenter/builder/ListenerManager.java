/*
 * Generates, for one request method, a public static nested callback interface in the presenter
 * class, plus a protected field of that interface type and a public setter for it. The interface
 * has success(data), typed to the method's return type, and fail(entity). addListener drives the
 * work and relies on buildListener, which assembles the interface from the two abstract method
 * builders. Each method first consults PatchProxy.proxy with changeQuickRedirect and returns its
 * result when it reports isSupported.
 */
package com.cydetec.apt.autopresenter.builder;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.Util;
import com.cydetec.apt.autopresenter.util.ApiPathFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;

public class ListenerManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addListener(ExecutableElement executableElement, TypeSpec.Builder classBuilder, AutoPresenter autoPresenter) {
        if (PatchProxy.proxy(new Object[]{executableElement, classBuilder, autoPresenter}, null, changeQuickRedirect, true, 7660, new Class[]{ExecutableElement.class, TypeSpec.Builder.class, AutoPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        String presenterPackageName = autoPresenter.packageName();

        TypeSpec.Builder listenerBuilder = buildListener(executableElement);
        // Code emitted by CacheBuilder reads this field as "listener_" plus the element's simple
        // name, so ApiPathFinder.getSimpleName must give the same text for those references to
        // compile.
        String filedName = "listener_" + ApiPathFinder.getSimpleName(executableElement);
        String listenerClassName = "Listener" + Util.getHumpExeName(executableElement);
        // The field type is named by a qualified string: package "com.a", name "Home" and
        // interface ListenerLoad give "com.a.AutoHome.ListenerLoad". So classBuilder must be class
        // Auto+name in packageName() for this to resolve to the nested interface added below.
        ClassName listenerType = ClassName.bestGuess(presenterPackageName + ".Auto" + autoPresenter.name() + "." + listenerClassName);
        classBuilder.addType(listenerBuilder.build());
        classBuilder.addField(listenerType, filedName, Modifier.PROTECTED);
        // The setter name is "set" followed by Util.getHumpExeNameByStr applied to the field name.
        // Its parameter shadows the field, hence the emitted "this." assignment.
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("set" + Util.getHumpExeNameByStr(filedName)).addModifiers(Modifier.PUBLIC).returns(ClassName.VOID);
        methodBuilder.addParameter(listenerType, filedName);
        methodBuilder.addCode(String.format("this.%s = %s;\n", filedName, filedName));
        classBuilder.addMethod(methodBuilder.build());
    }


    public static TypeSpec.Builder buildListener(ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement}, null, changeQuickRedirect, true, 7661, new Class[]{ExecutableElement.class}, TypeSpec.Builder.class);
        if (result.isSupported) {
            return (TypeSpec.Builder) result.result;
        }

        // The interface name comes from the same Util.getHumpExeName call that addListener uses
        // for the field type, which keeps the two in step.
        TypeSpec.Builder classBuilder = TypeSpec.interfaceBuilder("Listener" + Util.getHumpExeName(executableElement))
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        MethodSpec.Builder methodBuilderSuccess = successMethodBuild(executableElement);
        classBuilder.addMethod(methodBuilderSuccess.build());

        MethodSpec.Builder methodBuilderFaild = failedMethodBuild(executableElement);
        classBuilder.addMethod(methodBuilderFaild.build());

        return classBuilder;
    }

    private static MethodSpec.Builder successMethodBuild(ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement}, null, changeQuickRedirect, true, 7662, new Class[]{ExecutableElement.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        TypeName returnClassName = Util.getReturnClassName(executableElement);
        // The data parameter has the same type as the cache field CacheBuilder generates, so a
        // cached value can be passed straight to success.
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("success")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(ClassName.VOID)
                .addParameter(returnClassName, "data");
        return methodBuilder;
    }

    private static MethodSpec.Builder failedMethodBuild(ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement}, null, changeQuickRedirect, true, 7663, new Class[]{ExecutableElement.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        // fail takes the class named here by a fixed qualified string, whatever the request method
        // returns.
        ClassName baseResultDataInfo = ClassName.bestGuess("com.ke.libcore.support.net.bean.base.BaseResultDataInfo");
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("fail")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(ClassName.VOID)
                .addParameter(baseResultDataInfo, "entity");
        return methodBuilder;
    }
}
