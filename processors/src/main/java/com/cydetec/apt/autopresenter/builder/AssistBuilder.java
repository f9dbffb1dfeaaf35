/*
 * Chooses the assist builder from the annotation's presenterType. REFRESH goes to
 * AssistRefreshBuilder and NET to AssistNetBuilder, each given the same builder. Any other type
 * returns null and adds nothing. If a PatchProxy result reports isSupported, its builder is
 * returned and the dispatch is skipped.
 */
package com.cydetec.apt.autopresenter.builder;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.autopresenter.builder.assist.AssistNetBuilder;
import com.cydetec.apt.autopresenter.builder.assist.AssistRefreshBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.TypeSpec;

import javax.annotation.processing.ProcessingEnvironment;

/**
 * 生成presenter的辅助类
 * 包括Refresh、Net
 */
public class AssistBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TypeSpec.Builder build(AutoPresenter anno, ProcessingEnvironment processingEnv, TypeSpec.Builder mBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{anno, processingEnv, mBuilder}, null, changeQuickRedirect, true, 7645, new Class[]{AutoPresenter.class, ProcessingEnvironment.class, TypeSpec.Builder.class}, TypeSpec.Builder.class);
        if (proxy.isSupported) {
            return (TypeSpec.Builder) proxy.result;
        }
        if (anno.presenterType() == AutoPresenter.PresenterType.REFRESH) {
            return AssistRefreshBuilder.build(anno, processingEnv, mBuilder);
        } else if (anno.presenterType() == AutoPresenter.PresenterType.NET) {
            return AssistNetBuilder.build(anno, processingEnv, mBuilder);
        }
        // This is reached for any presenterType other than REFRESH or NET. BuilderManager ignores
        // the return value, so the class simply gets no assist code.
        return null;
    }
}
