/*
 * Generates, with JavaPoet, the source of an abstract presenter class named "Auto" plus the
 * annotation's name, built around the first method listed in the annotation's serverApis. build
 * resolves that method, then adds to one shared TypeSpec.Builder, in turn: the class frame,
 * per-parameter fields and setters, sendRequest, listeners, onRequestComplete, the nullable
 * members, getData, isNullable and isNetFailed. The constructor is not added to that builder but
 * stored in the static ConstructBuilderManager.constructorBuilder, so each build call replaces the
 * previous one. build returns null when the first server API cannot be resolved, so callers must
 * check for null before using the result.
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
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;

/**
 * 构造AutoPresenter 的实现类，类名以Auto开头。
 */

public class MainNetBuilder {

    public static TypeSpec.Builder build(AutoPresenter autoPresenter, ProcessingEnvironment processingEnvironment){
        // Only the first entry of serverApis drives the generated class; any further entries are
        // not read here.
        ExecutableElement mainNet = ApiPathFinder.getExecutable(autoPresenter.serverApis()[0]);
        if (mainNet == null){
            return null;
        }
        TypeSpec.Builder builder = buildPresentFrame(autoPresenter , mainNet , processingEnvironment);
        addParamFields(mainNet , builder);
        // Writes the shared static constructor builder instead of adding a constructor to builder,
        // so whatever later reads ConstructBuilderManager.constructorBuilder gets this constructor
        // until the next build call replaces it.
        addConstructMethod(mainNet);
        addSendMethod(mainNet , builder , autoPresenter);
        ListenerManager.addListener(mainNet , builder , autoPresenter);
        addRequestComplete(mainNet , builder , autoPresenter);
        NullAbleBuilder.build(builder , processingEnvironment , mainNet , autoPresenter.packageName());
        // The generated getData refers to a member named nullable_ plus the method's simple name,
        // so the generated class compiles only if an earlier step declares that member.
        addGetData(mainNet , builder);
        addCheckNullable(builder);
        addIsNetFailed(builder);
        return builder;
    }

    /**
     * 判断是服务器返回错误还是网络失败
     */
    private static void addIsNetFailed(TypeSpec.Builder builder) {
        // The generated method returns true exactly when result.code equals 7777, the same code
        // onRequestComplete puts on the failure it creates for a null result; the two numbers must
        // stay equal or that failure is no longer recognised.
        MethodSpec methodSpec = MethodSpec.methodBuilder("isNetFailed")
                .addModifiers(Modifier.PUBLIC)
                .returns(TypeName.BOOLEAN)
                .addParameter(Config.ClassName_BaseResultDataInfo , "result")
                .addCode(String.format("	if ( result.code == %s ){\n" , Integer.valueOf(7777)))
                .addCode("	return true;\n")
                .addCode("} else {\n")
                .addCode("	return false;\n")
                .addCode("}\n")
                .build();

        builder.addMethod(methodSpec);
    }

    /**
     * 判断数据是否是无数据的情况。
     * @param builder
     */
    private static void addCheckNullable(TypeSpec.Builder builder) {
        // The generated check returns true only when obj is an instance of
        // Config.ClassName_Nullable, and false for any other value, including null.
        MethodSpec methodSpec = MethodSpec.methodBuilder("isNullable")
                .addModifiers(Modifier.PUBLIC)
                .returns(TypeName.BOOLEAN)
                .addParameter(Config.ClassName_Object , "obj")
                .addCode("if (obj instanceof $T){\n" , Config.ClassName_Nullable)
                .addCode("	return true;\n")
                .addCode("} else {\n")
                .addCode("	return false;\n")
                .addCode("}\n")
                .build();

        builder.addMethod(methodSpec);
    }

    private static void addGetData(ExecutableElement mainNet, TypeSpec.Builder builder) {
        // A void main method has no data to return, so no getData is generated.
        if (Util.isVoidMethod(mainNet)){
            return;
        }

        // Name of the fallback member returned when no response data is held, formed as nullable_
        // followed by the method's simple name.
        String nullName = "nullable_" + ApiPathFinder.getSimpleName(mainNet);
        // The generated getData returns mResponseData when it is non-null and otherwise the
        // nullable_ member, so callers of the generated class get the fallback object rather than
        // null.
        MethodSpec methodSpec = MethodSpec.methodBuilder("getData")
                .addModifiers(Modifier.PUBLIC)
                .returns(Util.getReturnClassName(mainNet))
                .addCode("if (mResponseData != null){\n")
                .addCode("	return mResponseData;\n")
                .addCode("} else {\n")
                .addCode(String.format("	return %s;\n" , nullName))
                .addCode("}\n")
                .build();

        builder.addMethod(methodSpec);
    }

