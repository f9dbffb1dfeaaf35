/*
 * Generates, with JavaPoet, the presenter members for every server API in an AutoPresenter
 * annotation except the first entry (index 0). For each such API it adds a result field with a
 * getter, a protected ready flag, private parameter fields with setters, a listener and a request
 * method whose callback fills those fields. It then overrides isDependencyRequestComplete,
 * isDataReady and refreshData so they combine those per-API members. The generated code refers to
 * the members only by name, so every name must be built the same way in each method: readyFlag_,
 * return_ and listener_ plus getSimpleName, and getParamFieldName for parameters.
 */
package com.cydetec.apt.autopresenter.builder.assist;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.cydetec.apt.autopresenter.bean.TypeNameStr;
import com.cydetec.apt.autopresenter.builder.CacheBuilder;
import com.cydetec.apt.autopresenter.builder.ListenerManager;
import com.cydetec.apt.nullable.NullAbleBuilder;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;

import static com.cydetec.apt.Config.ClassName_BaseResultDataInfo;
import static com.cydetec.apt.Config.ClassName_LinkCall;
import static com.cydetec.apt.Config.ClassName_LinkCallbackAdapter;
import static com.cydetec.apt.Config.ClassName_MediaType;
import static com.cydetec.apt.Config.ClassName_RequestBody;
import static com.cydetec.apt.Config.ClassName_RetrofitFactory;
import static com.cydetec.apt.Util.addParams;
import static com.cydetec.apt.Util.build2Str;
import static com.cydetec.apt.Util.getMapType;
import static com.cydetec.apt.Util.getParamFieldName;
import static com.cydetec.apt.Util.getReturnClassName;
import static com.cydetec.apt.Util.isMapType;
import static com.cydetec.apt.Util.isVoidMethod;
import static com.cydetec.apt.autopresenter.util.ApiPathFinder.getExecutable;
import static com.cydetec.apt.autopresenter.util.ApiPathFinder.getSimpleName;

/**
 * 1.增加上述请求方法
 * 2.增加请求方法的条件控制字段
 * 3.增加各依赖请求完成的标志字段
 * 4.增加refresh方法
 * 5.增加refresh方法用到的refresh请求方法
 */
