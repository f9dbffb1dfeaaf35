/*
 * Generates bean classes at compile time from the fields of classes marked with WrapBeanClass:
 * field markers open a bean, close one, or form a single-field bean, and each unmarked field met
 * while beans are open is copied into each of them. process walks each marked class's members in
 * order, keeping open beans in typeBuilderMap and queueing closed ones in buildList.
 * addAllBuildersField and addField turn each field into a public field, and complex field types
 * get nested beans from createCustomClassWhenField, which recurses through addField and uses
 * inProgressTypes to stop on self-referring types. Queued beans then get a change method, an
 * item-type constant equal to their queue position and a base item superclass, and sometimes an
 * abstract wrapper from WrapBuilder, before being written through the Filer.
 */
package com.cydetec.apt;

import com.cydetec.annotation.WrapBeanClass;
import com.cydetec.annotation.WrapBeanClassEnd;
import com.cydetec.annotation.WrapBeanClassSingle;
import com.cydetec.annotation.WrapBeanClassStart;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.FilerException;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;

/**
 * Keeps per-round state that process and every helper below read and change.
 */
public class WrapBeanProcessor extends AbstractProcessor {
    /**
     * Beans opened by a start marker and not yet closed, keyed by generated class name.
     */
    private Map<String, TyeBuilderFieldListBean> typeBuilderMap;

    /**
     * Closed beans in the order their end or single marker was met; the position in this list
     * becomes the bean's item type.
     */
    private List<TyeBuilder> buildList;

    /**
     * Names of nested beans whose fields are being collected right now; finding a name here means
     * the type refers back to itself, directly or through other types.
     */
    private final Set<String> inProgressTypes = new HashSet<>();

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        // Util's static helpers read these, so they must be set before process reaches addField.
        Util.typeUtils = processingEnv.getTypeUtils();
        Util.elementUtils = processingEnv.getElementUtils();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // Only WrapBeanClass is claimed; the start, end and single markers are read from members
        // of those classes, not through this set.
        return Collections.singleton(WrapBeanClass.class.getCanonicalName());
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        Set<? extends Element> typeSet = roundEnv.getElementsAnnotatedWith(WrapBeanClass.class);

        // Rebuilt each round, so beans still open when a round ends are dropped and never written.
        typeBuilderMap = new HashMap<>();
        buildList = new ArrayList<>();

        for (Element element : typeSet) {
            // Interfaces, enums and other kinds carrying the annotation are skipped.
            if (element.getKind() == ElementKind.CLASS) {
                TypeElement typeElement = (TypeElement) element;
                // Every bean from this class, nested ones included, goes into the package named by
                // the annotation, not the class's own package.
                String packageName = element.getAnnotation(WrapBeanClass.class).packageName();
                Name qualifiedName = typeElement.getQualifiedName();
                Util.elementUtils.getTypeElement(qualifiedName);

                List<? extends Element> olds = typeElement.getEnclosedElements();
                for (Element el2 : olds) {
                    WrapBeanClassStart startClass = el2.getAnnotation(WrapBeanClassStart.class);
                    if (startClass != null) {
                        // open a new wrap bean; following fields are collected into it
                        String className = startClass.value() + "WrapBean";
                        TypeSpec.Builder builder = TypeSpec.classBuilder(className)
                                .addModifiers(Modifier.PUBLIC);
                        TyeBuilderFieldListBean bean = new TyeBuilderFieldListBean();
                        bean.builder = builder;
                        typeBuilderMap.put(className, bean);
                        // The marked field is added as well, so it belongs to its own new bean and
                        // to any bean already open.
                        addAllBuildersField(el2, packageName);
                    }

                    WrapBeanClassEnd endClass = el2.getAnnotation(WrapBeanClassEnd.class);
                    if (endClass != null) {
                        // close the wrap bean and queue it for generation
                        String className = endClass.value() + "WrapBean";
                        // The end field is added before the bean is removed, so it is the last
                        // field of the bean it closes.
                        addAllBuildersField(el2, packageName);

                        TyeBuilder tyeBuilder = new TyeBuilder();
                        tyeBuilder.builder = typeBuilderMap.remove(className);
                        tyeBuilder.className = className;
                        tyeBuilder.orgTypeElement = typeElement;
                        tyeBuilder.packageName = packageName;
                        tyeBuilder.orgQName = qualifiedName;
                        buildList.add(tyeBuilder);
                    }

                    WrapBeanClassSingle single = el2.getAnnotation(WrapBeanClassSingle.class);
                    if (single != null) {
                        // wrap bean made of this single field
                        String className = single.value() + "WrapBean";
                        TypeSpec.Builder builder = TypeSpec.classBuilder(className)
                                .addModifiers(Modifier.PUBLIC);
                        TyeBuilderFieldListBean bean = new TyeBuilderFieldListBean();
                        bean.builder = builder;
                        typeBuilderMap.put(className, bean);
                        // Other open beans also receive this field, because addAllBuildersField
                        // walks every open bean.
                        addAllBuildersField(el2, packageName);

                        TyeBuilder tyeBuilder = new TyeBuilder();
                        // Removed at once, so later fields never join this bean and it holds only
                        // the one field.
                        tyeBuilder.builder = typeBuilderMap.remove(className);
                        tyeBuilder.className = className;
                        tyeBuilder.orgTypeElement = typeElement;
                        tyeBuilder.packageName = packageName;
                        tyeBuilder.orgQName = qualifiedName;
                        buildList.add(tyeBuilder);
                    }

                    // A field with no marker joins every open bean; other members are skipped.
                    // When no bean is open, nothing happens.
                    if (startClass == null && endClass == null && single == null && el2 instanceof VariableElement) {
                        addAllBuildersField(el2, packageName);
                    }
                }
            }
        }

