/*
 * Generates one presenter class for each @AutoPresenter class that lists at least one server API,
 * and writes it as a Java source file. create first rebuilds the ApiPathFinder index from the
 * round. For each annotated class it then takes the class builder from MainBuilder and adds, in
 * order: wrap-bean extra methods, a link-call cache and assist code when there are several APIs, a
 * destroy method, optional lifecycle hooks, and finally the constructor from the shared
 * ConstructBuilderManager state. The helpers only append fields, methods or code to the builders
 * they receive, and each one returns early when PatchProxy reports the call supported.
 */
package com.cydetec.apt.autopresenter.builder;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.annotation.WrapBeanClass;
import com.cydetec.annotation.WrapBeanClassEnd;
import com.cydetec.annotation.WrapBeanClassSingle;
import com.cydetec.apt.Config;
import com.cydetec.apt.autopresenter.util.ApiPathFinder;
import com.cydetec.apt.autopresenter.util.ConstructBuilderManager;
import com.cydetec.apt.lifecycle.LifeCycleMethodBuilder;
import com.cydetec.apt.lifecycle.ListenerBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

public class BuilderManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void create(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment, ProcessingEnvironment processingEnv) {
        if (PatchProxy.proxy(new Object[]{set, roundEnvironment, processingEnv}, null, changeQuickRedirect, true, 7646, new Class[]{Set.class, RoundEnvironment.class, ProcessingEnvironment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing before findApi limits the static index to this round's elements. Without it,
        // APIs from an earlier round would still be visible when resolving serverApis.
        ApiPathFinder.cleanAll();
        ApiPathFinder.findApi(roundEnvironment);
        for (Element element : roundEnvironment.getElementsAnnotatedWith(AutoPresenter.class)) {
            // This is reset for every element because the constructorBuilder read below is a
            // static field of ConstructBuilderManager shared across the loop. If the reset were
            // dropped, one presenter's constructor code could leak into the next.
            ConstructBuilderManager.cleanAll();
            // Only classes are handled. An annotated interface, method or other kind is skipped
            // without any message.
            if (element.getKind() == ElementKind.CLASS) {
                TypeElement typeElement = (TypeElement) element;
                AutoPresenter anno = element.getAnnotation(AutoPresenter.class);
                String[] serverApis = anno.serverApis();
                // An empty serverApis array skips the class silently and no file is written.
                if (serverApis != null && serverApis.length > 0) {
                    TypeSpec.Builder mBuilder = MainBuilder.build(anno, processingEnv);
                    // Null when serverApis[0] names no method of a @ServerApi type of this round.
                    if (mBuilder == null) {
                        processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                                "serverApis[0] " + serverApis[0] + " is no method of a @ServerApi type", element);
                        // Nothing is generated for this class, but later presenters in the round
                        // are still processed.
                        continue;
                    }
                    // Adds the delegating extra methods for @WrapBeanClass found on this class or
                    // its direct nested classes.
                    extra(typeElement, anno, mBuilder);
                    // 多个api时生成LinkCall
                    boolean isLinkCall = false;
                    // Example: serverApis {"a","b"} has length 2, so isLinkCall becomes true and
                    // the mCallCache field and assist code are added. {"a"} leaves both out and
                    // passes false to addDestroyMethod.
                    if (serverApis.length > 1) {
                        isLinkCall = true;
                        addLinkCacheMap(mBuilder);
                        AssistBuilder.build(anno, processingEnv, mBuilder);
                    }
                    //构造函数
                    MethodSpec.Builder constructorBuilder = ConstructBuilderManager.constructorBuilder;
                    //autoLifeCycle
                    LifeCycleMethodBuilder.addDestroyMethod(mBuilder, isLinkCall);
                    // With autoLifeCycle, the constructor gets code that attaches this presenter
                    // to a tagged lifecycle fragment, and the class gets the listener method and
                    // the six activity callback methods.
                    if (anno.autoLifeCycle()) {
                        // This static flag ends up true once any presenter in the run has
                        // autoLifeCycle. Nothing in this method resets it.
                        if (!ListenerBuilder.hasAddLifeCycle) {
                            ListenerBuilder.hasAddLifeCycle = true;
                        }
                        LifeCycleMethodBuilder.addLifeCycleListener(mBuilder);
                        // REFRESH presenters use the contentView-based registration, which checks
                        // the context type first. NET and every other type use the variant that
                        // reads an activity variable directly.
                        if (anno.presenterType() == AutoPresenter.PresenterType.REFRESH) {
                            registerLifeCycleListenerByView(constructorBuilder);
                        } else {
                            registerLifeCycleListenerByContext(constructorBuilder);
                        }
                        LifeCycleMethodBuilder.addActivityOnCreate(mBuilder);
                        LifeCycleMethodBuilder.addActivityOnStart(mBuilder);
                        LifeCycleMethodBuilder.addActivityOnResume(mBuilder);
                        LifeCycleMethodBuilder.addActivityOnPause(mBuilder);
                        LifeCycleMethodBuilder.addActivityOnStop(mBuilder);
                        LifeCycleMethodBuilder.addActivityOnDestroy(mBuilder);
                    }
                    // The constructor is built last so the registration code appended above lands
                    // at its end. Building it earlier would drop that code.
                    mBuilder.addMethod(constructorBuilder.build());
                    // The file is written to the annotation's packageName, which need not match
                    // the package of the annotated class.
                    JavaFile javaFile = JavaFile.builder(anno.packageName(), mBuilder.build()).build();
                    try {
                        // The Filer throws if the same type name is created twice in one run, for
                        // example from two presenters sharing a package and name. The exception is
                        // reported as an error and the loop moves on to the next element.
                        javaFile.writeTo(processingEnv.getFiler());
                    } catch (IOException e) {
                        processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                                "Could not write presenter: " + e.getMessage(), element);
                    }
                }
            }
        }
    }

