/*
 * Generates, with JavaPoet, a public abstract presenter class named "Auto" plus the annotation's
 * name from the first server API method listed in an AutoPresenter annotation. build resolves that
 * method, or returns null if it cannot, then passes one shared TypeSpec.Builder through helpers
 * that add parameter fields and setters, sendRequest, onRequestComplete, an optional canLoadMore,
 * getData, isNullable, isNetFailed and cache overrides. The constructor is not added to that
 * builder: addConstructMethod stores it in the static ConstructBuilderManager.constructorBuilder,
 * so a caller must read it from there after build and before the next annotation overwrites it.
 */
package com.cydetec.apt.autopresenter.builder.main;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.cydetec.apt.autopresenter.bean.TypeNameStr;
import com.cydetec.apt.autopresenter.builder.ListenerManager;
import com.cydetec.apt.autopresenter.util.ApiPathFinder;
import com.cydetec.apt.autopresenter.util.ConstructBuilderManager;
import com.cydetec.apt.nullable.NullAbleBuilder;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

public class MainRefreshBuilder {
    public static TypeSpec.Builder build(AutoPresenter autoPresenter,
                                         ProcessingEnvironment env) {
        // Only the first serverApis entry drives generation, so the array must hold at least one
        // entry or indexing throws ArrayIndexOutOfBoundsException.
        ExecutableElement element = ApiPathFinder.getExecutable(autoPresenter.serverApis()[0]);
        if (element == null) {
            return null;
        }
        // 构造presenter框架
        TypeSpec.Builder builder = buildPresentFrame(autoPresenter, element, env);
        addParamFields(element, builder);
        // This step has no effect on builder; it replaces the shared static constructor builder
        // instead.
        addConstructMethod(element);
        addSendMethod(element, builder, autoPresenter);
        boolean needCache = true;
        if (autoPresenter.needCache().length > 0) {
            needCache = autoPresenter.needCache()[0];
        }
        // The generated onRequestComplete and getData refer to listener_<simple name> and
        // nullable_<simple name>, and none of this class's helpers declare fields with those
        // names.
        ListenerManager.addListener(element, builder, autoPresenter);
        addRequestComplete(element, builder, autoPresenter);
        checkCanLoadMore(element, builder);
        NullAbleBuilder.build(builder, env, element, autoPresenter.packageName());
        addGetData(element, builder);
        addCheckNullable(builder);
        addIsNetFailed(builder);
        addCacheMethod(autoPresenter, builder);
        return builder;
    }

    /**
     * 缓存相关方法
     */
    private static void addCacheMethod(AutoPresenter autoPresenter, TypeSpec.Builder builder) {
        // Empty overrides for onLoadDiskComplete and saveToDisk are added only when needCache has
        // an entry and it is false, which turns disk loading and saving into no-ops; an empty
        // needCache array leaves the inherited methods in place.
        if (autoPresenter.needCache().length > 0 && !autoPresenter.needCache()[0]) {
            builder.addMethod(MethodSpec.methodBuilder("onLoadDiskComplete")
                    .addModifiers(Modifier.PUBLIC)
                    .returns(TypeName.VOID)
                    .addAnnotation(Override.class)
                    .build());
            builder.addMethod(MethodSpec.methodBuilder("saveToDisk")
                    .addModifiers(Modifier.PUBLIC)
                    .returns(TypeName.VOID)
                    .addParameter(Config.ClassName_LinkCall, "linkCall")
                    .addAnnotation(Override.class)
                    .build());
        }
    }

    private static void addLinkCacheMap(TypeSpec.Builder builder) {
        builder.addField(FieldSpec.builder(ParameterizedTypeName.get(ClassName.get("java.util", "Map"), Config.ClassName_String, Config.ClassName_LinkCall), "mCallCache", Modifier.PUBLIC)
                .initializer("new $T(3)", Config.ClassName_HashMap)
                .build());
    }

    private static void addConstructMethod(ExecutableElement element) {
        // bestGuess splits the string into package and simple name by letter case, so the
        // generated constructor imports PullRefreshRecycleView from that package.
        ClassName contentRecycleView = ClassName.bestGuess("com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView");
        // The generated constructor takes the recycle view and hands it straight to the parent
        // presenter's constructor.
        ConstructBuilderManager.constructorBuilder = MethodSpec.constructorBuilder()
                .addModifiers(Modifier.PUBLIC)
                .addParameter(contentRecycleView, "contentView")
                .addStatement("super(contentView)");

    }

