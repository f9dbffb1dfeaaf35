package com.cydetec.apt;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.WildcardTypeName;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/**
 * Helpers shared by the processors and their builders: the javac type and element utilities (set
 * by each processor's init), tests on type names as javac prints them ("int",
 * "java.lang.String", "java.util.List<com.x.Item>"), and the names the generated code uses.
 */
public class Util {

    public static Types typeUtils;
    public static Elements elementUtils;

    private static final String[] BASE_TYPES = {
            "boolean", "byte", "short", "int", "long", "char", "float", "double"};
    private static final TypeName[] BASE_TYPE_NAMES = {
            TypeName.BOOLEAN, TypeName.BYTE, TypeName.SHORT, TypeName.INT, TypeName.LONG,
            TypeName.CHAR, TypeName.FLOAT, TypeName.DOUBLE};

    /**
     * The primitive type of that name ("int" gives int), or null for any other type.
     */
    public static TypeName getBaseType(String type) {
        for (int i = 0; i < BASE_TYPES.length; i++) {
            if (BASE_TYPES[i].equals(type)) {
                return BASE_TYPE_NAMES[i];
            }
        }
        return null;
    }

    /**
     * The box of that primitive type ("int" gives java.lang.Integer), so a field of it can be
     * null; null for any other type.
     */
    public static TypeName getBaseClassName(String type) {
        TypeName base = getBaseType(type);
        return base == null ? null : base.box();
    }

    /**
     * The boxed type of that name ("java.lang.Integer"), or null for any other type.
     */
    public static TypeName getBaseBoxType(String type) {
        for (TypeName base : BASE_TYPE_NAMES) {
            if (base.box().toString().equals(type)) {
                return base.box();
            }
        }
        return null;
    }

    /**
     * Primitives, their boxes and String: the types a copy takes over by plain assignment.
     */
    public static boolean isBaseType(String type) {
        return getBaseType(type) != null || getBaseBoxType(type) != null || isStringType(type);
    }

    public static boolean isStringType(String type) {
        return "java.lang.String".equals(type);
    }

    public static boolean isListType(String type) {
        return type.startsWith("java.util.List") || type.startsWith("java.util.ArrayList");
    }

    public static boolean isMapType(String type) {
        return type.startsWith("java.util.Map") || type.startsWith("java.util.HashMap");
    }

    public static boolean isInt(String type) {
        return "int".equals(type) || "java.lang.Integer".equals(type);
    }

    /**
     * A member a subclass inherits, that is one that is not private.
     */
    public static boolean canBeExtends(Element element) {
        return !element.getModifiers().contains(Modifier.PRIVATE);
    }

    /**
     * The TypeName of a type written as javac prints it, type arguments included, e.g.
     * "java.util.Map<java.lang.String,java.util.List<java.lang.Integer>>".
     */
    public static TypeName getMapType(String type) {
        type = type.trim();
        if (type.startsWith("?")) {
            String bound = type.substring(1).trim();
            if (bound.startsWith("extends ")) {
                return WildcardTypeName.subtypeOf(getMapType(bound.substring(8)));
            } else if (bound.startsWith("super ")) {
                return WildcardTypeName.supertypeOf(getMapType(bound.substring(6)));
            }
            return WildcardTypeName.subtypeOf(Object.class);
        }
        TypeName base = getBaseType(type);
        if (base != null) {
            return base;
        }
        int open = type.indexOf('<');
        if (open < 0) {
            return ClassName.bestGuess(type);
        }
        List<TypeName> arguments = new ArrayList<>();
        int depth = 0;
        int start = open + 1;
        int end = type.lastIndexOf('>');
        for (int i = start; i < end; i++) {
            char c = type.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                arguments.add(getMapType(type.substring(start, i)));
                start = i + 1;
            }
        }
        arguments.add(getMapType(type.substring(start, end)));
        return ParameterizedTypeName.get(ClassName.bestGuess(type.substring(0, open)),
                arguments.toArray(new TypeName[0]));
    }

    /**
     * The first type argument of a generic type (List<Item> gives Item); a type without type
     * arguments is returned as it is.
     */
    public static TypeMirror getGenericType(TypeMirror mirror) {
        if (mirror instanceof DeclaredType) {
            List<? extends TypeMirror> arguments = ((DeclaredType) mirror).getTypeArguments();
            if (!arguments.isEmpty()) {
                return arguments.get(0);
            }
        }
        return mirror;
    }

    /**
     * The data type an API method answers with: T of LinkCall<BaseResultDataInfo<T>>. Null when
     * the method returns void.
     */
    public static TypeName getReturnClassName(ExecutableElement method) {
        TypeMirror data = getGenericType(getGenericType(method.getReturnType()));
        if (data.getKind() == TypeKind.VOID) {
            return null;
        }
        return TypeName.get(data);
    }

    /**
     * An API method that answers no data: it returns void, or its data type is Void.
     */
    public static boolean isVoidMethod(ExecutableElement method) {
        TypeName data = getReturnClassName(method);
        return data == null || Config.Void.equals(data.toString());
    }

    /**
     * The type of a parameter without its type arguments, e.g. "java.lang.String" or "int".
     */
    public static String getType(VariableElement parameter) {
        return typeUtils.erasure(parameter.asType()).toString();
    }

    /**
     * The method's name with its first letter upper-case: "login" gives "Login".
     */
    public static String getHumpExeName(ExecutableElement method) {
        return getHumpExeNameByStr(method.getSimpleName().toString());
    }

    /**
     * The string with its first letter upper-case: "listener_login" gives "Listener_login".
     */
    public static String getHumpExeNameByStr(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static String build2Str(String str1, String str2) {
        return str1 + str2;
    }

    /**
     * The presenter field that holds one parameter of an API method: "param_<method>_<name>".
     */
    public static String getParamFieldName(ExecutableElement method, String paramName) {
        return "param_" + method.getSimpleName() + "_" + paramName;
    }

    /**
     * The arguments of the main API call in sendRequest, in parameter order: pageNo (or
     * currentPage) is sendRequest's own pageNo, every other one the field its setter fills.
     */
    public static String getMainParams(List<? extends VariableElement> params, ExecutableElement method,
                                       MethodSpec.Builder sendRequest) {
        StringBuilder arguments = new StringBuilder();
        for (VariableElement param : params) {
            String name = param.getSimpleName().toString();
            if (arguments.length() > 0) {
                arguments.append(", ");
            }
            if ("pageNo".equals(name) || "currentPage".equals(name)) {
                arguments.append("pageNo");
            } else {
                arguments.append("this.").append(getParamFieldName(method, name));
            }
        }
        return arguments.toString();
    }

    /**
     * Declares the API method's parameters on the builder, same types and names, and returns
     * their names as the arguments of the call: "a, b".
     */
    public static String addParams(List<? extends VariableElement> params, MethodSpec.Builder builder) {
        StringBuilder arguments = new StringBuilder();
        for (VariableElement param : params) {
            String name = param.getSimpleName().toString();
            builder.addParameter(TypeName.get(param.asType()), name);
            if (arguments.length() > 0) {
                arguments.append(", ");
            }
            arguments.append(name);
        }
        return arguments.toString();
    }
}
