/*
 * Generates and writes the source of a public class LifeListenerFragment, a subclass of
 * Config.ClassName_Fragment in package com.ke.libcore.base.lifecycle. The class keeps a list of
 * LifeListener objects and relays its own lifecycle callbacks to them. build creates one TypeSpec
 * builder, passes it through the private add* helpers, adds the final mLifeListenerList field
 * initialised to a new ArrayList, then hands the file to the Filer. Each generated lifecycle
 * override calls its super method first and then calls the matching onActivity* method on every
 * registered listener in insertion order. The method names used here must therefore match those
 * ListenerBuilder declares.
 */
package com.cydetec.apt.lifecycle;

import com.cydetec.apt.Config;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;

import javax.annotation.processing.ProcessingEnvironment;

import static javax.lang.model.element.Modifier.FINAL;
import static javax.lang.model.element.Modifier.PRIVATE;
import static javax.lang.model.element.Modifier.PUBLIC;

public class LifeCycleFragmentBuilder {

    public static void build(ProcessingEnvironment processingEnvironment){
        TypeSpec.Builder typeBuilder = TypeSpec.classBuilder("LifeListenerFragment").addModifiers(PUBLIC)
                .superclass(Config.ClassName_Fragment);

        // JavaPoet keeps methods in the order they are added, so this sequence is the order they
        // appear in the generated class.
        addActivityOnCreate(typeBuilder);

        addLifeListener(typeBuilder);
        removeLifeListener(typeBuilder);

        //生命周期
        addActivityOnStart(typeBuilder);
        addActivityOnStop(typeBuilder);
        addActivityOnResume(typeBuilder);
        addActivityOnPause(typeBuilder);
        addActivityOnDestroy(typeBuilder);

        //mLifeListenerList --> field
        typeBuilder.addField(FieldSpec.builder(ParameterizedTypeName.get(ClassName.get("java.util", "List"), Config.ClassName_LifeListener), "mLifeListenerList", PRIVATE, FINAL)
                .initializer("new $T()", Config.ClassName_ArrayList)
                .build());



        // Uses the same package literal as ListenerBuilder, so the fragment and the LifeListener
        // interface are generated side by side.
        JavaFile javaFile = JavaFile.builder("com.ke.libcore.base.lifecycle", typeBuilder.build()).build();

        // The Filer accepts each generated type only once per processing run. A second call to
        // build in the same run raises an IOException (FilerException), which is only printed
        // here, and the first file stays in place.
        try {
            javaFile.writeTo(processingEnvironment.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generated onCreate passes the Bundle it received to each listener's onActivityCreate, after
     * super.onCreate has run.
     */
    private static void addActivityOnCreate(TypeSpec.Builder builder){
        builder.addMethod(
                MethodSpec.methodBuilder("onCreate")
                        .addModifiers(PUBLIC)
                        .addAnnotation(Override.class)
                        .addParameter(Config.ClassName_Bundle, "savedInstanceState")
                        .returns(ClassName.VOID)
                        .addStatement("super.onCreate(savedInstanceState)")
                        .addCode("\nfor ($T item : mLifeListenerList) {\n", Config.ClassName_LifeListener)
                        .addCode("\titem.onActivityCreate(savedInstanceState);\n")
                        .addCode("}\n")
                        .build()
        );
    }

    /**
     * Generated addLifeListener ignores a null listener but does not check for duplicates, so a
     * listener added twice is called twice per callback.
     */
    private static void addLifeListener(TypeSpec.Builder builder){
        builder.addMethod(
                MethodSpec.methodBuilder("addLifeListener")
                        .addModifiers(PUBLIC)
                        .addParameter(Config.ClassName_LifeListener, "listener")
                        .returns(ClassName.VOID)
                        .addCode("\n if (mLifeListenerList != null && listener != null) {\n")
                        .addCode("\t mLifeListenerList.add(listener);\n")
                        .addCode("}\n")
                        .build()
        );
    }

    /**
     * Generated removeLifeListener finds the listener by identity and leaves the loop right after
     * removing it, because iterating further over the just-modified list would throw
     * ConcurrentModificationException. An unregistered listener leaves the list unchanged.
     */
    private static void removeLifeListener(TypeSpec.Builder builder){
        builder.addMethod(
                MethodSpec.methodBuilder("removeLifeListener")
                        .addModifiers(PUBLIC)
                        .addParameter(Config.ClassName_LifeListener, "listener")
                        .returns(ClassName.VOID)
                        .addCode("\n for ($T item : mLifeListenerList) { \n", Config.ClassName_LifeListener)
                        .addCode("\t if (item == listener) {\n")
                        .addCode("\t\t mLifeListenerList.remove(listener);\n")
                        .addCode("\t\t break;\n")
                        .addCode("\t}\n")
                        .addCode("}\n")
                        .build()
        );
    }

    /**
     * Each forwarding override from here on calls super before the listeners, so listeners always
     * see the fragment in its updated state.
     */
    private static void addActivityOnStart(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onStart")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .addStatement("super.onStart()")
                .addCode("\nfor ($T item : mLifeListenerList) {\n", Config.ClassName_LifeListener)
                .addCode("\titem.onActivityStart();\n")
                .addCode("}\n")
                .build());
    }

    private static void addActivityOnStop(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onStop")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .addStatement("super.onStop()")
                .addCode("\nfor ($T item : mLifeListenerList) {\n", Config.ClassName_LifeListener)
                .addCode("\titem.onActivityStop();\n")
                .addCode("}\n")
                .build());
    }

    private static void addActivityOnResume(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onResume")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .addStatement("super.onResume()")
                .addCode("\nfor ($T item : mLifeListenerList) {\n", Config.ClassName_LifeListener)
                .addCode("\titem.onActivityResume();\n")
                .addCode("}\n")
                .build());
    }

    private static void addActivityOnPause(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onPause")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .addStatement("super.onPause()")
                .addCode("\nfor ($T item : mLifeListenerList) {\n", Config.ClassName_LifeListener)
                .addCode("\titem.onActivityPause();\n")
                .addCode("}\n")
                .build());
    }

    /**
     * Generated onDestroy forwards to onActivityDestroy but leaves the listeners registered in the
     * list afterwards.
     */
    private static void addActivityOnDestroy(TypeSpec.Builder builder){
        builder.addMethod(MethodSpec.methodBuilder("onDestroy")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.VOID)
                .addStatement("super.onDestroy()")
                .addCode("\nfor ($T item : mLifeListenerList) {\n", Config.ClassName_LifeListener)
                .addCode("\titem.onActivityDestroy();\n")
                .addCode("}\n")
                .build());
    }

}
