/*
 * Generates and writes the public interface LifeListener in package com.ke.libcore.base.lifecycle.
 * It declares six abstract void callbacks, one per activity lifecycle step; only onActivityCreate
 * takes a Bundle. These signatures are the contract the other lifecycle builders rely on:
 * LifeListenerFragment calls them and LifeCycleMethodBuilder overrides them with @Override. A name
 * or parameter changed here must be changed there as well.
 */
package com.cydetec.apt.lifecycle;

import com.cydetec.apt.Config;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;

import javax.annotation.processing.ProcessingEnvironment;

import static javax.lang.model.element.Modifier.ABSTRACT;
import static javax.lang.model.element.Modifier.PUBLIC;

public class ListenerBuilder {

    public static boolean hasAddLifeCycle = false;

    /**
     * Writing is attempted once per call. Any IOException from the Filer, including one from
     * writing the same type twice in a run, is only printed.
     */
    public static void build(ProcessingEnvironment processingEnvironment){
        TypeSpec.Builder typeBuilder = TypeSpec.interfaceBuilder("LifeListener").addModifiers(PUBLIC);

        addActivityOnCreate(typeBuilder);
        addActivityOnStart(typeBuilder);
        addActivityOnResume(typeBuilder);
        addActivityOnPause(typeBuilder);
        addActivityOnStop(typeBuilder);
        addActivityOnDestroy(typeBuilder);

        JavaFile javaFile = JavaFile.builder("com.ke.libcore.base.lifecycle", typeBuilder.build()).build();

        try {
            javaFile.writeTo(processingEnvironment.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void addActivityOnCreate(TypeSpec.Builder builder){
        // Its parameter type, Config.ClassName_Bundle, is the one the generated fragment passes on
        // from onCreate and the one LifeCycleMethodBuilder overrides with.
        builder.addMethod(MethodSpec.methodBuilder("onActivityCreate")
                .addModifiers(PUBLIC, ABSTRACT)
                .addParameter(Config.ClassName_Bundle, "savedInstanceState")
                .returns(ClassName.VOID)
                .build());
    }

    private static void addActivityOnStart(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityStart")
                .addModifiers(PUBLIC, ABSTRACT)
                .returns(ClassName.VOID)
                .build());
    }

    private static void addActivityOnResume(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityResume")
                .addModifiers(PUBLIC, ABSTRACT)
                .returns(ClassName.VOID)
                .build());
    }

    private static void addActivityOnPause(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityPause")
                .addModifiers(PUBLIC, ABSTRACT)
                .returns(ClassName.VOID)
                .build());
    }

    private static void addActivityOnStop(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityStop")
                .addModifiers(PUBLIC, ABSTRACT)
                .returns(ClassName.VOID)
                .build());
    }

    private static void addActivityOnDestroy(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onActivityDestroy")
                .addModifiers(PUBLIC, ABSTRACT)
                .returns(ClassName.VOID)
                .build());
    }
}
