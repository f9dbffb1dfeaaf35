/*
 * Annotation processor for PresenterClass. In each round it collects every annotated class into a
 * TyeBuilder record, then passes each record to PresenterBuilder, which writes the abstract
 * presenter. init must run first, because it stores the environment's type and element utilities
 * in Util's static fields for later Util calls. The map and list are recreated at the start of
 * every process call, so no record carries over from one round to the next.
 */
package com.cydetec.apt;

import com.cydetec.annotation.PresenterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;

public class PresenterProcessor extends AbstractProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Map<String, TyeBuilderFieldListBean> typeBuilderMap;

    private List<TyeBuilder> buildList;



    /**
     * When PatchProxy reports the call as supported, both super.init and the Util setup are
     * skipped.
     */
    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        if (PatchProxy.proxy(new Object[]{processingEnv}, this, changeQuickRedirect, false, 7566, new Class[]{ProcessingEnvironment.class}, void.class).isSupported) {
            return;
        }
        super.init(processingEnv);
        Util.typeUtils = processingEnv.getTypeUtils();
        Util.elementUtils = processingEnv.getElementUtils();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7567, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // Only PresenterClass is declared as a supported annotation.
        return Collections.singleton(PresenterClass.class.getCanonicalName());
    }


    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{annotations, roundEnv}, this, changeQuickRedirect, false, 7568, new Class[]{Set.class, RoundEnvironment.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(PresenterClass.class);

        typeBuilderMap = new HashMap<>();


        buildList = new ArrayList<>();


        for (Element element : elements) {


            // Annotated interfaces, enums and other non-class elements are skipped without any
            // message, so they produce no presenter.
            if(element.getKind() != ElementKind.CLASS) continue;

            TypeElement orgTypeElement = (TypeElement) element;

            PresenterClass paresenterAnnotation = element.getAnnotation(PresenterClass.class);

            // The three annotation values are copied as given. serverApi later becomes a method
            // name called on ApiService, and each presenterParams entry becomes both a field name
            // and a JSON key.
            String packageName = paresenterAnnotation.packageName();
            String[] presenterParams = paresenterAnnotation.presenterParams();
            String serverApi = paresenterAnnotation.serverApi();

            Name orgQName = orgTypeElement.getQualifiedName();

            Util.elementUtils.getTypeElement(orgQName);

            String className = orgTypeElement.getSimpleName().toString();

            TyeBuilder tyeBuilder = new TyeBuilder();

            tyeBuilder.builder = null;


            tyeBuilder.className = className;
            tyeBuilder.orgTypeElement = orgTypeElement;
            tyeBuilder.packageName = packageName;

            // needPresenter is always set to true here, so every collected class reaches
            // PresenterBuilder, while builder and resId stay null.
            tyeBuilder.needPresenter = true;
            tyeBuilder.presenterParams = presenterParams;
            tyeBuilder.serverApi = serverApi;

            tyeBuilder.orgQName = orgQName;
            tyeBuilder.resId = null;

            buildList.add(tyeBuilder);
        }


        // Generation starts only after collection ends, so every annotated class in the round is
        // recorded before any file is written.
        for(int index =0;index<buildList.size();index++){

            TyeBuilder typeBuilder = buildList.get(index);

            TyeBuilderFieldListBean tyeBuilderFieldListBean = typeBuilder.builder;


            if (typeBuilder.needPresenter) {

                PresenterBuilder.build(typeBuilder, processingEnv);


            }


        }
        // Returning false leaves PresenterClass unclaimed, so other processors may handle it as
        // well.
        return false;
    }
}