public class AssistRefreshBuilder {
    /**
     * Makes several passes over the same APIs. The first pass builds the isDataReady condition,
     * the second declares the ready flags and joins their names, and the later passes add
     * parameter fields and request methods. The three overrides come last because they use the
     * names gathered earlier. The builder passed in is returned after it has been changed.
     */
    public static TypeSpec.Builder build(AutoPresenter autoPresenter, ProcessingEnvironment processingEnv, TypeSpec.Builder classBuilder) {
        StringBuilder mDependencyRequest = new StringBuilder();
        // Every loop starts at 1, so serverApis()[0] is never handled here. needCache (when not
        // empty) and form are read at the same index i, so they must be at least as long as
        // serverApis.
        for (int i = 1; i < autoPresenter.serverApis().length; i++) {
            ExecutableElement element = getExecutable(autoPresenter.serverApis()[i]);
            //是否需要添加缓存相关功能
            String cacheField = null;
            // An empty needCache array means no auxiliary API gets cache support.
            if (autoPresenter.needCache().length > 0 && autoPresenter.needCache()[i]) {
                cacheField = CacheBuilder.addCacheRelatedFeature(element, classBuilder);
            }

            //添加 返回数据字段 及其 get 方法
            String returnField = addAssistReturnDataFields(element, autoPresenter, cacheField, classBuilder);

            //是否以该依赖作为页面加载完成条件
            if (returnField != null) {
                //添加 数据加载完成条件 部分
                if (cacheField != null) {
                    // Each clause starts with "&&" because the string is placed after
                    // "super.isDataReady() ". With return_foo and cache field c this gives "&&
                    // (return_foo != null ||c != null )", so cached data also counts as ready.
                    mDependencyRequest.append("&& (");
                    mDependencyRequest.append(returnField);
                    mDependencyRequest.append(" != null ||");
                    mDependencyRequest.append(cacheField);
                    mDependencyRequest.append(" != null )");
                } else {
                    mDependencyRequest.append("&& ");
                    mDependencyRequest.append(returnField);
                    mDependencyRequest.append(" != null ");
                }

            }

            //添加 对应的 Nullable 错误图
            NullAbleBuilder.build(classBuilder, processingEnv, element, autoPresenter.packageName());
        }

        //增加主方法依赖请求完成的条件
        String mRequestDependency = "";
        // With APIs a and b at indices 1 and 2, this yields "readyFlag_a && readyFlag_b". The last
        // entry gets a leading space instead of a trailing "&&". addCompletedFlag declares each
        // flag field as a side effect of producing its name.
        for (int i = 1; i < autoPresenter.serverApis().length; i++) {
            ExecutableElement element = getExecutable(autoPresenter.serverApis()[i]);
            if (i == autoPresenter.serverApis().length - 1) {
                mRequestDependency += " " + addCompletedFlag(element, autoPresenter, classBuilder);
            } else {
                mRequestDependency += addCompletedFlag(element, autoPresenter, classBuilder) + " &&";
            }
        }


        // Separate passes group the generated members by kind, because JavaPoet emits fields and
        // methods in the order they were added.
        for (int i = 1; i < autoPresenter.serverApis().length; i++) {
            ExecutableElement element = getExecutable(autoPresenter.serverApis()[i]);
            addParamFields(element, classBuilder);
        }

        // cacheEm stays false when needCache is empty. form()[i] is read even when needCache is
        // empty.
        for (int i = 1; i < autoPresenter.serverApis().length; i++) {
            ExecutableElement element = getExecutable(autoPresenter.serverApis()[i]);
            boolean cacheEm = false;
            if (autoPresenter.needCache().length > 0) {
                cacheEm = autoPresenter.needCache()[i];
            }
            addRequest(element, autoPresenter, classBuilder, autoPresenter.form()[i], cacheEm);
        }

        addIsDependencyRequestComplete(mRequestDependency, classBuilder);

        addDataReady(mDependencyRequest.toString(), classBuilder, autoPresenter);

        refreshCode(autoPresenter, classBuilder);
        return classBuilder;
    }

    /**
     * 给请求接口的参数添加私有字段,并构造set方法
     */
    private static void addParamFields(ExecutableElement element, TypeSpec.Builder classBuilder) {
        // Declares one private field and one public setter for each parameter of the API method.
        // It then adds add_params_<method name>, which takes all those values at once and calls
        // each setter. refreshInnerCall later reads these same fields.
        List<? extends VariableElement> methodParameters = element.getParameters();

        StringBuilder functionBody = new StringBuilder();
        List<TypeNameStr> params = new ArrayList<>();

        for (int i = 0; i < methodParameters.size(); i++) {
            String property = getParamFieldName(element, methodParameters.get(i).getSimpleName().toString());
            TypeName type = null;
            // Types that Util.getBaseType recognises are mapped through Util.getBaseClassName, and
            // map types through getMapType. Any other type is used as declared.
            if (Util.getBaseType(methodParameters.get(i).asType().toString()) != null) {
                type = Util.getBaseClassName(methodParameters.get(i).asType().toString());
            } else if (isMapType(methodParameters.get(i).asType().toString())) {
                type = getMapType(methodParameters.get(i).asType().toString());
            } else {
                type = TypeName.get(methodParameters.get(i).asType());
                // A RequestBody parameter is stored as a String field instead. The types are
                // matched by comparing their toString forms.
                if (type.toString().equals(Config.ClassName_RequestBody.toString())) {
                    type = Config.ClassName_String;
                }
            }

            classBuilder.addField(type,
                    property, Modifier.PRIVATE);
            // The setter name is "set" followed by the property name as converted by
            // Util.getHumpExeNameByStr.
            String methodName = "set" + Util.getHumpExeNameByStr(property);

            MethodSpec.Builder method = MethodSpec.methodBuilder(methodName)
                    .addModifiers(Modifier.PUBLIC)
                    .returns(ClassName.VOID);

            method.addParameter(type, property);

            method.addCode(String.format("this.%s = %s;\n", property, property));


            classBuilder.addMethod(method.build());

            TypeNameStr typeNameStr = new TypeNameStr();
            typeNameStr.name = property;
            typeNameStr.typeName = type;
            params.add(typeNameStr);

            // Collects one setter call per parameter, so the add_params_ body sets every field in
            // parameter order.
            functionBody.append(methodName).append("(").append(property).append(");\n");
        }

        // An API method with no parameters still gets an add_params_ method, and its body is
        // empty.
        MethodSpec.Builder method = MethodSpec.methodBuilder("add_params" + "_" + element.getSimpleName())
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);

