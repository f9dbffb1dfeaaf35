/*
 * Builds, with JavaPoet, the source of one abstract presenter class from the first server API
 * method named in an AutoPresenter annotation. build resolves that method and creates the class
 * frame, which extends CacheStatePresenter parameterized by the method's return type. It then adds
 * parameter fields and setters, a sendRequest override, listener code, onRequestComplete, nullable
 * code, getData, isNullable and isNetFailed. The constructor is not added to the type here; it is
 * parked in the static ConstructBuilderManager.constructorBuilder for later code to finish. Every
 * method first consults PatchProxy and, when that reports isSupported, skips its own body.
 */
package com.cydetec.apt.autopresenter.builder.main;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.Config;
import com.cydetec.apt.autopresenter.bean.TypeNameStr;
import com.cydetec.apt.autopresenter.builder.ListenerManager;
import com.cydetec.apt.autopresenter.util.ApiPathFinder;
import com.cydetec.apt.autopresenter.util.ConstructBuilderManager;
import com.cydetec.apt.nullable.NullAbleBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;

/**
 * Stateless apart from the patch redirect and the constructor builder it hands to
 * ConstructBuilderManager, so calls for different annotations share that one static slot.
 */
public class MainCatchBuilder {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call below; each call also carries
     * its own numeric id and parameter class list.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns the filled TypeSpec.Builder, the patched result when PatchProxy supports the call,
     * or null when the API method cannot be resolved, so callers must check for null.
     */
    public static TypeSpec.Builder build(AutoPresenter autoPresenter, ProcessingEnvironment processingEnv){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{autoPresenter, processingEnv}, null, changeQuickRedirect, true, 7688, new Class[]{AutoPresenter.class, ProcessingEnvironment.class}, TypeSpec.Builder.class);
        if (patchProxyResult.isSupported) {
            return (TypeSpec.Builder) patchProxyResult.result;
        }
        // Only the first entry of serverApis is used; an empty array makes this index throw.
        ExecutableElement element = ApiPathFinder.getExecutable(autoPresenter.serverApis()[0]);
        if (element == null){
            return null;
        }

        // The frame must exist before the other steps, because each one adds members to this same
        // builder.
        TypeSpec.Builder typeBuilder = buildPresentFrame( autoPresenter , element , processingEnv);
        addParamFields(element, typeBuilder);
        // This step takes no builder: it only prepares the constructor and stores it in
        // ConstructBuilderManager, so nothing constructor-related appears on typeBuilder yet.
        addConstructMethod(element);
        addSendMethod(element,typeBuilder,autoPresenter);
        ListenerManager.addListener(element,typeBuilder,autoPresenter);
        addRequestComplete( element ,typeBuilder,autoPresenter);

        //处理nullable代码
        NullAbleBuilder.build(typeBuilder,processingEnv, element,autoPresenter.packageName());

        //增加getData方法
        addGetData( element , typeBuilder );

        //增加nullable检查方法
        addCheckNullable(typeBuilder);

