/*
 * Adds LifeListener support to a class that another builder is generating: the type is made to
 * implement Config.ClassName_LifeListener and receives overrides of its six onActivity* methods.
 * Five of these overrides have empty bodies. onActivityDestroy calls this.onDestroy(), which
 * addDestroyMethod generates, so both must be added to the same builder for the output to compile.
 * Each method only changes the TypeSpec.Builder it is given and writes no file.
 */
package com.cydetec.apt.lifecycle;

import com.cydetec.apt.Config;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import static javax.lang.model.element.Modifier.PUBLIC;

public class LifeCycleMethodBuilder {

    /**
     * implements LifeListener
     * @param builder
     */
    public static void addLifeCycleListener(TypeSpec.Builder builder){
        builder.addSuperinterface(Config.ClassName_LifeListener);
    }

    public static void addActivityOnCreate(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityCreate")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(Config.ClassName_Bundle, "savedInstanceState")
                .returns(ClassName.VOID)
                .build());
    }

    public static void addActivityOnStart(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityStart")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .build());
    }

    public static void addActivityOnResume(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityResume")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .build());
    }

    public static void addActivityOnPause(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityPause")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .build());
    }

    public static void addActivityOnStop(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityStop")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .build());
    }

    public static void addActivityOnDestroy(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityDestroy")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .addStatement("this.onDestroy()")
                .build());
    }

    /**
     * Generated onDestroy cancels mCall when it is present and not already cancelled. With
     * isAllData true, it also walks mCallCache and cancels every non-null, uncancelled entry. The
     * generated code uses mCall and mCallCache without declaring them, so the target class must
     * provide those fields.
     */
    public static void addDestroyMethod(TypeSpec.Builder builder, boolean isAllData){
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("onDestroy")
                .addModifiers(PUBLIC)
                .returns(ClassName.VOID);
        methodBuilder.addCode("if (mCall != null && !mCall.isCanceled()) {\n")
                .addCode("\t mCall.cancel();\n")
                .addCode("}\n");

        // 同时取消缓存中的所有请求
        if (isAllData) {
            // Map and LinkCall are written as plain text rather than as $T arguments, so JavaPoet
            // adds no imports for them; the generated file must be able to resolve them by other
            // means.
            methodBuilder.addCode("if (mCallCache != null && mCallCache.size() > 0) {\n")
                    .addCode("\t for (Map.Entry<String, LinkCall> entry : mCallCache.entrySet()) {\n")
                    .addCode("\t\tif (entry.getValue() != null && !entry.getValue().isCanceled()) {\n")
                    .addCode("\t\t\t entry.getValue().cancel();\n")
                    .addCode("\t\t}\n")
                    .addCode("\t}\n")
                    .addCode("}\n");
        }

        builder.addMethod(methodBuilder.build());
    }
}
