/*
 * Writes one abstract presenter source file for each TyeBuilder through the annotation-processing
 * Filer. The generated class is named Abstract, then the source class's simple name, then
 * Presenter, and it is placed in tyeBuilder.packageName. It extends RefreshStatePresenter
 * parameterized with the source type and BaseItemDto. Its sendRequest builds a JSON body from the
 * page number, PAGE_SIZE and each presenter parameter, sends it through the ApiService method
 * named by serverApi, enqueues the callback and returns the call.
 */
package com.cydetec.apt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Modifier;
import javax.tools.Diagnostic;

public class PresenterBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * For className Order and packageName com.a this writes com.a.AbstractOrderPresenter. When
     * PatchProxy reports the call as supported, nothing is generated.
     */
    public static void build(TyeBuilder tyeBuilder, ProcessingEnvironment processingEnvironment) {
        if (PatchProxy.proxy(new Object[]{tyeBuilder, processingEnvironment}, null, changeQuickRedirect, true, 7565, new Class[]{TyeBuilder.class, ProcessingEnvironment.class}, void.class).isSupported) {
            return;
        }

        TypeSpec.Builder typeBuilder = TypeSpec.classBuilder("Abstract" + tyeBuilder.className + "Presenter")
                .addModifiers(Modifier.ABSTRACT)
                .addModifiers(Modifier.PUBLIC);


        ClassName refreshStatePresenter = ClassName.bestGuess(Config.RefreshStatePresenter);

        TypeName type = ParameterizedTypeName.get(refreshStatePresenter,
                ClassName.get(tyeBuilder.orgTypeElement),
                ClassName.get(Config.BaseItemDto_Package, Config.BaseItemDto_Header)
        );

        typeBuilder.superclass(type);


        // PAGE_SIZE is public static but not final, so code can change it at run time, and
        // sendRequest reads it on every call.
        typeBuilder.addField(FieldSpec.builder(int.class, "PAGE_SIZE", Modifier.PUBLIC, Modifier.STATIC).initializer("20").build());

        // Each presenter parameter becomes a public String field named exactly as given.
        // FieldSpec.builder refuses a name that is not a valid Java identifier, and a repeated
        // name or one equal to PAGE_SIZE leaves the generated class unable to compile.
        if (tyeBuilder.presenterParams != null && tyeBuilder.presenterParams.length > 0) {
            for (int i = 0; i < tyeBuilder.presenterParams.length; i++) {
                typeBuilder.addField(FieldSpec.builder(String.class, tyeBuilder.presenterParams[i], Modifier.PUBLIC).build());
            }

        }
        ClassName pullRefreshRecycleView = ClassName.bestGuess(Config.PullRefreshRecycleView);
        // The only constructor passes the PullRefreshRecycleView to super, so
        // RefreshStatePresenter must accept that argument.
        MethodSpec con = MethodSpec.constructorBuilder()
                .addModifiers(Modifier.PUBLIC)
                .addParameter(pullRefreshRecycleView, "contentView")
                .addStatement("super(contentView)")
                .build();
        typeBuilder.addMethod(con);

        ClassName LinkCallN =
                ClassName.bestGuess(Config.LinkCall);
        ClassName baseReslutDataInfo = ClassName.bestGuess(Config.BaseResultDataInfo);

        TypeName typeName = ClassName.get(tyeBuilder.orgTypeElement);


        ClassName adapterClassName = ClassName.bestGuess(Config.LinkCallbackAdapter);

        TypeName type1 = ParameterizedTypeName.get(baseReslutDataInfo, typeName);

        // The callback type nests as LinkCallbackAdapter<BaseResultDataInfo<Org>>, where Org is
        // the annotated source type.
        TypeName presenterCallBackName = ParameterizedTypeName.get(adapterClassName, type1);



        ClassName jsonObject = ClassName.bestGuess(Config.JsonObject);
        ClassName requestBody = ClassName.bestGuess(Config.RequestBody);
        ClassName mediaType = ClassName.bestGuess(Config.MediaType);
        ClassName RetrofitFactory = ClassName.bestGuess(Config.RetrofitFactory);
        ClassName apiService = ClassName.bestGuess(Config.ApiService);



        // jsonObject is passed for $T, so JsonObject is imported, and that import is what lets the
        // simple name JsonObject declared in the statement resolve.
        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("sendRequest")
                        .addModifiers(Modifier.PUBLIC)
                        .returns(LinkCallN)
                        .addAnnotation(Override.class)
                .addParameter(ClassName.INT, "pageNo")
                .addParameter(presenterCallBackName, "callback")
                .addStatement("JsonObject jsonObject = new $T()",jsonObject)
                .addStatement("jsonObject.addProperty(\"currentPage\", pageNo)")
                .addStatement("jsonObject.addProperty(\"pageSize\", PAGE_SIZE)");
        // For presenterParams {"cityId"} this emits jsonObject.addProperty("cityId", cityId),
        // which reads the generated field of the same name.
        if (tyeBuilder.presenterParams != null && tyeBuilder.presenterParams.length > 0) {
            for (int i = 0; i < tyeBuilder.presenterParams.length; i++) {
                methodBuilder.addStatement(String.format("jsonObject.addProperty(\"%s\", %s)", tyeBuilder.presenterParams[i],tyeBuilder.presenterParams[i]));
            }
        }

        methodBuilder.addStatement("String dataJson = jsonObject.toString()");

        // RequestBody.create is written by its simple name but resolves, because requestBody is
        // passed for the first $T and is imported by it.
        methodBuilder.addStatement("$T body = RequestBody.create($T.parse(\"application/json;charset=utf-8\"), dataJson)",
                requestBody,mediaType
                );
        // String.format fills %s with serverApi first and leaves the three $T placeholders for
        // JavaPoet. With serverApi getList this emits LinkCall call =
        // RetrofitFactory.createRetrofitService(ApiService.class).getList(body), using
        // Config.ApiService as it stands when build runs.
        methodBuilder.addStatement(String.format("$T call = $T.createRetrofitService($T.class).%s(body)",tyeBuilder.serverApi),LinkCallN,RetrofitFactory,apiService);
        // The call is enqueued before it is returned, so the caller receives a request that has
        // already been started.
        methodBuilder .addStatement("call.enqueue(callback)");
        methodBuilder.addStatement("return call");

        // Both overrides below have empty bodies. Because they carry @Override, the generated file
        // compiles only if the superclass declares matching methods.
        MethodSpec onLoadDiskComplete =
                MethodSpec.methodBuilder("onLoadDiskComplete")
                        .addModifiers(Modifier.PUBLIC)
                        .addAnnotation(Override.class)
                        .returns(TypeName.VOID)
                        .build();

        MethodSpec saveToDisk  = MethodSpec.methodBuilder("saveToDisk")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(LinkCallN, "pageNo")
                .returns(TypeName.VOID)
                .build();

        MethodSpec methodSpec = methodBuilder.build();
        typeBuilder.addMethod(methodSpec);
        typeBuilder.addMethod(onLoadDiskComplete);
        typeBuilder.addMethod(saveToDisk);








        JavaFile fd = JavaFile.builder(tyeBuilder.packageName, typeBuilder.build()).build();
        // A write failure is reported as an error through the Messager. Creating the
        // same file twice fails here, for example two annotated classes that share a simple name
        // and packageName.
        try {
            fd.writeTo(processingEnvironment.getFiler());
        } catch (IOException e) {
            processingEnvironment.getMessager().printMessage(Diagnostic.Kind.ERROR,
                    "Could not write Abstract" + tyeBuilder.className + "Presenter: " + e.getMessage());
            e.printStackTrace();
        }


    }

}