    private static void addRequestComplete(ExecutableElement mainNet, TypeSpec.Builder builder, AutoPresenter autoPresenter) {
        TypeName dataName = Util.getReturnClassName(mainNet);
        String listenerName = "listener_" + ApiPathFinder.getSimpleName(mainNet);
        // The result parameter is BaseResultDataInfo parameterized by the main method's return
        // class, the same type used as the superclass's type argument.
        ParameterizedTypeName parameterizedTypeName = ParameterizedTypeName.get(Config.ClassName_BaseResultDataInfo , dataName);

        // In the generated override a successful result passes result.data to listener.success;
        // otherwise a null result gets a new failure object with code 7777 and a fixed message,
        // while a non-null unsuccessful result goes to fail as is. Nothing is sent when the
        // listener is null, throwable is not inspected, and super.onRequestComplete runs after
        // every branch.
        MethodSpec methodSpec = MethodSpec.methodBuilder("onRequestComplete")
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID)
                .addAnnotation(Override.class)
                .addParameter(parameterizedTypeName , "result")
                .addParameter(Config.ClassName_Throwable , "throwable")
                .addParameter(Config.ClassName_LinkCall , "call")
                .addCode("if (result != null && result.isSuccess()) {\n")
                .addCode(String.format("	if (%s != null) {\n" ,listenerName ))
                .addCode(String.format("		%s.success(result.data);\n" , listenerName))
                .addCode("	}\n")
                //错误请求
                .addCode("} else {\n")
                .addCode(String.format("	if (%s != null) {\n" , listenerName))
                .addCode("		if (result == null){\n")
                //网络请求
                .addCode("			$T failResult = new $T();\n" , Config.ClassName_BaseResultDataInfo , Config.ClassName_BaseResultDataInfo)
                .addCode(String.format("			failResult.message = \"%s\";\n" , "\u7f51\u7edc\u9519\u8bef"))
                .addCode(String.format("			failResult.code = %s;\n" , Integer.valueOf(7777)))
                .addCode(String.format("			%s.fail(failResult);\n" ,listenerName ))
                .addCode("		}else {\n")
                //服务器返回错误信息
                .addCode(String.format("			%s.fail(result);\n" , listenerName ))
                .addCode("		}\n")
                .addCode("	}\n")
                .addCode("}\n")
                .addCode("super.onRequestComplete(result, throwable, call);\n")
                .build();
        builder.addMethod(methodSpec);
    }

    private static void addSendMethod(ExecutableElement mainNet, TypeSpec.Builder builder, AutoPresenter autoPresenter) {
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("sendRequest")
                .addModifiers(Modifier.PUBLIC)
                .returns(Config.ClassName_LinkCall)
                .addAnnotation(Override.class)
                .addParameter(ClassName.INT , "pageNo")
                .addParameter(Config.ClassName_LinkCallbackAdapter , "callback");

        // The returned string is the argument text that is spliced into the generated service call
        // below.
        String params = Util.getMainParams(mainNet.getParameters(), mainNet , methodBuilder);
        //区分 Get 与 Post 请求。
        if ( autoPresenter.form()[0] == AutoPresenter.FormEm.GET || autoPresenter.form()[0] == AutoPresenter.FormEm.POST){
            // String.format fills the %s slots first and leaves the $T slots for JavaPoet; for a
            // method getList with params "a, b" the statement reads "$T call =
            // $T.createRetrofitService($T.class).getList(a, b)".
            methodBuilder.addStatement(String.format("$T call = $T.createRetrofitService($T.class).%s(%s)", mainNet.getSimpleName().toString(), params),
                    Config.ClassName_LinkCall, Config.ClassName_RetrofitFactory , Config.getServiceClassName());
        }else  {
            methodBuilder.addStatement(String.format("$T body = RequestBody.create($T.parse(\"application/json;charset=utf-8\"), %s)" , params),
                    Config.ClassName_RequestBody , Config.ClassName_MediaType);
            methodBuilder.addStatement(String.format("$T call = $T.createRetrofitService($T.class).%s(body)", mainNet.getSimpleName()),
                    Config.ClassName_LinkCall, Config.ClassName_RetrofitFactory , Config.getServiceClassName());
        }

        // The call is enqueued with the supplied callback and also returned, so the caller keeps a
        // handle on the running request.
        methodBuilder.addStatement("call.enqueue(callback)");
        methodBuilder.addStatement("return call");
        builder.addMethod(methodBuilder.build());
    }



    private static void addConstructMethod(ExecutableElement mainNet) {
        // The generated constructor takes an AppCompatActivity and only forwards it to the
        // superclass constructor.
        ConstructBuilderManager.constructorBuilder = MethodSpec.constructorBuilder()
                .addModifiers(Modifier.PUBLIC)
                .addParameter(Config.ClassName_AppCompatActivity , "activity")
                .addStatement("super(activity)");
    }


    /**
     * 构造框架。
     *
     * @param autoPresenter
     */
    private static TypeSpec.Builder buildPresentFrame(AutoPresenter autoPresenter, ExecutableElement mainNet
            , ProcessingEnvironment processingEnvironment) {
        // The class is abstract and public; for an annotation name "Home" the generated class is
        // AutoHome.
        TypeSpec.Builder builder = TypeSpec.classBuilder("Auto" + autoPresenter.name())
                .addModifiers(Modifier.ABSTRACT)
                .addModifiers(Modifier.PUBLIC);


        // The superclass is resolved from a fully qualified string and parameterized by the main
        // method's return class.
        ClassName superClass = ClassName.bestGuess("com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter");
        ParameterizedTypeName parameterizedTypeName = ParameterizedTypeName.get(superClass, Util.getReturnClassName(mainNet));
        builder.superclass(parameterizedTypeName);
        return builder;
    }



    /**
     * Builds one field and one setter per parameter of the main method, plus an add_params_ method
     * that takes those parameters in the same order and calls each setter.
     */
    private static void addParamFields(ExecutableElement mainNet, TypeSpec.Builder builder) {
        List<? extends VariableElement> list = mainNet.getParameters();
        StringBuilder sb_param = new StringBuilder();
        List<TypeNameStr> params = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String paramName = list.get(i).getSimpleName().toString();
            //去除分页参数构造
            if ("pageNo".equals(paramName) || "currentPage".equals(paramName)) {
                continue;
            }
            //1.基本类型
            TypeName type = null;
            // Type resolution tries a base type first, then a Map type, and otherwise uses the
            // parameter's declared type.
            if (Util.getBaseType(list.get(i).asType().toString()) != null) {
                type = Util.getBaseType(list.get(i).asType().toString());
            } else if (Util.isMapType(list.get(i).asType().toString())) {
                //2.Map类型
                type = Util.getMapType(list.get(i).asType().toString());
            } else {
                //3.自定义类型
                type = TypeName.get(list.get(i).asType());
                //body 处理成 String 类型
                if (type.toString().equals(Config.ClassName_RequestBody.toString())) {
                    type = Config.ClassName_String;
                }
            }

            //获取参数的属性名
            String fieldName = Util.getParamFieldName(mainNet, paramName);
            // pageSize becomes a public int field that starts at 20, while its setter still takes
            // the resolved parameter type.
            if ("pageSize".equals(paramName)) {
                FieldSpec fieldSpec = FieldSpec.builder(int.class, fieldName, Modifier.PUBLIC)
                        .initializer("20")
                        .build();
                builder.addField(fieldSpec);
            } else {
                FieldSpec fieldSpec = FieldSpec.builder(type, fieldName, Modifier.PROTECTED)
                        .build();

                builder.addField(fieldSpec);
            }
            //set 方法
            MethodSpec.Builder builder_set = MethodSpec.methodBuilder("set" + Util.getHumpExeNameByStr(fieldName))
                    .addModifiers(Modifier.PUBLIC)
                    .returns(ClassName.VOID);
            //add params
            builder_set.addParameter(type, paramName);
            // The setter parameter keeps the API parameter's name while the field uses the derived
            // field name, so "this." keeps them apart.
            builder_set.addCode(String.format("this.%s = %s;\n", fieldName, paramName));
            TypeNameStr typeNameStr = new TypeNameStr();
            typeNameStr.name = paramName;
            typeNameStr.typeName = type;
            // Recorded in loop order so the add_params_ method declares its parameters in the same
            // order as the setter calls appended below.
            params.add(typeNameStr);

            //拼接调用各 set 方法的代码
            sb_param.append("set" + Util.getHumpExeNameByStr(fieldName));
            sb_param.append("(" + paramName + ");\n");


            builder.addMethod(builder_set.build());
        }
        //创建一个总的参数初始方法。
        MethodSpec.Builder add_param = MethodSpec.methodBuilder("add_params_" + mainNet.getSimpleName())
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);
        for (TypeNameStr typeNameStr : params) {
            add_param.addParameter(typeNameStr.typeName, typeNameStr.name);
        }

        add_param.addCode(sb_param.toString());
        builder.addMethod(add_param.build());
    }

}
