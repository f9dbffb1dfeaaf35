/*
 * Annotation processor that hands each type annotated with ServerApi to ServerApiBuilder for code
 * generation. init stores the compiler's type and element utilities in Util's static fields, which
 * the build step reads later. Within each process call, the first annotated element also sets
 * Config.ApiService.
 */
package com.cydetec.apt.apimanager;

import com.cydetec.annotation.ServerApi;
import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

public class ApiManagerProcessor extends AbstractProcessor {
    /**
     * Redirect target for the PatchProxy.proxy calls below; when a call reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        if (PatchProxy.proxy(new Object[]{processingEnv}, this, changeQuickRedirect, false, 7629, new Class[]{ProcessingEnvironment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(processingEnv);
        Util.typeUtils = processingEnv.getTypeUtils();
        Util.elementUtils = processingEnv.getElementUtils();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7630, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        return Collections.singleton(ServerApi.class.getCanonicalName());
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment env) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{set, env}, this, changeQuickRedirect, false, 7631, new Class[]{Set.class, RoundEnvironment.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first element sets Config.ApiService; a type Api in package com.x gives
        // com.x.Api.
        String packageName = "";
        for (Element element : env.getElementsAnnotatedWith(ServerApi.class)) {
            if (packageName.equals("")) {
                packageName = Util.elementUtils.getPackageOf(element).getQualifiedName().toString();
                Config.ApiService = packageName + "." + element.getSimpleName().toString();
            }
            // The cast requires ServerApi to sit on types.
            ServerApiBuilder.build((TypeElement) element, processingEnv);
        }
        // Returning false leaves ServerApi unclaimed, so other processors may also handle it.
        return false;
    }
}