        // The index is fixed by queue order: with three queued beans, the one closed second gets
        // RETURN_TYPE 1, and its wrapper's getItemType returns 1 too.
        for (int i = 0; i < buildList.size(); i++) {
            TyeBuilder tyeBuilder = buildList.get(i);
            TyeBuilderFieldListBean bean = tyeBuilder.builder;
            ClassName className = ClassName.get(tyeBuilder.packageName, tyeBuilder.className);

            // The change method gets the fields collected into bean.fieldList during the member
            // scan above.
            bean.builder.addMethod(MethodBuilder.buildChangeMethod(bean.builder, tyeBuilder.orgTypeElement, className, bean.fieldList));

            // The wrapper class is produced only when resId is not the empty string.
            if (!"".equals(tyeBuilder.resId)) {
                WrapBuilder.build(tyeBuilder, processingEnv, i);
            }

            ClassName baseItemDtoName = ClassName.bestGuess("com.ke.libcore.core.ui.interactive.adapter.BaseItemDto");

            //super class
            bean.builder.superclass(baseItemDtoName);
            // The initializer is the index as source text, so i = 2 gives RETURN_TYPE = 2.
            FieldSpec field_RETURN_TYPE = FieldSpec.builder(TypeName.INT, "RETURN_TYPE", Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                    .initializer(i + "").build();
            bean.builder.addField(field_RETURN_TYPE);

            MethodSpec.Builder method2 = MethodSpec.methodBuilder("getItemType")
                    .addModifiers(Modifier.PUBLIC)
                    .returns(TypeName.INT)
                    .addStatement(String.format("return RETURN_TYPE"));
            bean.builder.addMethod(method2.build());

            TypeSpec build = bean.builder.build();
            JavaFile javaFile = JavaFile.builder(tyeBuilder.packageName, build)
                    .build();

            try {
                // An IOException is reported as a compile error, and the loop goes on with the
                // next bean.
                javaFile.writeTo(processingEnv.getFiler());
            } catch (IOException e) {
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "exc " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Returning false leaves WrapBeanClass unclaimed, so other processors may still handle it.
        return false;
    }

    /**
     * Adds one field to every open bean, skipping any bean that already holds a field with that
     * simple name. A field carrying both start and end markers is therefore added once per bean,
     * and with no open beans nothing happens.
     */
    private void addAllBuildersField(Element el2, String packageName) {
        for (TyeBuilderFieldListBean bean : typeBuilderMap.values()) {
            if (bean.fieldList == null) {
                // The list is made lazily, on the first field a bean receives.
                bean.fieldList = new ArrayList<>();
            }
            boolean isAdd = true;
            if (bean.fieldList.size() > 0) {
                for (CustomField field : bean.fieldList) {
                    if (field.fieldName.equals(el2.getSimpleName().toString())) {
                        isAdd = false;
                    }
                }
            }

            if (isAdd) {
                CustomField field = addField(bean.builder, el2, packageName);
                if (field != null) bean.fieldList.add(field);
            }
        }
    }

    /**
     * Maps one source field to a public field on builder and returns its name, element and chosen
     * type. Primitives matched by Util.getBaseType are added straight away. Other types go through
     * the branches below in order, so String and boxed types are matched before List, Map and the
     * generic catch-all, and List<Foo> reaches the list branch, not the '<' branch. The cast
     * requires the element to be a field.
     */
    private CustomField addField(String className, TypeSpec.Builder builder, Element orgElementField, String packageName) {
        CustomField customField = new CustomField();
        String orgName = orgElementField.getSimpleName().toString();
        customField.fieldName = orgName;
        customField.orgElementField = orgElementField;

        VariableElement vb = (VariableElement) orgElementField;
        TypeName typeBaseName = Util.getBaseType(vb.asType().toString());

        FieldSpec field = null;
        if (typeBaseName == null) {
            String typeNameStr = vb.asType().toString();
            if ("java.lang.String".equals(typeNameStr)) {
                typeBaseName = ClassName.bestGuess(typeNameStr);
                field = FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                        .build();
            } else if (Util.getBaseBoxType(typeNameStr) != null) {
                typeBaseName = ClassName.bestGuess(typeNameStr);
                field = FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                        .build();
            } else if (Util.isListType(typeNameStr)) {//list
                TypeMirror mirror = Util.getGenericType(orgElementField.asType());
                if (Util.isBaseType(mirror.toString())) {
                    typeBaseName = ParameterizedTypeName.get(ClassName.get("java.util", "List"),
                            ClassName.get(packageName, mirror.toString()));
                    field = FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                            .build();
                } else {
                    // A list of non-basic elements gives the element type its own bean, named from
                    // its simple name, and the field becomes a List of that bean.
                    String newTypeClassName = createCustomClassWhenField(mirror, packageName);
                    typeBaseName = ParameterizedTypeName.get(ClassName.get("java.util", "List"),
                            ClassName.get(packageName, newTypeClassName));
                    field = FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                            .build();
                }
            } else if (typeNameStr.startsWith("java.util.Map") || typeNameStr.startsWith("java.util.HashMap")) {//Map
                typeBaseName = Util.getMapType(typeNameStr);
                field = FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                        .build();

            } else if (vb.asType().getKind() == TypeKind.ARRAY || typeNameStr.contains("<")) {
                // Arrays and other generic types have no bean of their own; the field keeps its
                // type and change copies it as it is.
                typeBaseName = TypeName.get(vb.asType());
                field = FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                        .build();
            } else {
                // any other type gets its own generated wrap bean
                String newTypeClassName = createCustomClassWhenField(orgElementField, typeNameStr, packageName);
                // The nested bean lives in packageName, whatever package the source type was in.
                typeBaseName = ClassName.get(packageName, newTypeClassName);
                field = FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                        .build();
            }
        } else {
            builder.addField(FieldSpec.builder(typeBaseName, orgName, Modifier.PUBLIC)
                    .build());
        }

        customField.fieldType = typeBaseName;
        if (field != null)
            builder.addField(field);
        return customField;
    }

    /**
     * Builds and writes a nested bean for a list element type and returns its name, which is the
     * element's simple name plus WrapBean: com.x.Outer.Item gives ItemWrapBean.
     */
    private String createCustomClassWhenField(TypeMirror mirror, String packageName) {
        String classStr = mirror.toString();
        int index = classStr.lastIndexOf(".");
        String classSimpleName = classStr.substring(index + 1);
        String customClassName = classSimpleName + "WrapBean";

        // add returns false when this name is already being built higher up the call chain;
        // returning the name without building it ends the recursion for a type that holds a list
        // of itself.
        if (!inProgressTypes.add(customClassName)) {
            return customClassName;
        }

        TypeSpec.Builder builder = TypeSpec.classBuilder(customClassName)
                .addModifiers(Modifier.PUBLIC);
        Element mirrorElement = processingEnv.getTypeUtils().asElement(mirror);

        // The element's fields are found by scanning the members of its enclosing element, a
        // package or outer class, for a type whose qualified name equals the element's type text.
        Element enclosingElement = mirrorElement.getEnclosingElement();
        List<? extends Element> olds = enclosingElement.getEnclosedElements();
        List<CustomField> fieldList = new ArrayList<>();
        for (Element el2 : olds) {
            if (el2 instanceof TypeElement) {
                TypeElement te = (TypeElement) el2;
                String qName = te.getQualifiedName().toString();
                String qName2 = mirrorElement.asType().toString();
                if (qName.equals(qName2)) {
                    List<? extends Element> olds2 = te.getEnclosedElements();

                    for (Element el3 : olds2) {
                        if (el3 instanceof VariableElement) {
                            CustomField field = addField(customClassName, builder, el3, packageName);
                            if (field != null) fieldList.add(field);
                        }
                    }

                }
            }
        }

        // Cleared before writing, so a later field of the same type builds the bean again. That
        // second write fails with FilerException, which is ignored, so the first file stays.
        inProgressTypes.remove(customClassName);

        builder.addMethod(MethodBuilder.buildChangeMethod(builder, Util.elementUtils.getTypeElement(mirror.toString()), ClassName.get(packageName, customClassName), fieldList));

        JavaFile javaFile = JavaFile.builder(packageName, builder.build())
                .build();

        try {
            javaFile.writeTo(processingEnv.getFiler());
        } catch (FilerException e) {
        } catch (IOException e) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "exc " + e.getMessage());
            e.printStackTrace();
        }

        return customClassName;
    }