    /**
     * 仅当contentView的context是AppCompatActivity时，才注册LifeCycleFragment的生命周期监听
     */
    public static void registerLifeCycleListenerByView(MethodSpec.Builder getBuilder) {
        if (PatchProxy.proxy(new Object[]{getBuilder}, null, changeQuickRedirect, true, 7647, new Class[]{MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The emitted code reads contentView, so the constructor must already declare a variable
        // of that name. String.format fills only %s with the tag, while the $T placeholders pass
        // through for JavaPoet to fill from the Object array, in order. A fragment already added
        // under lifeCycleFragmentTag is reused; a new one is created only when the lookup returns
        // null, and this presenter is then added as a listener.
        getBuilder.addCode("\nif (contentView.getContext() instanceof $T) {\n", new Object[]{Config.ClassName_AppCompatActivity})
                .addCode("\t$T activity = ($T) contentView.getContext();\n", new Object[]{Config.ClassName_AppCompatActivity, Config.ClassName_AppCompatActivity})
                .addCode(String.format("\t$T fragment =\n\t($T) activity.getSupportFragmentManager().findFragmentByTag(\"%s\");\n", new Object[]{"lifeCycleFragmentTag"}), new Object[]{Config.ClassName_LifeCycleFragment, Config.ClassName_LifeCycleFragment})
                .addCode("\tif (fragment == null) {\n", new Object[0])
                .addCode("\t\tfragment = new $T();\n", new Object[]{Config.ClassName_LifeCycleFragment})
                .addCode("\t\tactivity.getSupportFragmentManager()\n", new Object[0])
                .addCode("\t\t\t.beginTransaction()\n", new Object[0])
                .addCode(String.format("\t\t\t.add(fragment, \"%s\")\n", new Object[]{"lifeCycleFragmentTag"}), new Object[0])
                .addCode("\t\t\t.commitAllowingStateLoss();\n", new Object[0])
                .addCode("\t\t\n", new Object[0])
                .addCode("\t}\n", new Object[0])
                .addCode("\tfragment.addLifeListener(this);\n", new Object[0])
                .addCode("}\n", new Object[0]);
    }

    /**
     * Emits the same registration as registerLifeCycleListenerByView but without the instanceof
     * guard or its braces. The emitted code uses a variable named activity, which must already be
     * declared in the constructor being built.
     */
    public static void registerLifeCycleListenerByContext(MethodSpec.Builder getBuilder) {
        if (PatchProxy.proxy(new Object[]{getBuilder}, null, changeQuickRedirect, true, 7648, new Class[]{MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        getBuilder.addCode(String.format("\t$T fragment =\n\t($T) activity.getSupportFragmentManager().findFragmentByTag(\"%s\");\n", new Object[]{"lifeCycleFragmentTag"}), new Object[]{Config.ClassName_LifeCycleFragment, Config.ClassName_LifeCycleFragment})
                .addCode("\tif (fragment == null) {\n", new Object[0])
                .addCode("\t\tfragment = new $T();\n", new Object[]{Config.ClassName_LifeCycleFragment})
                .addCode("\t\tactivity.getSupportFragmentManager()\n", new Object[0])
                .addCode("\t\t\t.beginTransaction()\n", new Object[0])
                .addCode(String.format("\t\t\t.add(fragment, \"%s\")\n", new Object[]{"lifeCycleFragmentTag"}), new Object[0])
                .addCode("\t\t\t.commitAllowingStateLoss();\n", new Object[0])
                .addCode("\t\t\n", new Object[0])
                .addCode("\t}\n", new Object[0])
                .addCode("\tfragment.addLifeListener(this);\n", new Object[0]);
    }

    /**
     * Adds a public java.util.Map field named mCallCache, with key and value types taken from
     * Config's String and LinkCall class names. It is initialised as the Config.ClassName_HashMap
     * type with initial capacity 3. It is called only when there are two or more server APIs.
     */
    private static void addLinkCacheMap(TypeSpec.Builder mBuilder) {
        if (PatchProxy.proxy(new Object[]{mBuilder}, null, changeQuickRedirect, true, 7649, new Class[]{TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        mBuilder.addField(FieldSpec.builder(ParameterizedTypeName.get(ClassName.get("java.util", "Map", new String[0]), Config.ClassName_String, Config.ClassName_LinkCall), "mCallCache", Modifier.PUBLIC).initializer("new $T(3)", new Object[]{Config.ClassName_HashMap}).build());
    }

    private static void extra(TypeElement typeElement, AutoPresenter anno, TypeSpec.Builder mBuilder) {
        if (PatchProxy.proxy(new Object[]{typeElement, anno, mBuilder}, null, changeQuickRedirect, true, 7650, new Class[]{TypeElement.class, AutoPresenter.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeElement.getAnnotation(WrapBeanClass.class) != null) {
            WrapBeanClass wrapAnno = typeElement.getAnnotation(WrapBeanClass.class);
            String inputName = typeElement.asType().toString();
            String packageName = wrapAnno.packageName();
            // bestGuess parses the type's string form, so "com.x.Outer.Inner" becomes Inner nested
            // in Outer in package com.x.
            ClassName inputType = ClassName.bestGuess(inputName);
            for (Element element : typeElement.getEnclosedElements()) {
                String funcName = "";
                if (element.getAnnotation(WrapBeanClassEnd.class) != null || element.getAnnotation(WrapBeanClassSingle.class) != null) {
                    if (element.getAnnotation(WrapBeanClassEnd.class) != null) {
                        funcName = element.getAnnotation(WrapBeanClassEnd.class).value();
                    } else if (element.getAnnotation(WrapBeanClassSingle.class) != null) {
                        funcName = element.getAnnotation(WrapBeanClassSingle.class).value();
                    }
                    // Example: value "user" with packageName "com.x" gives a method
                    // extra_user(input) that returns com.x.userWrapBean via
                    // userWrapBean.change(input).
                    String wrapName = funcName + "WrapBean";
                    ClassName returnType = ClassName.bestGuess(packageName + "." + wrapName);
                    mBuilder.addMethod(MethodSpec.methodBuilder("extra_" + funcName)
                            .addModifiers(Modifier.PUBLIC)
                            .returns(returnType)
                            .addParameter(inputType, "input")
                            .addStatement("return $T.change(input)", returnType).build());
                }
            }
        }
        for (Element element1 : typeElement.getEnclosedElements()) {
            // Only direct nested classes are scanned, so classes nested deeper are never reached.
            if (element1.getKind() == ElementKind.CLASS && element1.getAnnotation(WrapBeanClass.class) != null) {
                WrapBeanClass wrapAnno = element1.getAnnotation(WrapBeanClass.class);
                String inputType = element1.asType().toString();
                String packageName = wrapAnno.packageName();
                ClassName input = ClassName.bestGuess(inputType);
                for (Element element2 : element1.getEnclosedElements()) {
                    String funcName = "";
                    if (element2.getAnnotation(WrapBeanClassEnd.class) != null || element2.getAnnotation(WrapBeanClassSingle.class) != null) {
                        if (element2.getAnnotation(WrapBeanClassEnd.class) != null) {
                            funcName = element2.getAnnotation(WrapBeanClassEnd.class).value();
                        } else if (element2.getAnnotation(WrapBeanClassSingle.class) != null) {
                            funcName = element2.getAnnotation(WrapBeanClassSingle.class).value();
                        }
                        String wrapName = funcName + "WrapBean";
                        ClassName returnType = ClassName.bestGuess(packageName + "." + wrapName);
                        // Methods from nested classes have no underscore in their names. For value
                        // "user", this pass gives extrauser while the outer pass gives extra_user.
                        mBuilder.addMethod(MethodSpec.methodBuilder("extra" + funcName)
                                .addModifiers(Modifier.PUBLIC)
                                .returns(returnType)
                                .addParameter(input, "input")
                                .addStatement("return $T.change(input)", returnType).build());
                    }
                }
            }
        }
    }
}
