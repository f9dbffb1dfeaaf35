/*
 * Annotation processor entry point for @AutoPresenter. init stores the environment's type and
 * element utilities in Util's static fields, and process hands each round to
 * BuilderManager.create. Every method first asks PatchProxy; when the result reports isSupported,
 * that result is returned and the method's own body is skipped.
 */
package com.cydetec.apt.autopresenter;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.Util;
import com.cydetec.apt.autopresenter.builder.BuilderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

public class AutoPresenterProcessor extends AbstractProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        if (PatchProxy.proxy(new Object[]{processingEnvironment}, this, changeQuickRedirect, false, 7642, new Class[]{ProcessingEnvironment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(processingEnvironment);
        // These are stored in static fields so other code can reach them without the environment.
        // The platform calls init before any process call, so they are set by the time builders
        // run.
        Util.typeUtils = processingEnv.getTypeUtils();
        Util.elementUtils = processingEnv.getElementUtils();
    }


    @Override
    public Set<String> getSupportedAnnotationTypes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7643, new Class[0], Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        // Only @AutoPresenter is declared, so the platform calls process for rounds involving it.
        return Collections.singleton(AutoPresenter.class.getCanonicalName());
    }


    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{set, roundEnvironment}, this, changeQuickRedirect, false, 7644, new Class[]{Set.class, RoundEnvironment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // create generates the presenter classes for the whole round, writes them through the
        // Filer and reports errors through the Messager.
        BuilderManager.create(set, roundEnvironment, processingEnv);
        // Returning false leaves @AutoPresenter unclaimed, so other processors that support it
        // still receive it.
        return false;
    }
}
