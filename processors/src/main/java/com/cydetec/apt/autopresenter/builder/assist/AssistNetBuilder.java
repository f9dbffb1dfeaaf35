/*
 * Uses JavaPoet to generate the assist-request members of a presenter class for each server API in
 * an AutoPresenter annotation from index 1 on. build drives the work in passes. It adds
 * return-data fields with getters and optional cache support, then readyFlag_ fields, then
 * per-parameter fields with setters and an add_params_ method, then a listener and a request
 * method that enqueues a Retrofit call, and finally an isDataReady override. The callback text
 * emitted by addListenerCallBack refers to readyFlag_ and return_ names built the same way in
 * addCompletedFlag and addAssistReturnDataFields, so those naming schemes must stay in step. Every
 * method first offers its call to PatchProxy and returns early when that call is taken over.
 */
package com.cydetec.apt.autopresenter.builder.assist;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.cydetec.apt.autopresenter.bean.TypeNameStr;
import com.cydetec.apt.autopresenter.builder.CacheBuilder;
import com.cydetec.apt.autopresenter.builder.ListenerManager;
import com.cydetec.apt.autopresenter.util.ApiPathFinder;
import com.cydetec.apt.nullable.NullAbleBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

public class AssistNetBuilder {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method runs its own body only when
     * that call reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TypeSpec.Builder build(AutoPresenter anno,
                                         ProcessingEnvironment processingEnv,
                                         TypeSpec.Builder mainClassBuilder) {
        // If the redirect handles this call, its result replaces the whole build; the same guard
        // opens every method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anno, processingEnv, mainClassBuilder}, null, changeQuickRedirect, true, 7665, new Class[]{AutoPresenter.class, ProcessingEnvironment.class, TypeSpec.Builder.class}, TypeSpec.Builder.class);
        if (proxyResult.isSupported) {
            return (TypeSpec.Builder) proxyResult.result;
        }
        // sb collects the null checks for isDataReady. For an API whose ApiPathFinder simple name
        // is foo with cache name c, it gets "&& (return_foo != null ||c != null )". Without a
        // cache it gets "&& return_foo != null ".
        StringBuilder sb = new StringBuilder();
        // Index 0 of serverApis is skipped here and in every loop below, so only entries from 1 on
        // get assist members.
        for (int i = 1; i < anno.serverApis().length; i++) {
            ExecutableElement method = ApiPathFinder.getExecutable(anno.serverApis()[i]);
            //缓存相关
            String cacheMethod = null;
            // needCache is either empty, meaning no caching, or indexed in step with serverApis;
            // when it is not empty it must be at least as long, or this throws
            // ArrayIndexOutOfBoundsException.
            if (anno.needCache().length > 0 && anno.needCache()[i]) {
                cacheMethod = CacheBuilder.addCacheRelatedFeature(method, mainClassBuilder);
            }
            // The cache name, if any, becomes the getter's second fallback; a null result means
            // the API returns void and adds nothing to sb.
            String field = addAssistReturnDataFields(method, anno, cacheMethod, mainClassBuilder);
            if (field != null) {
                if (cacheMethod != null) {
                    sb.append("&& (")
                            .append(field)
                            .append(" != null ||")
                            .append(cacheMethod)
                            .append(" != null )");
                } else {
                    sb.append("&& ").append(field).append(" != null ");
                }
            }
            // Runs for every API in the loop, including void ones that got no return field.
            NullAbleBuilder.build(mainClassBuilder, processingEnv, method, anno.packageName());
        }
        //addCompletedFlag 添加完成标志域到主类
        String s = "";
        // Adds one protected readyFlag_ field per API; the callback emitted by addListenerCallBack
        // sets a field of that same name.
        for (int i = 1; i < anno.serverApis().length; i++) {
            ExecutableElement method = ApiPathFinder.getExecutable(anno.serverApis()[i]);
            if (i == anno.serverApis().length - 1) {
                s += " " + addCompletedFlag(method, anno, mainClassBuilder);
            } else {
                s += addCompletedFlag(method, anno, mainClassBuilder) + " &&";
            }
        }

        //在主类添加 参数请求的 域
        for (int i = 1; i < anno.serverApis().length; i++) {
            ExecutableElement method = ApiPathFinder.getExecutable(anno.serverApis()[i]);
            // Each API gets private fields, setters and an add_params_ method for its parameters.
            addParamFields(method, mainClassBuilder);
        }

        //在主类添加 接口请求方法
        for (int i = 1; i < anno.serverApis().length; i++) {
            ExecutableElement method = ApiPathFinder.getExecutable(anno.serverApis()[i]);
            boolean cacheflag = false;
            // As in the first loop, an empty needCache means no caching; anno.form() has no such
            // check and must have an entry at every index used here.
            if (anno.needCache().length > 0) {
                cacheflag = anno.needCache()[i];
            }
            // Registers the API's listener and, when the form type is recognised, adds its request
            // method.
            addRequest(method, anno, mainClassBuilder, anno.form()[i], cacheflag);
        }

        //把子接口的标志添加到主类的 isDataReady 中
        addDataReady(sb.toString(), mainClassBuilder, anno);
        return mainClassBuilder;
    }


