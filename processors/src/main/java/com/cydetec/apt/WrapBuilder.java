/*
 * Writes, for one queued bean, a public abstract wrapper class in the bean's package plus .wrap.
 * The wrapper extends a generic adapter base whose type arguments are the bean and a view holder.
 * A static getItemType returns the bean's queue index, so wrapper and bean report the same item
 * type.
 */
package com.cydetec.apt;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Modifier;
import javax.tools.Diagnostic;

public class WrapBuilder {
    /**
     * With className UserWrapBean, of length 12, substring(0, 4) leaves User and the class becomes
     * AbstractUserWrapper; every name must end in WrapBean, which the processor always appends.
     */
    public static void build(TyeBuilder builder, ProcessingEnvironment processingEnv, int index) {
        // strips the trailing "WrapBean" (8 chars) from the bean class name
        TypeSpec.Builder RetBuilder = TypeSpec.classBuilder("Abstract" + builder.className.substring(0, builder.className.length() - 8) + "Wrapper")
                .addModifiers(Modifier.ABSTRACT)
                .addModifiers(Modifier.PUBLIC);
        ClassName className = ClassName.bestGuess("com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion");
        ClassName className2 = ClassName.get("com.chad.library.adapter.base", "BaseViewHolder");
        ClassName bean = ClassName.bestGuess(builder.packageName + "." + builder.className);
        ParameterizedTypeName parClassName = ParameterizedTypeName.get(className, bean, className2);
        RetBuilder.superclass(parClassName);

        MethodSpec.Builder method2 = MethodSpec.methodBuilder("getItemType")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                .returns(TypeName.INT)
                .addStatement(String.format("return %s", index));
        RetBuilder.addMethod(method2.build());

        JavaFile javaFile = JavaFile.builder(builder.packageName + ".wrap", RetBuilder.build())
                .build();

        try {
            javaFile.writeTo(processingEnv.getFiler());
        } catch (IOException e) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "exc " + e.getMessage());
            e.printStackTrace();
        }
    }
}