    /**
     * Builds and writes a bean for a class-typed field, named from the last two dot-separated
     * segments of the type. com.x.Outer.Item gives Outer_ItemWrapBean and com.x.Item gives
     * x_ItemWrapBean, so the name differs from the list-element bean for the same type.
     */
    private String createCustomClassWhenField(
            Element orgElementField,
            String typeNameStr
            , String packageName) {
        String simpleTypeName = null;
        String[] typeNames = orgElementField.asType().toString().split("\\.");
        if (typeNames != null) {
            // name is built from the last two segments of the qualified type name
            if (typeNames.length > 1)
                simpleTypeName = typeNames[typeNames.length - 2] + "_" + typeNames[typeNames.length - 1] + "WrapBean";
            else if (typeNames.length > 0)
                simpleTypeName = typeNames[typeNames.length - 1] + "WrapBean";
            else
                simpleTypeName = "";
        } else {
            return null;
        }

        // Same recursion stop as for list elements: a type already being built returns its name
        // without being rebuilt.
        if (!inProgressTypes.add(simpleTypeName)) {
            return simpleTypeName;
        }

        TypeSpec.Builder builder = TypeSpec.classBuilder(simpleTypeName)
                .addModifiers(Modifier.PUBLIC);


        // Fields are read from the type looked up by its full name, and each one goes through
        // addField, which may recurse into further beans.
        TypeElement te = Util.elementUtils.getTypeElement(orgElementField.asType().toString());
        List<CustomField> fieldList = new ArrayList<>();
        List<? extends Element> olds = te.getEnclosedElements();
        for (Element el : olds) {
            // Enum constants are skipped: each has the enum's own type, so copying them would
            // make the generated change call itself without end.
            if (el instanceof VariableElement && el.getKind() != ElementKind.ENUM_CONSTANT) {
                CustomField field = addField(simpleTypeName, builder, el, packageName);
                if (field != null) fieldList.add(field);
            }
        }

        inProgressTypes.remove(simpleTypeName);

        // Unlike the list case, the change method is built from te itself.
        builder.addMethod(MethodBuilder.buildChangeMethod(builder, te, ClassName.get(packageName, simpleTypeName), fieldList));

        JavaFile javaFile = JavaFile.builder(packageName, builder.build())
                .build();

        try {
            javaFile.writeTo(processingEnv.getFiler());
        } catch (FilerException e) {
        } catch (IOException e) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "exc " + e.getMessage());
            e.printStackTrace();
        }

        return simpleTypeName;
    }

    /**
     * Shorthand that passes an empty bean name, used for fields added straight from process.
     */
    private CustomField addField(TypeSpec.Builder builder, Element el, String packageName) {

        return addField("", builder, el, packageName);
    }
}
