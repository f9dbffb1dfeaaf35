/*
 * Builds, at annotation-processing time, placeholder "nullable" data for the return type of an API
 * method. For a bean return it writes a separate Nullable_ subclass of the bean that implements
 * NullAble. Into the given type builder it adds a final field holding an instance, a private
 * create_ method that fills the bean's non-final fields with empty values, and an empty public
 * update_ method. For a List return it adds only a List field and an update_ method. build fixes
 * the order of these steps and then appends calls into the shared
 * ConstructBuilderManager.constructorBuilder. The static typesInProgress set is shared across the
 * recursion in addNullableCode.
 */
package com.cydetec.apt.nullable;

import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.cydetec.apt.autopresenter.util.ApiPathFinder;
import com.cydetec.apt.autopresenter.util.ConstructBuilderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.FilerException;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;

public class NullAbleBuilder {
    /**
     * When this is set and handles a method, PatchProxy.proxy reports isSupported and that method
     * returns the proxy's result instead of running its body; every method here except boxDefault
     * starts with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Bean types whose fields are being filled at the moment.
    private static final Set<String> typesInProgress = new HashSet<>();

    public static TypeSpec.Builder build(TypeSpec.Builder typeBuilder, ProcessingEnvironment processingEnv, ExecutableElement executableElement, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeBuilder, processingEnv, executableElement, packageName}, null, changeQuickRedirect, true, 7750, new Class[]{TypeSpec.Builder.class, ProcessingEnvironment.class, ExecutableElement.class, String.class}, TypeSpec.Builder.class);
        if (result.isSupported) {
            return (TypeSpec.Builder) result.result;
        }
        // A void method gets no field, class or methods, and null is returned instead of the
        // builder, so callers must handle null.
        if (Util.isVoidMethod(executableElement)) {
            return null;
        }

        // The class is written first so the field and the update_ parameter can name it by its
        // qualified name. The create_ name is null for lists and is only read on the non-list path
        // of addConstructMethod.
        createNullableClass(processingEnv, executableElement, packageName);
        addNullableField(typeBuilder, executableElement, packageName);
        String createNullableMethodName = createNullableMethod(typeBuilder, executableElement);
        String updateNullableMethodName = createUpdateNullableMethod(typeBuilder, executableElement, packageName);
        // The constructor statements go to ConstructBuilderManager's shared builder, not to
        // typeBuilder.
        addConstructMethod(executableElement, createNullableMethodName, updateNullableMethodName);
        return typeBuilder;
    }

    /**
     * For a bean returned by a method whose simple name is getJourney, this appends
     * "create_nullable_getJourney ()" and then "update_nullable_getJourney (nullable_getJourney)".
     * Create runs first so update receives an object whose fields are already filled; a list only
     * gets the update call.
     */
    private static void addConstructMethod(ExecutableElement executableElement, String createNullableMethodName, String updateNullableMethodName) {
        if (PatchProxy.proxy(new Object[]{executableElement, createNullableMethodName, updateNullableMethodName}, null, changeQuickRedirect, true, 7751, new Class[]{ExecutableElement.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String fieldName = getNullableFieldName(executableElement);
        // The builder is static and shared, so statements pile up in the order build is called
        // across all processed methods.
        MethodSpec.Builder methodBuilder = ConstructBuilderManager.constructorBuilder;
        if (isList(executableElement)) {
            methodBuilder.addStatement(String.format("%s (%s)", updateNullableMethodName, fieldName));
        } else {
            methodBuilder.addStatement(String.format("%s ()", createNullableMethodName))
                    .addStatement(String.format("%s (%s)", updateNullableMethodName, fieldName));
        }
    }

    /**
     * 为空泛型列表或实体生成 update_ 方法声明（参数为 nullableData，方法体为空），返回方法名
     * eg:
     * public void update_nullable_getJourney(Nullable_JourneyBean nullableData) {
     * }
     */
    public static String createUpdateNullableMethod(TypeSpec.Builder typeBuilder, ExecutableElement executableElement, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeBuilder, executableElement, packageName}, null, changeQuickRedirect, true, 7752, new Class[]{TypeSpec.Builder.class, ExecutableElement.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For getJourney this gives "update_nullable_getJourney", the same name addConstructMethod
        // emits a call to.
        String fieldName = getNullableFieldName(executableElement);
        String methodName = "update_" + fieldName;

        MethodSpec.Builder methodBuilder;
        // A bean takes the generated Nullable_ class as its parameter type, while a list takes the
        // raw Config.ClassName_List, matching the field type chosen in addNullableField.
        if (!isList(executableElement)) {
            String nullableClassName = getNullableClass(executableElement, packageName);
            methodBuilder = MethodSpec.methodBuilder(methodName)
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(ClassName.bestGuess(nullableClassName), "nullableData")
                    .returns(TypeName.VOID);
        } else {
            methodBuilder = MethodSpec.methodBuilder(methodName)
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(Config.ClassName_List, "nullableData")
                    .returns(TypeName.VOID);
        }
        MethodSpec methodSpec = methodBuilder.build();
        typeBuilder.addMethod(methodSpec);
        return methodName;
    }


    /**
     * 为空泛型对象添加相关字段
     * private final Nullable_JourneyBean nullable_getJourney = new Nullable_JourneyBean();
     * 列表则为 List 字段，以 ArrayList 初始化
     */
    public static void addNullableField(TypeSpec.Builder typeBuilder, ExecutableElement executableElement, String packageName) {
        if (PatchProxy.proxy(new Object[]{typeBuilder, executableElement, packageName}, null, changeQuickRedirect, true, 7753, new Class[]{TypeSpec.Builder.class, ExecutableElement.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String fieldName = getNullableFieldName(executableElement);
        if (!isList(executableElement)) {
            // The qualified name from getNullableClass must match the package and name used by
            // createNullableClass, or the field would refer to a class that was never written.
            ClassName className = ClassName.bestGuess(getNullableClass(executableElement, packageName));

            FieldSpec field = FieldSpec.builder(className, fieldName, Modifier.PRIVATE, Modifier.FINAL)
                    .initializer("new $T()", className)
                    .build();
            typeBuilder.addField(field);
        } else {
            // The field is declared with the List type but initialised with the ArrayList type,
            // both taken from Config.
            FieldSpec field = FieldSpec.builder(Config.ClassName_List, fieldName, Modifier.PRIVATE, Modifier.FINAL)
                    .initializer("new $T()", Config.ClassName_ArrayList)
                    .build();
            typeBuilder.addField(field);
        }
    }

    public static String getNullableFieldName(ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement}, null, changeQuickRedirect, true, 7754, new Class[]{ExecutableElement.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every generated member name builds on this result, e.g. getJourney gives
        // nullable_getJourney, then create_nullable_getJourney and update_nullable_getJourney.
        // These must stay in step with one another.
        return "nullable_" + ApiPathFinder.getSimpleName(executableElement);
    }

    /**
     * 创建空对象方法
     * private void create_nullable_getJourney() {
     * nullable_getJourney.address = "";
     * <p>
     * nullable_getJourney.airCode = "";
     * <p>
     * nullable_getJourney.airLineName = "";
     * <p>
     * nullable_getJourney.arriveTime = "";
     * <p>
     * nullable_getJourney.startTime = "";
     * }
     */
    public static String createNullableMethod(TypeSpec.Builder typeBuilder, ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeBuilder, executableElement}, null, changeQuickRedirect, true, 7755, new Class[]{TypeSpec.Builder.class, ExecutableElement.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists are not filled here, so there is no create_ method and null is returned.
        if (isList(executableElement)) {
            return null;
        }
        String fieldName = getNullableFieldName(executableElement);
        String methodName = "create_" + fieldName;

        // The return type is unwrapped twice through Util.getGenericType, exactly as in isList, so
        // both see the same bean type.
        TypeMirror genericType = Util.getGenericType(executableElement.getReturnType());
        genericType = Util.getGenericType(genericType);
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PRIVATE)
                .returns(TypeName.VOID);
        addNullableCode(genericType, methodBuilder, fieldName);
        MethodSpec methodSpec = methodBuilder.build();
        typeBuilder.addMethod(methodSpec);
        return methodName;
    }

    /**
     * Writes one assignment per non-final field of genericType onto the nullableName path,
     * descending into nested beans. Precondition: genericType must map to a class or interface
     * element, since the cast below fails otherwise.
     */
    public static void addNullableCode(TypeMirror genericType, MethodSpec.Builder methodBuilder, String nullableName) {
        if (PatchProxy.proxy(new Object[]{genericType, methodBuilder, nullableName}, null, changeQuickRedirect, true, 7756, new Class[]{TypeMirror.class, MethodSpec.Builder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TypeElement typeElement = (TypeElement) Util.typeUtils.asElement(genericType);
        // getAllMembers also returns inherited members, so fields declared in superclasses are
        // filled too. Methods and constructors in the list are passed over by the VariableElement
        // check.
        List<? extends Element> enclosedElements = Util.elementUtils.getAllMembers(typeElement);
        // The type is marked before its fields are visited, so a field of the same type nested
        // anywhere below is skipped rather than recursing without end.
        typesInProgress.add(genericType.toString());
        for (Element e : enclosedElements) {
            if (e instanceof VariableElement) {
                // Final fields cannot be assigned, so they are left as they are.
                if (e.getModifiers().contains(Modifier.FINAL)) {
                    continue;
                }
                // The checks run in order: String, List, Map, primitive, boxed, then anything
                // else. A type matching an earlier test never reaches a later one.
                if (Util.isStringType(e.asType().toString())) {
                    methodBuilder.addStatement(String.format("%s.%s = \"\"", nullableName, e.getSimpleName()));
                } else if (Util.isListType(e.asType().toString())) {
                    methodBuilder.addStatement(String.format("%s.%s = new $T()", nullableName, e.getSimpleName()), Config.ClassName_ArrayList);
                } else if (Util.isMapType(e.asType().toString())) {
                    methodBuilder.addStatement(String.format("%s.%s = new $T()", nullableName, e.getSimpleName()), Config.ClassName_HashMap);
                } else if (Util.getBaseType(e.asType().toString()) != null) {
                    // Primitive fields keep their Java default value, so no statement is written.
                    continue;
                } else if (Util.getBaseBoxType(e.asType().toString()) != null) {
                    // Each boxed type gets a literal of its own kind, e.g. 0L for Long.
                    methodBuilder.addStatement(String.format("%s.%s = %s", nullableName, e.getSimpleName(), boxDefault(e.asType().toString())));
                } else {
                    // Any other field is created with its no-arg constructor and then filled
                    // recursively under a dotted path, e.g. nullable_getJourney.airLine.name = "".
                    // A type already being filled further up is left unset.
                    if (typesInProgress.contains(e.asType().toString())) {
                        continue;
                    }
                    // The type mirror is passed for $T, so JavaPoet writes the field's declared
                    // type and adds its import.
                    methodBuilder.addStatement(String.format("%s.%s = new $T()", nullableName, e.getSimpleName()), e.asType());
                    String newName = nullableName + "." + e.getSimpleName();
                    addNullableCode(e.asType(), methodBuilder, newName);
                }
            }
        }
        // The mark is cleared once this type is done, so two sibling fields of the same bean type
        // are both filled; only a type nested inside itself is cut off.
        typesInProgress.remove(genericType.toString());
    }

    /**
     * A plain 0 cannot be assigned to a Long, Float or Double field, because an int literal does
     * not box to those types. Each such type gets a suffixed literal, e.g. "java.lang.Double"
     * gives "0D", and any other boxed type name gets "0".
     */
    private static String boxDefault(String boxType) {
        switch (boxType) {
            case "java.lang.Long":
                return "0L";
            case "java.lang.Float":
                return "0F";
            case "java.lang.Double":
                return "0D";
            case "java.lang.Boolean":
                return "false";
            default:
                return "0";
        }
    }



    /**
     * 是否是基本的泛型列表
     */
    private static boolean isList(ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement}, null, changeQuickRedirect, true, 7757, new Class[]{ExecutableElement.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The test is a string prefix on the twice-unwrapped type. "java.util.List<Foo>" counts as
        // a list, while "java.util.ArrayList<Foo>" does not because its prefix differs.
        TypeMirror returnType = executableElement.getReturnType();
        TypeMirror genericType = Util.getGenericType(returnType);
        genericType = Util.getGenericType(genericType);
        if (genericType.toString().startsWith("java.util.List")) {
            return true;
        }
        return false;
    }

    /**
     * 为返回的实体类在 packageName.nullable 包下生成空数据类，
     * 该类继承实体类并实现 NullAble 接口
     * <p>
     * public class Nullable_JourneyBean extends JourneyBean implements NullAble {
     * }
     */
    public static void createNullableClass(ProcessingEnvironment processingEnv, ExecutableElement executableElement, String packageName) {
        if (PatchProxy.proxy(new Object[]{processingEnv, executableElement, packageName}, null, changeQuickRedirect, true, 7758, new Class[]{ProcessingEnvironment.class, ExecutableElement.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //列表不要生成空数据类
        if (isList(executableElement)) {
            return;
        }
        TypeName typeName = Util.getReturnClassName(executableElement);
        // The return type must resolve to a plain ClassName; a parameterized or other TypeName
        // makes this cast throw ClassCastException.
        ClassName className = (ClassName) typeName;
        // For a JourneyBean return, this declares public class Nullable_JourneyBean in packageName
        // + ".nullable", with no body of its own.
        TypeSpec.Builder classBuilder = TypeSpec.classBuilder("Nullable_" + className.simpleName())
                .addModifiers(Modifier.PUBLIC)
                .superclass(typeName)
                .addSuperinterface(Config.ClassName_NullAble);
        JavaFile javaFile = JavaFile.builder(packageName + ".nullable", classBuilder.build())
                .build();
        // FilerException is a subclass of IOException, so its catch must come before the
        // IOException one. Writing the same class twice, e.g. for two methods returning one bean,
        // lands in that first catch.
        try {
            javaFile.writeTo(processingEnv.getFiler());
        } catch (FilerException e) {
            // 同名类已生成过时忽略
        } catch (IOException e) {
            // Other write errors are reported as errors.
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "exc " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * For package "com.example" and bean JourneyBean this returns
     * "com.example.nullable.Nullable_JourneyBean", the same name and package createNullableClass
     * writes.
     */
    public static String getNullableClass(ExecutableElement executableElement, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement, packageName}, null, changeQuickRedirect, true, 7759, new Class[]{ExecutableElement.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        TypeName typeName = Util.getReturnClassName(executableElement);
        ClassName className = (ClassName) typeName;
        String nullableClassName = "Nullable_" + className.simpleName();
        String nullableClassPkg = packageName + ".nullable." + nullableClassName;
        return nullableClassPkg;
    }
}