        for (TypeNameStr param : params) {
            method.addParameter(param.typeName, param.name);
        }

        method.addCode(functionBody.toString());


        classBuilder.addMethod(method.build());
    }

    /**
     * functionBody is the joined ready-flag expression. The generated method returns true only
     * after every auxiliary request has had a response since its flag was last reset to false.
     */
    public static void addIsDependencyRequestComplete(String functionBody, TypeSpec.Builder classBuilder) {
        MethodSpec.Builder method = MethodSpec.methodBuilder("isDependencyRequestComplete")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.BOOLEAN);


        method.addCode(String.format("return %s;\n", functionBody));

        classBuilder.addMethod(method.build());
    }

    public static void addDataReady(String functionBody, TypeSpec.Builder classBuilder, AutoPresenter autoPresenter) {
        MethodSpec.Builder method = MethodSpec.methodBuilder("isDataReady")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.BOOLEAN);

        // When isRelatedMain is false, the collected return/cache conditions are not used and
        // isDataReady simply defers to the superclass.
        if (autoPresenter.isRelatedMain()) {
            method.addCode(String.format("return super.isDataReady() %s;\n", functionBody));
        } else {
            method.addCode("return super.isDataReady();");
        }

        classBuilder.addMethod(method.build());
    }

    /**
     * 编写 网络 方法 核心
     */

    public static void addRequest(ExecutableElement method, AutoPresenter autoPresenter, TypeSpec.Builder classBuilder, AutoPresenter.FormEm formEm, boolean needCache) {
        //增加回调接口
        ListenerManager.addListener(method, classBuilder, autoPresenter);

        // buildApiMethod gives null for a form it does not handle. In that case the listener is
        // still added, but no request method is.
        MethodSpec.Builder methodBuilder = buildApiMethod(method, autoPresenter, formEm, needCache);
        if (methodBuilder != null) {
            classBuilder.addMethod(methodBuilder.build());
        }
    }

    public static MethodSpec.Builder buildApiMethod(ExecutableElement method, AutoPresenter autoPresenter, AutoPresenter.FormEm formEm, boolean needCache) {
        // GET and POST go through the same generator, which passes the method's parameters
        // straight to the service call. JSON passes one request body built from a string.
        if (formEm == AutoPresenter.FormEm.GET) {
            return buildParamsMethod(method, autoPresenter, needCache);
        } else if (formEm == AutoPresenter.FormEm.POST) {
            return buildParamsMethod(method, autoPresenter, needCache);
        } else if (formEm == AutoPresenter.FormEm.JSON) {
            return buildJsonMethod(method, autoPresenter, needCache);
        }

        return null;
    }

    private static MethodSpec.Builder buildJsonMethod(ExecutableElement method, AutoPresenter autoPresenter, boolean needCache) {
        String methodName = getSimpleName(method);
        String apiMethodName = method.getSimpleName().toString();
        TypeName returnType = getReturnClassName(method);

        MethodSpec.Builder methodSpec = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);
        // The generated JSON request takes the whole body as a single string named dataJson.
        methodSpec.addParameter(String.class, "dataJson");
        if (needCache) {
            CacheBuilder.addSendNewCacheFlag(method, methodSpec);
        }

        // The generated code wraps dataJson in a RequestBody whose media type is parsed from
        // "application/json;charset=utf-8". It then passes that body to the service method of the
        // same name.
        methodSpec.addCode(" $T body =$T" + ".create($T"
                        + ".parse(\"application/json;charset=utf-8\"), dataJson);",
                ClassName_RequestBody, ClassName_RequestBody, ClassName_MediaType);
        methodSpec.addCode("$T call = $T.createRetrofitService($T.class)." + apiMethodName + "(body);",
                ClassName_LinkCall, ClassName_RetrofitFactory, Config.getServiceClassName());

        // Opens an anonymous callback adapter typed on BaseResultDataInfo of the API's return
        // type. Its onResponse body is written by addListenerCallBack.
        methodSpec.addCode("call.enqueue(new $T<$T<$T>>() {",
                ClassName_LinkCallbackAdapter, ClassName_BaseResultDataInfo, returnType)
                .addCode("\n@Override\n")
                .addCode("public void onResponse(final $T<$T> entity, $T throwable,$T call) {", ClassName_BaseResultDataInfo, returnType, Throwable.class, ClassName_LinkCall);

        addListenerCallBack(methodSpec, method, needCache);

        // "}" closes onResponse. The statement "})" closes the anonymous class and the enqueue
        // call.
        methodSpec.addCode("}")
                .addStatement("})");

        // The cache-loading code is emitted after the request has been enqueued.
        if (needCache) {
            CacheBuilder.addLoadCache(method, methodSpec, autoPresenter);
        }

        // Here the key is the raw method name, while the generated method is named with
        // getSimpleName. buildParamsMethod uses getSimpleName for both instead.
        methodSpec.addStatement(String.format("$T cacheCall = mCallCache.get(\"%s\")", apiMethodName), ClassName_LinkCall);
        // The generated code cancels any call already stored under this key if it is not yet
        // cancelled, removes it, and stores the new call. This keeps at most one tracked call per
        // key. The new call is enqueued before the old one is cancelled.
        methodSpec.addCode("if (cacheCall != null) {\n")
                .addCode("\tif (!cacheCall.isCanceled()) {\n")
                .addCode("\t\t cacheCall.cancel();\n")
                .addCode("\t}\n")
                .addCode(String.format("\tmCallCache.remove(\"%s\");\n", apiMethodName))
                .addCode("}\n")
                .addCode(String.format("mCallCache.put(\"%s\", call);", apiMethodName));

        return methodSpec;
    }

    public static void refreshCode(AutoPresenter autoPresenter, TypeSpec.Builder classBuilder) {
        StringBuilder mRefreshCodeBuilder = new StringBuilder();
        for (int i = 1; i < autoPresenter.serverApis().length; i++) {
            ExecutableElement element = getExecutable(autoPresenter.serverApis()[i]);
            // Resetting every flag first makes isDependencyRequestComplete return false until each
            // request has answered again.
            mRefreshCodeBuilder.append(String.format("\n%s = false;\n", "readyFlag_" + getSimpleName(element)));
        }

        for (int i = 1; i < autoPresenter.serverApis().length; i++) {
            ExecutableElement element = getExecutable(autoPresenter.serverApis()[i]);
            // Each request is issued only if all of its stored parameter fields are non-null. A
            // request with no parameters is always issued.
            mRefreshCodeBuilder.append(refreshInnerCall(element));
            mRefreshCodeBuilder.append("\n");
        }


        // The generated refreshData returns whatever the superclass's refreshData(isPull) returns,
        // after the auxiliary requests have been started.
        mRefreshCodeBuilder.append("return super.refreshData(isPull);\n");


        classBuilder.addMethod(MethodSpec.methodBuilder("refreshData")
                .addModifiers(Modifier.PUBLIC)
                .addParameter(TypeName.BOOLEAN, "isPull")
                .addAnnotation(Override.class)
                .returns(ClassName_LinkCall)
                .addCode(mRefreshCodeBuilder.toString())
                .build());
    }

    /**
     * Returns a code fragment that calls the request method using the stored parameter fields. For
     * fields p1 and p2 on method foo it gives "if (p1 != null && p2 != null)
     * {\n\tfoo(\tp1,p2);\n}\n". With no parameters it gives "foo();\n".
     */
    public static String refreshInnerCall(ExecutableElement method) {
        String apiMethodName = getSimpleName(method);


        List<? extends VariableElement> methodParameters = method.getParameters();

        //添加方法参数内容
        StringBuilder code = new StringBuilder();
        StringBuilder inner = new StringBuilder();
        code.append("if (");
        for (int j = 0; j < methodParameters.size(); j++) {
            String property = getParamFieldName(method, methodParameters.get(j).getSimpleName().toString());
            if (j < methodParameters.size() - 1) {
                code.append(property);
                code.append(" != null && ");
                inner.append(property).append(",");
            } else {
                code.append(property);
                code.append(" != null");
                inner.append(property);
            }
        }

        // inner is empty only when the method has no parameters. The half-built "if (" is then
        // thrown away and replaced by an unconditional call.
        if (inner.length() > 0) {
            code.append(") {\n");
            code.append("\t").append(apiMethodName).append("(\t").append(inner).append(");\n");
            code.append("}\n");
        } else {
            code = new StringBuilder();
            code.append(apiMethodName).append("();\n");
        }


        return code.toString();

    }

    private static MethodSpec.Builder buildParamsMethod(ExecutableElement method, AutoPresenter autoPresenter, boolean needCache) {
        String methodName = getSimpleName(method);
        String apiMethodName = method.getSimpleName().toString();
        TypeName returnType = getReturnClassName(method);
        MethodSpec.Builder methodSpec = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);

        List<? extends VariableElement> methodParameters = method.getParameters();

        //添加方法参数内容
        String params = addParams(methodParameters, methodSpec);

        //添加缓存监听
        if (needCache) {
            CacheBuilder.addSendNewCacheFlag(method, methodSpec);
        }

        methodSpec.addCode("$T call = $T.createRetrofitService($T.class)." + apiMethodName + "(" + params + ");",
                ClassName_LinkCall, ClassName_RetrofitFactory, Config.getServiceClassName())
                .addCode("call.enqueue(new $T<$T<$T>>() {",
                        ClassName_LinkCallbackAdapter, ClassName_BaseResultDataInfo, returnType)
                .addCode("\n@Override\n")
                .addCode("public void onResponse(final $T<$T> entity, $T throwable,$T call) {", ClassName_BaseResultDataInfo, returnType, Throwable.class, ClassName_LinkCall);


        addListenerCallBack(methodSpec, method, needCache);

        methodSpec.addCode("}")
                .addStatement("})");

        if (needCache) {
            CacheBuilder.addLoadCache(method, methodSpec, autoPresenter);
        }

        // Here the cache key and the generated method name are both getSimpleName(method).
        methodSpec.addStatement(String.format("$T cacheCall = mCallCache.get(\"%s\")", methodName), ClassName_LinkCall);
        methodSpec.addCode("if (cacheCall != null) {\n")
                .addCode("\tif (!cacheCall.isCanceled()) {\n")
                .addCode("\t\t cacheCall.cancel();\n")
                .addCode("\t}\n")
                .addCode(String.format("\tmCallCache.remove(\"%s\");\n", methodName))
                .addCode("}\n")
                .addCode(String.format("mCallCache.put(\"%s\", call);", methodName));

        return methodSpec;
    }

    private static MethodSpec.Builder addListenerCallBack(MethodSpec.Builder methodSpec, ExecutableElement element, boolean needCache) {
        // These names must match the listener, the flag from addCompletedFlag and the field from
        // addAssistReturnDataFields.
        String listenerName = build2Str("listener_", getSimpleName(element));
        String readyFlagName = "readyFlag_" + getSimpleName(element);
        String returnName = "return_" + getSimpleName(element);

        // Void methods have no return_ field, because addAssistReturnDataFields skipped them, so
        // no assignment is emitted.
        if (isVoidMethod(element)) {
            returnName = null;
        }
        // The flag is set before the outcome is checked, so failed and null responses also mark
        // the request as complete.
        methodSpec.addCode(String.format("\n%s = true;", readyFlagName))
                .addCode("\n if (entity != null) {\n")
                .addCode("\t if (entity.isSuccess()) {\n")
                .addCode(String.format("\t\tif (%s != null) {\n", listenerName))
                .addCode(String.format("\t\t\t%s.%s(entity.data);\n", listenerName, "success"));

        // The cache hook is emitted inside the listener-not-null block, so in generated code it
        // runs only when a listener is set. The return_ assignment below is outside that block.
        if(needCache) {
            CacheBuilder.addSuccessCallbackCache(element,methodSpec);
        }

        methodSpec.addCode("\t\t\t}\n");

        if (returnName != null) {
            methodSpec.addCode(String.format("\t\t%s = entity.data;\n", returnName));
        }

        // A non-null unsuccessful entity is passed to fail unchanged. A null entity gets a new
        // BaseResultDataInfo with a fixed message and code 7777 before fail is called.
        methodSpec.addCode("\t} else {\n")
                .addCode(String.format("\t\t\tif (%s != null) {\n", listenerName))
                .addCode(String.format("\t\t\t\t%s.%s(entity);\n", listenerName, "fail"))
                .addCode("\t\t\t\t}\n")
                .addCode("\t\t\t}\n")
                .addCode("} else {\n")
                .addCode(String.format("\t\tif (%s != null) {\n", listenerName))
                .addCode("\t\t\t$T failEntity = new $T();\n", ClassName_BaseResultDataInfo, ClassName_BaseResultDataInfo)
                .addCode(String.format("\t\t\t failEntity.message = \"%s\";\n", "\u7f51\u7edc\u9519\u8bef"))
                .addCode(String.format("\t\t\t failEntity.code = %s;\n", 7777))
                .addCode(String.format("\t\t\t%s.%s(failEntity);\n", listenerName, "fail"))
                .addCode("\t\t}\n")
                .addCode("}\n");

        // Runs after every response, whatever its outcome, after the flag and any result field
        // have been updated.
        methodSpec.addCode("onDependencyDataUpdate();\n");
        return methodSpec;
    }

    /**
     * 添加请求标记，用于refresh中的联动请求
     */
    public static String addCompletedFlag(ExecutableElement method, AutoPresenter autoPresenter, TypeSpec.Builder classBuilder) {
        // Declares a protected boolean flag that starts at false. It returns the flag's name so
        // build can join it into isDependencyRequestComplete.
        String readyFlagName = "readyFlag_" + getSimpleName(method);


        classBuilder.addField(FieldSpec.builder(TypeName.BOOLEAN, readyFlagName, Modifier.PROTECTED)
                        .initializer("false")
                        .build()
        );

        return readyFlagName;
    }


    /**
     * 在处理一些关联Activity的特殊请求的时候(可用作自动刷新的接口),缓存数据
     */
    public static String addAssistReturnDataFields(ExecutableElement element, AutoPresenter autoPresenter, String cacheField, TypeSpec.Builder classBuilder) {

        TypeName returnType = getReturnClassName(element);

        //返回值为void时 无返回值
        if (isVoidMethod(element)) {
            // Returning null tells build to leave this API out of the isDataReady condition.
            return null;
        }

        String property = "return_" + getSimpleName(element);
        String nullable = "nullable_" + getSimpleName(element);

        classBuilder.addField(returnType, property, Modifier.PRIVATE);

        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("get" + Util.getHumpExeNameByStr(property))
                .addModifiers(Modifier.PUBLIC)
                .returns(returnType);
        // The generated getter returns the live result first, then the cache field if there is
        // one, and otherwise the nullable_ field of the same simple name.
        methodBuilder.addCode(String.format("if (this.%s != null){\n", property))
                .addCode(String.format("\treturn this.%s;\n", property));

        if (cacheField != null) {
            methodBuilder.addCode(String.format("} else if (this.%s != null){\n", cacheField))
                    .addCode(String.format("\treturn this.%s;\n", cacheField));
        }
        methodBuilder.addCode("} else {\n")
                .addCode(String.format("\treturn this.%s;\n", nullable))
                .addCode("}");
        classBuilder.addMethod(methodBuilder.build());
        // The returned name is used by build in the isDataReady condition.
        return property;
    }

}