    /**
     * Turns each API parameter into a field on the presenter plus a public setter, then adds an
     * add_params_<method> method that sets them all in one call.
     */
    private static void addParamFields(ExecutableElement element, TypeSpec.Builder builder) {
        List<? extends VariableElement> params = element.getParameters();
        StringBuilder builder1 = new StringBuilder();
        List<TypeNameStr> nameStrs = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            String field = params.get(i).getSimpleName().toString();
            // Paging parameters get no field or setter, since the generated sendRequest receives
            // the page number as its own argument.
            if ("pageNo".equals(field) || "currentPage".equals(field)) {
                continue;
            }
            TypeName typeName = null;
            // The field type is chosen in order: a base type from Util.getBaseType, then a map
            // type, then the declared type, where RequestBody is swapped for String so callers
            // pass the raw body text.
            if (Util.getBaseType(params.get(i).asType().toString()) != null) {
                typeName = Util.getBaseType(params.get(i).asType().toString());
            } else if (Util.isMapType(params.get(i).asType().toString())) {
                typeName = Util.getMapType(params.get(i).asType().toString());
            } else {
                typeName = TypeName.get(params.get(i).asType());
                if (typeName.toString().equals(Config.ClassName_RequestBody.toString())) {
                    typeName = Config.ClassName_String;
                }
            }
            String paramField = Util.getParamFieldName(element, field);
            // A pageSize parameter becomes a public int field preset to 20, so paging works
            // without calling its setter; the setter still takes the type resolved above.
            if ("pageSize".equals(field)) {
                builder.addField(FieldSpec.builder(int.class, paramField, Modifier.PUBLIC)
                        .initializer("20").build());
            } else {
                builder.addField(typeName, paramField, Modifier.PROTECTED);
            }
            String setterMethodName = "set" + Util.getHumpExeNameByStr(paramField);
            MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder(setterMethodName)
                    .addModifiers(Modifier.PUBLIC)
                    .returns(TypeName.VOID);
            // The setter parameter keeps the API parameter's name, while the assignment writes to
            // the derived field name, so both names stay distinct in the generated code.
            methodBuilder.addParameter(typeName, field);
            methodBuilder.addCode(String.format("this.%s = %s;\n", paramField, field));
            TypeNameStr nameStr = new TypeNameStr();
            nameStr.name = field;
            nameStr.typeName = typeName;
            nameStrs.add(nameStr);
            // builder1 collects one setter call per kept parameter, in parameter order, to form
            // the body of add_params_<method>.
            builder1.append(setterMethodName);
            builder1.append("(");
            builder1.append(field);
            builder1.append(");\n");
            builder.addMethod(methodBuilder.build());
        }
        // With parameters (keyword, pageNo, pageSize), add_params_<method> takes keyword and
        // pageSize and calls their two setters; if every parameter is skipped it has no parameters
        // and an empty body.
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("add_params_" + element.getSimpleName())
                .addModifiers(Modifier.PUBLIC)
                .returns(TypeName.VOID);
        for (TypeNameStr nameStr : nameStrs) {
            methodBuilder.addParameter(nameStr.typeName, nameStr.name);
        }
        methodBuilder.addCode(builder1.toString());
        builder.addMethod(methodBuilder.build());
    }

    private static void addRequestComplete(ExecutableElement element, TypeSpec.Builder builder,
                                           AutoPresenter autoPresenter) {
        // The result type is BaseResultDataInfo parameterized by the API's return class, matching
        // the generic type given to the parent presenter.
        TypeName newReturnClassName = getReturnClassName(element);
        String listenerName = "listener_" + ApiPathFinder.getSimpleName(element);
        ParameterizedTypeName returnName = ParameterizedTypeName.get(Config.ClassName_BaseResultDataInfo, newReturnClassName);
        // On success the listener receives result.data; otherwise it receives either the result
        // itself or, when result is null, a new failure result with code 7777. Both paths end by
        // calling the parent's onRequestComplete, so the parent's refresh handling still runs
        // after the listener.
        MethodSpec methodSpec = MethodSpec.methodBuilder("onRequestComplete")
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID)
                .addAnnotation(Override.class)
                .addParameter(returnName, "result")
                .addParameter(Config.ClassName_Throwable, "throwable")
                .addParameter(Config.ClassName_LinkCall, "call")
                .addCode("if (result != null && result.isSuccess()) {\n")
                .addCode(String.format("\tif (%s != null) {\n", listenerName))
                .addCode(String.format("\t\t%s.success(result.data);\n", listenerName))
                .addCode("\t}\n")
                .addCode("} else {\n")
                .addCode(String.format("\tif (%s != null) {\n", listenerName))
                .addCode("\t\tif (result == null){\n")
                .addCode("\t\t\t$T failResult = new $T();\n",
                        Config.ClassName_BaseResultDataInfo,
                        Config.ClassName_BaseResultDataInfo)
                .addCode(String.format("\t\t\tfailResult.message = \"%s\";\n", "网络错误"))
                .addCode(String.format("\t\t\tfailResult.code = %s;\n", 7777))
                .addCode(String.format("\t\t\t%s.fail(failResult);\n", listenerName))
                .addCode("\t\t}else {\n")
                .addCode(String.format("\t\t\t%s.fail(result);\n", listenerName))
                .addCode("\t\t}\n")
                .addCode("\t}\n")
                .addCode("}\n")
                .addCode("super.onRequestComplete(result, throwable, call);\n")
            .build();

        builder.addMethod(methodSpec);
    }

    private static void addSendMethod(ExecutableElement element, TypeSpec.Builder builder,
                                      AutoPresenter autoPresenter) {
        // The overridden sendRequest receives the page number and a callback adapter, builds the
        // Retrofit call, enqueues it and returns it.
        MethodSpec.Builder sendRequest = MethodSpec.methodBuilder("sendRequest")
                .addModifiers(Modifier.PUBLIC)
                .returns(Config.ClassName_LinkCall)
                .addAnnotation(Override.class)
                .addParameter(ClassName.INT, "pageNo")
                .addParameter(Config.ClassName_LinkCallbackAdapter, "callback");
        // getMainParams gets sendRequest itself as well as the parameters, so it may add
        // statements before the call line; its returned string is used as the argument text of the
        // call.
        String mainParams = Util.getMainParams(element.getParameters(), element, sendRequest);
        // For GET and POST the service method is called with the parameter list directly; any
        // other form wraps that text in a JSON RequestBody and passes only the body. form() must
        // have at least one entry.
        if (autoPresenter.form()[0] == AutoPresenter.FormEm.GET || autoPresenter.form()[0] == AutoPresenter.FormEm.POST) {
            sendRequest.addStatement(String.format("$T call = $T.createRetrofitService($T.class).%s(%s)",
                    element.getSimpleName().toString(), mainParams), Config.ClassName_LinkCall, Config.ClassName_RetrofitFactory,
                    Config.getServiceClassName());
        } else {
            // RequestBody appears as plain text in the create call, but it resolves because the $T
            // for the declared type makes JavaPoet import RequestBody.
            sendRequest.addStatement(String.format("$T body = RequestBody.create($T.parse(\"application/json;charset=utf-8\"), %s)", mainParams),
                    Config.ClassName_RequestBody, Config.ClassName_MediaType);
            sendRequest.addStatement(String.format("$T call = $T.createRetrofitService($T.class).%s(body)", element.getSimpleName()),
                    Config.ClassName_LinkCall, Config.ClassName_RetrofitFactory,
                    Config.getServiceClassName());
        }
        // The call is enqueued before it is returned, so the request is already running when the
        // caller gets it.
        sendRequest.addStatement("call.enqueue(callback)");
        sendRequest.addStatement("return call");
        builder.addMethod(sendRequest.build());
    }

    public static TypeName getReturnClassName(ExecutableElement element) {
        return Util.getReturnClassName(element);
    }


    /**
     * 数据类型有可继承的int型isMore字段时,生成canLoadMore方法
     */
    public static void checkCanLoadMore(ExecutableElement element, TypeSpec.Builder builder) {
        // typeName is the parameter type of the generated canLoadMore, while dataMirror, reached
        // through two Util.getGenericType steps from the return type, is the class whose fields
        // are scanned.
        TypeName typeName = getReturnClassName(element);
        TypeMirror classMirror = Util.getGenericType(element.getReturnType());
        TypeMirror dataMirror = Util.getGenericType(classMirror);
        TypeElement mTypeElement = (TypeElement) Util.typeUtils.asElement(dataMirror);
        // getAllMembers includes inherited members, so an isMore field declared in a superclass
        // also enables canLoadMore.
        for (Element ele : Util.elementUtils.getAllMembers(mTypeElement)) {
            if (!(ele instanceof VariableElement)) {
                continue;
            }
            if ("isMore".equals(ele.getSimpleName().toString()) && Util.isInt(ele.asType().toString()) && Util.canBeExtends(ele)) {
                addCanLoadMore(typeName, builder);
            }
        }
    }


    public static void addCanLoadMore(TypeName typeName, TypeSpec.Builder builder) {
        // The generated canLoadMore returns true only when isMore equals 1; null data or any other
        // value, such as 0 or 2, gives false.
        MethodSpec methodSpec = MethodSpec.methodBuilder("canLoadMore")
            .addModifiers(Modifier.PUBLIC)
            .returns(TypeName.BOOLEAN)
            .addAnnotation(Override.class)
            .addParameter(typeName, "responseData")
            .addCode("\nif (null != responseData) {\n")
            .addCode("\t return responseData.isMore == 1;\n")
            .addCode("}\n")
            .addCode("return false;\n")
            .build();
        builder.addMethod(methodSpec);
    }

    private static TypeSpec.Builder buildPresentFrame(AutoPresenter autoPresenter,
                                                      ExecutableElement element, ProcessingEnvironment env) {
        // The class is abstract, so a handwritten subclass must still supply any abstract methods
        // of RefreshStatePresenter not generated here.
        TypeSpec.Builder builder = TypeSpec.classBuilder(
                "Auto" + autoPresenter.name())
                .addModifiers(Modifier.ABSTRACT)
                .addModifiers(Modifier.PUBLIC);
        String className = "com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter";
        String itemName = "com.ke.libcore.core.ui.interactive.adapter";
        // The parent presenter is parameterized by the API's return class and by BaseItemDto from
        // the adapter package.
        TypeName parentclassType = ParameterizedTypeName.get(ClassName.bestGuess(className),
                getReturnClassName(element),
                ClassName.get(itemName, "BaseItemDto"));
        builder.superclass(parentclassType);
        return builder;
    }

    private static void addGetData(ExecutableElement element, TypeSpec.Builder builder) {

        // A void API method has no data type to return, so no getData override is generated.
        if (Util.isVoidMethod(element)) {
            return;
        }
        String nullableName = "nullable_" + ApiPathFinder.getSimpleName(element);
        // When the parent holds no data, getData returns the nullable_ placeholder, which
        // isNullable can then recognize.
        MethodSpec methodSpec = MethodSpec.methodBuilder("getData")
            .addModifiers(Modifier.PUBLIC)
            .returns(getReturnClassName(element))
            .addAnnotation(Override.class)
            .addCode("if (super.getData() != null){\n")
            .addCode("\treturn super.getData();\n")
            .addCode("} else {\n")
            .addCode(String.format("\treturn %s;\n", nullableName))
            .addCode("}\n")
            .build();
        builder.addMethod(methodSpec);
    }

    private static void addCheckNullable(TypeSpec.Builder builder) {
        // The generated isNullable uses instanceof, so a null argument returns false.
        MethodSpec check = MethodSpec.methodBuilder("isNullable")
            .addModifiers(Modifier.PUBLIC)
            .returns(TypeName.BOOLEAN)
            .addParameter(Config.ClassName_Object, "obj")
            .addCode("if (obj instanceof $T){\n", Config.ClassName_Nullable)
            .addCode("\treturn true;\n")
            .addCode("} else {\n")
            .addCode("\treturn false;\n")
            .addCode("}\n")
            .build();
        builder.addMethod(check);
    }

    private static void addIsNetFailed(TypeSpec.Builder builder) {
        // The generated isNetFailed reads result.code directly, so result must not be null; it is
        // true only for the 7777 code set by onRequestComplete when no result arrived.
        MethodSpec check = MethodSpec.methodBuilder("isNetFailed")
            .addModifiers(Modifier.PUBLIC)
            .returns(TypeName.BOOLEAN)
            .addParameter(Config.ClassName_BaseResultDataInfo, "result")
            .addCode(String.format("\tif ( result.code == %s ){\n", 7777))
            .addCode("\treturn true;\n")
            .addCode("} else {\n")
            .addCode("\treturn false;\n")
            .addCode("}\n")
            .build();
        builder.addMethod(check);
    }
}