    //把子接口的标志添加到主类的 isDataReady 中
    public static void addDataReady(
            String s, TypeSpec.Builder mainClassBuilder, AutoPresenter anno) {
        if (PatchProxy.proxy(new Object[]{s, mainClassBuilder, anno}, null, changeQuickRedirect, true, 7666, new Class[]{String.class, TypeSpec.Builder.class, AutoPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // When isRelatedMain is set, the collected checks are appended, e.g. "return
        // super.isDataReady() && return_foo != null ;". Data then counts as ready only when every
        // non-void assist API has data or cache. Otherwise s is ignored.
        MethodSpec.Builder builder = MethodSpec.methodBuilder("isDataReady")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .returns(ClassName.BOOLEAN);
        if (anno.isRelatedMain()) {
            builder.addCode(String.format("return super.isDataReady() %s;\n", s));
        } else {
            builder.addCode("return super.isDataReady();");
        }
        mainClassBuilder.addMethod(builder.build());
    }


    //添加接口请求的方法,参数都是基本类型,构建后添加到主类
    public static void addRequest(ExecutableElement method, AutoPresenter anno,
                                  TypeSpec.Builder builder, AutoPresenter.FormEm type, boolean cacheflag) {
        if (PatchProxy.proxy(new Object[]{method, anno, builder, type, new Byte(cacheflag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7667, new Class[]{ExecutableElement.class, AutoPresenter.class, TypeSpec.Builder.class, AutoPresenter.FormEm.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is registered even when buildApiMethod returns null and no request method
        // is added.
        ListenerManager.addListener(method, builder, anno);
        MethodSpec.Builder builder1 = buildApiMethod(method, anno, type, cacheflag);
        if (builder1 != null) {
            builder.addMethod(builder1.build());
        }
    }

    /**
     * Chooses the generator by form type: GET and POST both produce a parameter-style method, JSON
     * a single-string body method, and any other value yields null, which addRequest skips.
     */
    public static MethodSpec.Builder buildApiMethod(ExecutableElement method,
                                                    AutoPresenter anno, AutoPresenter.FormEm type, boolean cacheflag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, anno, type, new Byte(cacheflag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7668, new Class[]{ExecutableElement.class, AutoPresenter.class, AutoPresenter.FormEm.class, Boolean.TYPE}, MethodSpec.Builder.class);
        if (proxyResult.isSupported) {
            return (MethodSpec.Builder) proxyResult.result;
        }
        if (type == AutoPresenter.FormEm.GET) {
            return buildParamsMethod(method, anno, cacheflag);

        } else if (type == AutoPresenter.FormEm.POST) {
            return buildParamsMethod(method, anno, cacheflag);
        } else if (type == AutoPresenter.FormEm.JSON) {
            return buildJsonMethod(method, anno, cacheflag);
        }
        return null;
    }

    //构建参数是json的请求
    private static MethodSpec.Builder buildJsonMethod(
            ExecutableElement method, AutoPresenter anno, boolean cacheflag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, anno, new Byte(cacheflag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7669, new Class[]{ExecutableElement.class, AutoPresenter.class, Boolean.TYPE}, MethodSpec.Builder.class);
        if (proxyResult.isSupported) {
            return (MethodSpec.Builder) proxyResult.result;
        }
        // Unlike buildParamsMethod, the generated method is named after the raw service method,
        // not ApiPathFinder's simple name.
        String serviceMethodName = method.getSimpleName().toString();
        TypeName type = Util.getReturnClassName(method);
        MethodSpec.Builder builder = MethodSpec.methodBuilder(serviceMethodName)
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);
        // The caller passes the whole body as one JSON string, which the generated code wraps in a
        // RequestBody with media type application/json;charset=utf-8 before calling the service.
        builder.addParameter(String.class, "dataJson");
        if (cacheflag) {
            CacheBuilder.addSendNewCacheFlag(method, builder);
        }

        builder.addCode(" $T body =$T.create($T.parse(\"application/json;charset=utf-8\"), dataJson);", Config.ClassName_RequestBody, Config.ClassName_RequestBody, Config.ClassName_MediaType);
        builder.addCode("$T call = $T.createRetrofitService($T.class)." + serviceMethodName +
                        "(body);"
                , Config.ClassName_LinkCall, Config.ClassName_RetrofitFactory,
                Config.getServiceClassName());
        //使用匿名类实现回调
        builder.addCode("call.enqueue(new $T<$T<$T>>() {",
                Config.ClassName_LinkCallbackAdapter, Config.ClassName_BaseResultDataInfo, type)
                .addCode("\n@Override\n")
                .addCode("public void onResponse(final $T<$T> entity, $T throwable,$T call) {",
                        Config.ClassName_BaseResultDataInfo, type, Throwable.class,
                        Config.ClassName_LinkCall);
        // Fills the onResponse body; the "}" after it ends onResponse, and "})" ends the anonymous
        // adapter and the enqueue call.
        addListenerCallBack(builder, method, cacheflag);
        builder.addCode("}")
                .addStatement("})");
        if (cacheflag) {
            CacheBuilder.addLoadCache(method, builder, anno);
        }
        // Any earlier call stored under the same key is cancelled and removed, then the new one is
        // stored, so mCallCache keeps at most one call per key. The new call is already enqueued
        // when this runs. Here the key is serviceMethodName.
        builder.addStatement(String.format("$T cacheCall = mCallCache.get(\"%s\")",
                serviceMethodName), Config.ClassName_LinkCall);
        builder.addCode("if (cacheCall != null) {\n")
                .addCode("\tif (!cacheCall.isCanceled()) {\n")
                .addCode("\t\t cacheCall.cancel();\n")
                .addCode("\t}\n")
                .addCode(String.format("\tmCallCache.remove(\"%s\");\n", serviceMethodName))
                .addCode("}\n")
                .addCode(String.format("mCallCache.put(\"%s\", call);", serviceMethodName));
        return builder;
    }

    //构建一个请求的方法,即根据接口方法Method生成一个本地的请求方法
    private static MethodSpec.Builder buildParamsMethod(
            ExecutableElement method, AutoPresenter anno, boolean cacheflag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, anno, new Byte(cacheflag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7670, new Class[]{ExecutableElement.class, AutoPresenter.class, Boolean.TYPE}, MethodSpec.Builder.class);
        if (proxyResult.isSupported) {
            return (MethodSpec.Builder) proxyResult.result;
        }
        // methodName names the generated method and serves as the mCallCache key;
        // serviceMethodName is used only to invoke the Retrofit service.
        String methodName = ApiPathFinder.getSimpleName(method);
        String serviceMethodName = method.getSimpleName().toString();
        TypeName type = Util.getReturnClassName(method);
        List<? extends VariableElement> params = method.getParameters();
        MethodSpec.Builder builder = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);
        // Util.addParams declares the parameters on the generated method and returns the text
        // spliced between the parentheses of the service call.
        String addParams = Util.addParams(params, builder);
        if (cacheflag) {
            CacheBuilder.addSendNewCacheFlag(method, builder);
        }
        builder.addCode("$T call = $T.createRetrofitService($T.class)." + serviceMethodName + "(" +
                        addParams + ");"
                , Config.ClassName_LinkCall, Config.ClassName_RetrofitFactory,
                Config.getServiceClassName())
                .addCode("call.enqueue(new $T<$T<$T>>() {",
                        Config.ClassName_LinkCallbackAdapter, Config.ClassName_BaseResultDataInfo,
                        type)
                .addCode("\n@Override\n")
                .addCode("public void onResponse(final $T<$T> entity, $T throwable,$T call) {",
                        Config.ClassName_BaseResultDataInfo, type, Throwable.class,
                        Config.ClassName_LinkCall);
        addListenerCallBack(builder, method, cacheflag);

        builder.addCode("}")
                .addStatement("})");
        // Cache-loading code, when enabled, is emitted after the enqueue and before the earlier
        // call is cancelled.
        if (cacheflag) {
            CacheBuilder.addLoadCache(method, builder, anno);
        }
        builder.addStatement(String.format("$T cacheCall = mCallCache.get(\"%s\")", methodName),
                Config.ClassName_LinkCall);
        builder.addCode("if (cacheCall != null) {\n")
                .addCode("\tif (!cacheCall.isCanceled()) {\n")
                .addCode("\t\t cacheCall.cancel();\n")
                .addCode("\t}\n")
                .addCode(String.format("\tmCallCache.remove(\"%s\");\n", methodName))
                .addCode("}\n")
                .addCode(String.format("mCallCache.put(\"%s\", call);", methodName));
        return builder;

    }

    //在本地请求的方法的回调动作中添加监听器以及缓存的回调
    private static MethodSpec.Builder addListenerCallBack(
            MethodSpec.Builder builder, ExecutableElement method, boolean cacheflag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, method, new Byte(cacheflag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7671, new Class[]{MethodSpec.Builder.class, ExecutableElement.class, Boolean.TYPE}, MethodSpec.Builder.class);
        if (proxyResult.isSupported) {
            return (MethodSpec.Builder) proxyResult.result;
        }
        // These names must match the readyFlag_ field from addCompletedFlag and the return_ field
        // from addAssistReturnDataFields.
        String listenerName = Util.build2Str("listener_",
                ApiPathFinder.getSimpleName(method));
        String flag = "readyFlag_" + ApiPathFinder.getSimpleName(method);
        String returnVariableName = "return_" + ApiPathFinder.getSimpleName(method);
        // The ready flag is assigned first, so it becomes true on success, server failure and a
        // null entity alike. Void APIs have no return field, so returnVariableName is null and no
        // assignment is emitted.
        if (Util.isVoidMethod(method)) {
            returnVariableName = null;
        }
        //设置完成标志位
        builder.addCode(String.format("\n%s = true;", flag))
                //已经接收到了服务器的应答
                .addCode("\n if (entity != null) {\n")
                //是成功的应答
                .addCode("\t if (entity.isSuccess()) {\n");
        if (returnVariableName != null) {
            // This runs before the listener's success call, so the listener sees the new data
            // through the getter.
            builder.addCode(String.format("\t\t%s = entity.data;\n", returnVariableName));
        }
        //回调是成功的结果
        builder.addCode(String.format("\t\tif (%s != null) {\n", listenerName))
                .addCode(String.format("\t\t\t%s.%s(entity.data);\n", listenerName, "success"));
        // The cache success hook is emitted inside the listener null check, so in the generated
        // code it runs only when a listener is set.
        if (cacheflag) {
            CacheBuilder.addSuccessCallbackCache(method, builder);
        }
        // Closes only the listener null check. The return field above is assigned on success even
        // without a listener.
        builder.addCode("\t\t\t}\n");
        // A non-null entity that is not successful is handed to fail as it is. A null entity leads
        // to a new BaseResultDataInfo with the message "网络错误" and code 7777, which is then passed
        // to fail.
        builder.addCode("\t} else {\n");

        // 请求到了结果,但是没有成功
        builder.addCode(String.format("\t\t\tif (%s != null) {\n", listenerName))
                .addCode(String.format("\t\t\t\t%s.%s(entity);\n", listenerName, "fail"))
                .addCode("\t\t\t\t}\n")
                .addCode("\t\t\t}\n")
                .addCode("} else {\n")
                //请求失败
                .addCode(String.format("\t\tif (%s != null) {\n", listenerName))
                .addCode("\t\t\t$T failEntity = new $T();\n",
                        Config.ClassName_BaseResultDataInfo, Config.ClassName_BaseResultDataInfo)
                .addCode(String.format("\t\t\t failEntity.message = \"%s\";\n", "网络错误"))
                .addCode(String.format("\t\t\t failEntity.code = %s;\n", 7777))
                .addCode(String.format("\t\t\t%s.%s(failEntity);\n", listenerName, "fail"))
                .addCode("\t\t}\n")
                .addCode("}\n");

        // Returns the same builder it was given; both callers ignore the result.
        return builder;

    }

    /**
     * For each parameter of the API method, adds a private field and a public setter, then an
     * add_params_ method that takes all of them in order and calls each setter. With no parameters
     * it still adds add_params_, with no parameters and an empty body.
     */
    private static void addParamFields(ExecutableElement method, TypeSpec.Builder builder) {
        if (PatchProxy.proxy(new Object[]{method, builder}, null, changeQuickRedirect, true, 7672, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        List<? extends VariableElement> params = method.getParameters();
        StringBuilder sb = new StringBuilder();
        List<TypeNameStr> typeNameStrs = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            String paramName = Util.getParamFieldName(method, params.get(i).getSimpleName().toString());
            TypeName typeName;
            // Base types map through Util.getBaseClassName and Map types through Util.getMapType.
            // Any other type is kept as declared, except RequestBody, which is stored as a String.
            if (Util.getBaseType(params.get(i).asType().toString()) != null) {
                typeName = Util.getBaseClassName(
                        params.get(i).asType().toString());
            } else if (Util.isMapType(params.get(i).asType().toString())) {
                //处理 Map 类型的参数
                typeName = Util.getMapType(params.get(i).asType().toString());
            } else {
                typeName = TypeName.get(params.get(i).asType());
                if (typeName.toString().equals(Config.ClassName_RequestBody.toString())) {
                    typeName = Config.ClassName_String;
                }
            }
            builder.addField(typeName, paramName, Modifier.PRIVATE);
            //生成参数的 set 方法
            String methodName = "set" + Util.getHumpExeNameByStr(paramName);
            MethodSpec.Builder builder1 = MethodSpec.methodBuilder(methodName)
                    .addModifiers(Modifier.PUBLIC)
                    .returns(ClassName.VOID);
            builder1.addParameter(typeName, paramName);
            builder1.addCode(String.format("this.%s = %s;\n", paramName, paramName));
            TypeNameStr typeNameStr = new TypeNameStr();
            typeNameStr.name = paramName;
            typeNameStr.typeName = typeName;
            typeNameStrs.add(typeNameStr);
            // Each setter call is queued in sb, so add_params_ forwards every argument through its
            // setter in declaration order.
            sb.append(methodName).append("(").append(paramName).append(");\n");
            builder.addMethod(builder1.build());
        }
        //添加一次设置全部参数的 add_params_ 方法
        MethodSpec.Builder builder2 = MethodSpec.methodBuilder("add_params_" + method.getSimpleName())
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);
        for (TypeNameStr typeNameStr1 : typeNameStrs) {
            builder2.addParameter(typeNameStr1.typeName, typeNameStr1.name);
        }
        builder2.addCode(sb.toString());
        builder.addMethod(builder2.build());
    }


    //定义 是否有了 请求响应的 Flag变量
    public static String addCompletedFlag(
            ExecutableElement method, AutoPresenter anno, TypeSpec.Builder mainClassBuilder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, anno, mainClassBuilder}, null, changeQuickRedirect, true, 7673, new Class[]{ExecutableElement.class, AutoPresenter.class, TypeSpec.Builder.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The field is protected and boolean and starts false; the returned name is the one the
        // generated callback sets to true.
        String name = "readyFlag_" + ApiPathFinder.getSimpleName(method);
        mainClassBuilder.addField(
                FieldSpec.builder(TypeName.BOOLEAN, name, Modifier.PROTECTED)
                        .initializer("false")
                        .build()
        );
        return name;
    }

    /**
     * 给Presenter添加一个用来存放请求接口响应得到的数据的域 ,
     * 不需要生成对应的Set 方法,直接在请求的回调方法中直接赋值并回调,回调后直接从当前成员变量取值
     */
    public static String addAssistReturnDataFields(
            ExecutableElement method, AutoPresenter anno, String cacheReturnVariableName,
            TypeSpec.Builder classBuilder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, anno, cacheReturnVariableName, classBuilder}, null, changeQuickRedirect, true, 7674, new Class[]{ExecutableElement.class, AutoPresenter.class, String.class, TypeSpec.Builder.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Void APIs get no field or getter and return null, which tells build to leave them out of
        // isDataReady.
        TypeName returnType = Util.getReturnClassName(method);
        if (Util.isVoidMethod(method)) {
            return null;
        }
        // 域 , 用于存放数据
        String variableName = "return_" + ApiPathFinder.getSimpleName(method);
        //不可空的备用变量名, 前两者都为空时返回它
        String nullAbleName = "nullable_" + ApiPathFinder.getSimpleName(method);
        classBuilder.addField(returnType, variableName, Modifier.PRIVATE);
        MethodSpec.Builder getBuilder = MethodSpec.methodBuilder("get" +
                Util.getHumpExeNameByStr(variableName))
                .addModifiers(Modifier.PUBLIC)
                .returns(returnType);
        // The getter tries the response field first, then the cache variable when one was given,
        // then nullable_<name>. With no cache it emits: if this.return_foo is not null return it,
        // else return this.nullable_foo.
        getBuilder
                .addCode(String.format("if (this.%s != null){\n", variableName))
                .addCode(String.format("\treturn this.%s;\n", variableName));
        if (cacheReturnVariableName != null) {
            getBuilder.addCode(String.format("} else if (this.%s != null){\n",
                    cacheReturnVariableName))
                    .addCode(String.format("\treturn this.%s;\n", cacheReturnVariableName));
        }
        getBuilder
                .addCode("} else {\n")
                .addCode(String.format("\treturn this.%s;\n", nullAbleName))
                .addCode("}");

        classBuilder.addMethod(getBuilder.build());
        // build uses the returned name in the isDataReady null checks.
        return variableName;
    }


}