        //增加判断网络错误
        addIsNetFailed(typeBuilder);
        return typeBuilder;
    }

    /**
     * Adds isNetFailed(result), which returns true only when result.code equals 7777. That is the
     * same literal onRequestComplete puts into its synthetic failure result, so isNetFailed
     * returns true for the case where the response was null.
     */
    private static void addIsNetFailed(TypeSpec.Builder typeBuilder){
        if (PatchProxy.proxy(new Object[]{typeBuilder}, null, changeQuickRedirect, true, 7689, new Class[]{TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code value is written into the generated source text by String.format, not passed as
        // a JavaPoet argument.
        MethodSpec nullMethodSpec = MethodSpec.methodBuilder("isNetFailed")
                .addModifiers(Modifier.PUBLIC)
                .returns(TypeName.BOOLEAN)
                .addParameter(Config.ClassName_BaseResultDataInfo, "result")
                .addCode(String.format("\tif ( result.code == %s ){\n", 7777) )
                .addCode("\treturn true;\n")
                .addCode("} else {\n")
                .addCode("\treturn false;\n")
                .addCode("}\n")
                .build();
        typeBuilder.addMethod(nullMethodSpec);
    }

    /**
     * Adds isNullable(obj), an instanceof test against Config.ClassName_Nullable; a null obj
     * yields false, because instanceof is false for null.
     */
    private static void addCheckNullable(TypeSpec.Builder typeBuilder){
        if (PatchProxy.proxy(new Object[]{typeBuilder}, null, changeQuickRedirect, true, 7690, new Class[]{TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        MethodSpec nullMethodSpec = MethodSpec.methodBuilder("isNullable")
                .addModifiers(Modifier.PUBLIC)
                .returns(TypeName.BOOLEAN)
                .addParameter(Config.ClassName_Object, "obj")
                .addCode("if (obj instanceof $T){\n", Config.ClassName_Nullable )
                .addCode("\treturn true;\n")
                .addCode("} else {\n")
                .addCode("\treturn false;\n")
                .addCode("}\n")
                .build();
        typeBuilder.addMethod(nullMethodSpec);
    }

    /**
     * Adds a getData override that prefers super.getData() and falls back to the variable named by
     * nullableVar. The generated class compiles only if a member with exactly that name is in
     * scope.
     */
    private static void addGetData(ExecutableElement element,TypeSpec.Builder typeBuilder){
        if (PatchProxy.proxy(new Object[]{element, typeBuilder}, null, changeQuickRedirect, true, 7691, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A void API method has no return type for getData to override with, so no method is
        // generated.
        if ( com.cydetec.apt.Util.isVoidMethod(element)){
            return;
        }


        // The suffix comes from ApiPathFinder.getSimpleName, the same helper that names the
        // listener variable in addRequestComplete.
        String nullableVar = "nullable_"+ApiPathFinder.getSimpleName(element);
        MethodSpec nullMethodSpec = MethodSpec.methodBuilder("getData")
                .addModifiers(Modifier.PUBLIC)
                .returns(com.cydetec.apt.Util.getReturnClassName(element))
                .addAnnotation(Override.class)
                .addCode("if (super.getData() != null){\n" )
                .addCode("\treturn super.getData();\n")
                .addCode("} else {\n")
                .addCode(String.format("\treturn %s;\n" , nullableVar) )
                .addCode("}\n")
                .build();
        typeBuilder.addMethod(nullMethodSpec);
    }

    /**
     * Adds onRequestComplete. On a non-null successful result it passes result.data to
     * listener.success. Otherwise it calls listener.fail, with the result itself or, when the
     * result is null, a new BaseResultDataInfo carrying a fixed message and code 7777. Either
     * branch is skipped when the listener is null, and super.onRequestComplete always runs last.
     */
    private static void addRequestComplete( ExecutableElement element ,TypeSpec.Builder typeBuilder,AutoPresenter autoPresenter){
        if (PatchProxy.proxy(new Object[]{element, typeBuilder, autoPresenter}, null, changeQuickRedirect, true, 7692, new Class[]{ExecutableElement.class, TypeSpec.Builder.class, AutoPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        TypeName resultVar = com.cydetec.apt.Util.getReturnClassName(element);
        // This name must match the listener variable the listener code declares; the generated
        // body only refers to it.
        String lisNameVar = "listener_"+ApiPathFinder.getSimpleName(element);
        // The parameter type is BaseResultDataInfo<R>, with R the API method's return type; this
        // matches the CacheStatePresenter<R> superclass set in buildPresentFrame.
        ParameterizedTypeName baseResultParam = ParameterizedTypeName.get(Config.ClassName_BaseResultDataInfo, resultVar);
        MethodSpec constructorBuilder = MethodSpec.methodBuilder("onRequestComplete")
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID)
                .addAnnotation(Override.class)
                .addParameter(baseResultParam, "result")
                .addParameter(Config.ClassName_Throwable, "throwable")
                .addParameter(Config.ClassName_LinkCall, "call")
                .addCode("if (result != null && result.isSuccess()) {\n")
                .addCode( String.format("\tif (%s != null) {\n" , lisNameVar) )
                .addCode( String.format("\t\t%s.success(result.data);\n" , lisNameVar) )
                .addCode( "\t}\n")
                .addCode("} else {\n")
                .addCode( String.format("\tif (%s != null) {\n" , lisNameVar) )
                .addCode( "\t\tif (result == null){\n")
                .addCode( "\t\t\t$T failResult = new $T();\n",Config.ClassName_BaseResultDataInfo,Config.ClassName_BaseResultDataInfo )
                .addCode( String.format("\t\t\tfailResult.message = \"%s\";\n" , "\u7f51\u7edc\u9519\u8bef"))
                .addCode( String.format("\t\t\tfailResult.code = %s;\n" , 7777))
                .addCode( String.format("\t\t\t%s.fail(failResult);\n" , lisNameVar))
                .addCode( "\t\t}else {\n")
                .addCode( String.format("\t\t\t%s.fail(result);\n" , lisNameVar))
                .addCode( "\t\t}\n")
                .addCode( "\t}\n")
                .addCode( "}\n")
                .addCode("super.onRequestComplete(result, throwable, call);\n")
                .build();
        typeBuilder.addMethod(constructorBuilder);
    }

    /**
     * Adds sendRequest(int pageNo, callback). It builds a LinkCall from the service interface
     * through RetrofitFactory, enqueues it with the callback and returns it.
     */
    private static void addSendMethod(ExecutableElement element,TypeSpec.Builder typeBuilder,AutoPresenter autoPresenter){
        if (PatchProxy.proxy(new Object[]{element, typeBuilder, autoPresenter}, null, changeQuickRedirect, true, 7693, new Class[]{ExecutableElement.class, TypeSpec.Builder.class, AutoPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        MethodSpec.Builder sendMethodS = MethodSpec.methodBuilder("sendRequest")
                .addModifiers(Modifier.PUBLIC)
                .returns(Config.ClassName_LinkCall)
                .addAnnotation(Override.class)
                .addParameter(ClassName.INT, "pageNo")
                .addParameter(Config.ClassName_LinkCallbackAdapter, "callback");

        List<? extends VariableElement> parameters = element.getParameters();
        // getMainParams receives the method builder as well, and returns the argument text placed
        // inside the generated service call.
        String bodyVar = com.cydetec.apt.Util.getMainParams(parameters,element,sendMethodS);
        // Only the first form entry is checked. GET and POST pass the argument text straight to
        // the service method. Any other form first wraps that text in a JSON RequestBody and
        // passes the body instead.
        if (autoPresenter.form()[0] == AutoPresenter.FormEm.GET || autoPresenter.form()[0] == AutoPresenter.FormEm.POST) {
            // String.format fills the %s slots first, so the method name and argument text enter
            // as raw code, while the $T placeholders survive for JavaPoet to resolve.
            sendMethodS.addStatement(String.format("$T call = $T.createRetrofitService($T.class).%s(%s)", element.getSimpleName().toString(), bodyVar), Config.ClassName_LinkCall, Config.ClassName_RetrofitFactory, Config.getServiceClassName());
        }else{
            sendMethodS.addStatement(String.format("$T body = RequestBody.create($T.parse(\"application/json;charset=utf-8\"), %s)", bodyVar) ,Config.ClassName_RequestBody,Config.ClassName_MediaType);
            sendMethodS.addStatement(String.format("$T call = $T.createRetrofitService($T.class).%s(body)",element.getSimpleName()),Config.ClassName_LinkCall,Config.ClassName_RetrofitFactory,Config.getServiceClassName());
        }
        sendMethodS.addStatement("call.enqueue(callback)");
        sendMethodS.addStatement("return call");
        typeBuilder.addMethod(sendMethodS.build());
    }

    /**
     * The constructor takes an AppCompatActivity and forwards it to super. It is left unbuilt in a
     * static field, so each build call overwrites the previous builder; it has to be consumed
     * before the next annotation is processed.
     */
    private static void addConstructMethod(ExecutableElement element){
        if (PatchProxy.proxy(new Object[]{element}, null, changeQuickRedirect, true, 7694, new Class[]{ExecutableElement.class}, Void.TYPE).isSupported) {
            return;
        }
        MethodSpec.Builder constructorBuilder = MethodSpec.constructorBuilder();
        constructorBuilder
                .addModifiers(Modifier.PUBLIC)
                .addParameter(Config.ClassName_AppCompatActivity, "activity" )
                .addStatement("super(activity)");
        ConstructBuilderManager.constructorBuilder = constructorBuilder;
    }

    /**
     * For each parameter except pageNo and currentPage, this declares a field and a setter. It
     * then adds add_params_<method name>, which takes the remaining parameters in declaration
     * order and calls each setter. For example, parameters (String keyword, int pageSize, int
     * pageNo) yield two fields and two setters, and add_params takes (keyword, pageSize).
     */
    private static void addParamFields(ExecutableElement element, TypeSpec.Builder typeBuilder) {
        if (PatchProxy.proxy(new Object[]{element, typeBuilder}, null, changeQuickRedirect, true, 7695, new Class[]{ExecutableElement.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        List<? extends VariableElement> parameters = element.getParameters();
        StringBuilder addParamsBody = new StringBuilder();
        List<com.cydetec.apt.autopresenter.bean.TypeNameStr> pairs = new ArrayList<>();
        for (int i = 0; i < parameters.size(); i++) {
            String paramName = parameters.get(i).getSimpleName().toString();
            if ("pageNo".equals(paramName)) {  //特殊处理
                continue;
            }
            if ("currentPage".equals(paramName)) {    //特殊处理
                continue;
            }
            TypeName paramTypeName;
            // The type is resolved in this order: primitive or boxed base type first, then map
            // type, and otherwise the parameter's own type.
            if (com.cydetec.apt.Util.getBaseType(parameters.get(i).asType().toString()) != null) {
                paramTypeName = com.cydetec.apt.Util.getBaseType(parameters.get(i).asType().toString());
            } else if (com.cydetec.apt.Util.isMapType(parameters.get(i).asType().toString())) {
                paramTypeName = com.cydetec.apt.Util.getMapType(parameters.get(i).asType().toString());
            } else {
                paramTypeName = TypeName.get(parameters.get(i).asType());
                // A RequestBody parameter is stored and set as a String instead.
                if (paramTypeName.toString().equals(Config.ClassName_RequestBody.toString())) {  //特殊处理一下
                    paramTypeName = Config.ClassName_String;
                }
            }
            String fieldName = com.cydetec.apt.Util.getParamFieldName(element, paramName);
            // pageSize always becomes a public int field initialized to 20, whatever its declared
            // type. Its setter parameter still uses the resolved type; every other field is
            // protected with the resolved type.
            if ( "pageSize".equals(paramName)) { //特殊处理
                typeBuilder.addField( FieldSpec
                        .builder(int.class, fieldName, Modifier.PUBLIC)
                        .initializer("20")
                        .build());
            } else {
                typeBuilder.addField(paramTypeName, fieldName, Modifier.PROTECTED);
            }

            // The setter name is "set" plus getHumpExeNameByStr applied to the field name, not to
            // the parameter name.
            String setterMethodName = "set" + com.cydetec.apt.Util.getHumpExeNameByStr(fieldName);
            MethodSpec.Builder methodSpec = MethodSpec.methodBuilder(setterMethodName)
                    .addModifiers(Modifier.PUBLIC)
                    .returns(ClassName.VOID);
            //方法参数
            methodSpec.addParameter(paramTypeName, paramName);
            //方法体;
            methodSpec.addCode(String.format("this.%s = %s;\n", fieldName, paramName));

            TypeNameStr pair = new TypeNameStr();
            pair.name = paramName;
            pair.typeName = paramTypeName;
            pairs.add(pair);

            // Setter calls are appended in the same loop order as pairs, so the add_params
            // parameters and the calls in its body line up one to one.
            addParamsBody.append(setterMethodName).append("(").append(paramName).append(");\n");
            typeBuilder.addMethod(methodSpec.build());
        }
        // The name uses the element's raw simple name, unlike the field helpers, which go through
        // Util.getParamFieldName.
        MethodSpec.Builder addParams = MethodSpec.methodBuilder("add_params_" + element.getSimpleName())
                .addModifiers(Modifier.PUBLIC).returns(ClassName.VOID);
        for (TypeNameStr pair : pairs) {
            addParams.addParameter(pair.typeName, pair.name);
        }
        addParams.addCode(addParamsBody.toString());
        typeBuilder.addMethod(addParams.build());
    }


    /**
     * Creates a public abstract class named "Auto" plus the annotation's name, so name "Home"
     * gives AutoHome.
     */
    private static TypeSpec.Builder buildPresentFrame(AutoPresenter autoPresenter, ExecutableElement element,
                                                      ProcessingEnvironment processingEnv){


        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{autoPresenter, element, processingEnv}, null, changeQuickRedirect, true, 7696, new Class[]{AutoPresenter.class, ExecutableElement.class, ProcessingEnvironment.class}, TypeSpec.Builder.class);
        if (patchProxyResult.isSupported) {
            return (TypeSpec.Builder) patchProxyResult.result;
        }

        TypeSpec.Builder typeBuilder = TypeSpec
                .classBuilder("Auto"+autoPresenter.name())
                .addModifiers(Modifier.ABSTRACT)
                .addModifiers(Modifier.PUBLIC);
        TypeName returnClassName = com.cydetec.apt.Util.getReturnClassName(element);
        // bestGuess derives package and simple name from this fixed string, so the superclass is
        // referenced without needing its element at processing time.
        ClassName cacheStatePresenterClass = ClassName.bestGuess("com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter");
        ParameterizedTypeName parameterizedTypeName = ParameterizedTypeName.get(cacheStatePresenterClass, returnClassName);
        typeBuilder.superclass(parameterizedTypeName);
        return typeBuilder;
    }


}
