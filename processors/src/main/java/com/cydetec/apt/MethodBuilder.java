/*
 * Generates a public static change method that converts a source bean into a new instance of a
 * destination class, one field at a time. Each CustomField in the list picks a copy rule from its
 * type text: direct assignment for base types, a new ArrayList filled item by item for lists, and
 * a new HashMap filled with putAll for maps. Arrays and other generic types get a plain reference
 * copy, and any other type goes through that type's own static change. The finished MethodSpec is
 * returned to the caller, which adds it to a type.
 */
package com.cydetec.apt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ArrayTypeName;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

public class MethodBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The generated code reads and writes fields as orgBean.x and des.x directly, so every listed
     * field must be accessible by that name on both the source type and the destination class.
     * When PatchProxy reports the call as supported, its result replaces the built spec.
     */
    public static MethodSpec buildChangeMethod(TypeSpec.Builder builder, TypeElement orgTypeElement, ClassName desClassName, List<CustomField> bindFieldList) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{builder, orgTypeElement, desClassName, bindFieldList}, null, changeQuickRedirect, true, 7564, new Class[]{TypeSpec.Builder.class, TypeElement.class, ClassName.class, List.class}, MethodSpec.class);
        if (result.isSupported) {
            return (MethodSpec) result.result;
        }
        MethodSpec.Builder methodSpecBuilder = MethodSpec
                .methodBuilder("change")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                .returns(desClassName)
                .addParameter(ClassName.get(orgTypeElement), "orgBean");

        // des is created before the null check, so a null orgBean returns an empty destination and
        // never null. The destination is named by its simple name with no import, so that name
        // must resolve wherever the method is placed.
        methodSpecBuilder.addStatement(String.format("%s des = new %s()", desClassName.simpleName(), desClassName.simpleName()));


        // addCode inserts raw text and adds no semicolons, which is why the braces and the return
        // are written out by hand.
        methodSpecBuilder.addCode("if (orgBean == null ) {\n");
        methodSpecBuilder.addCode("\t return des;\n").addCode("}\n");


        for (CustomField field : bindFieldList) {



            // When Util.isBaseType accepts the type text, the value is copied with one assignment;
            // for a field named age this emits des.age = orgBean.age.
            if (Util.isBaseType(field.fieldType.toString())) {
                methodSpecBuilder.addStatement(String.format("des.%s = orgBean.%s", field.fieldName, field.fieldName));
            } else {







                if (Util.isListType(field.fieldType.toString())) {


                    // The element type comes from the source element's TypeMirror, not from the
                    // TypeName. It is used both to choose the copy rule and as the type of the
                    // loop variable.
                    TypeMirror genericType = Util.getGenericType(field.orgElementField.asType());


                    if (Util.isBaseType(genericType.toString())) {

                        // String.format fills the %s first. JavaPoet then replaces the remaining
                        // $T and imports ArrayList. A null source list leaves the new list empty.
                        methodSpecBuilder.addStatement(String.format("des.%s = new $T<>()", field.fieldName), ArrayList.class);
                        // Items are added unchanged, so the new list is a separate container that
                        // holds the same elements as the source list.
                        methodSpecBuilder.addStatement(String.format("if (orgBean.%s != null) for(%s item : orgBean.%s ) {\n" +
                                "            des.%s.add(item);\n" +
                                "          }", field.fieldName, genericType.toString(), field.fieldName, field.fieldName));


                    } else {

                        // The element type is the text between the last '<' and the last '>'. For
                        // example, java.util.List<com.a.Foo> gives com.a.Foo, and its static
                        // change converts each item. A null source list leaves the new list empty.
                        int firstP = field.fieldType.toString().lastIndexOf("<");
                        int lastP = field.fieldType.toString().lastIndexOf(">");
                        String generTypeName = field.fieldType.toString().substring(firstP + 1, lastP);
                        methodSpecBuilder.addStatement(String.format("des.%s = new $T<>()", field.fieldName), ArrayList.class);
                        methodSpecBuilder.addStatement(String.format("if (orgBean.%s != null) for(%s item : orgBean.%s ) {\n" +
                                "            des.%s.add(%s.change(item));\n" +
                                "          }", field.fieldName, genericType.toString(), field.fieldName, field.fieldName, generTypeName));


                    }

                } else if (Util.isMapType(field.fieldType.toString())) {

                    // This is a shallow copy: values stay shared with the source, and a null
                    // source map leaves the new map empty.
                    methodSpecBuilder.addStatement(String.format("des.%s = new $T<>()", field.fieldName), HashMap.class);

                    methodSpecBuilder.addStatement(String.format("if (orgBean.%s != null) des.%s.putAll(orgBean.%s)", field.fieldName, field.fieldName, field.fieldName));


                } else if (field.fieldType instanceof ArrayTypeName || field.fieldType instanceof ParameterizedTypeName) {
                    // Arrays and other generic types are copied as they are.
                    methodSpecBuilder.addStatement(String.format("des.%s = orgBean.%s", field.fieldName, field.fieldName));
                } else {

                    // Any other type must provide a static change method that takes the source
                    // field. For a field foo of type com.a.Foo this emits des.foo =
                    // com.a.Foo.change(orgBean.foo). If that change was generated by this method,
                    // a null source field yields a new empty object rather than null.
                    methodSpecBuilder.addStatement(String.format("des.%s = %s.change(orgBean.%s)", field.fieldName, field.fieldType, field.fieldName));
                }


            }
        }


        methodSpecBuilder.addStatement("return des");


        MethodSpec methodSpec = methodSpecBuilder.build();


        return methodSpec;
    }

}
