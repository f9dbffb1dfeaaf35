/*
 * Picks which generator builds the main presenter class from the annotation. REFRESH goes to
 * MainRefreshBuilder, and NET goes to MainNetBuilder or MainCatchBuilder depending on needCache.
 * Any other presenter type yields null, which the caller must handle.
 */
package com.cydetec.apt.autopresenter.builder;

import com.cydetec.annotation.AutoPresenter;
import com.cydetec.apt.autopresenter.builder.main.MainCatchBuilder;
import com.cydetec.apt.autopresenter.builder.main.MainNetBuilder;
import com.cydetec.apt.autopresenter.builder.main.MainRefreshBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.TypeSpec;

import javax.annotation.processing.ProcessingEnvironment;

public class MainBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TypeSpec.Builder build(AutoPresenter autoPresenter, ProcessingEnvironment processingEnvironment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{autoPresenter, processingEnvironment}, null, changeQuickRedirect, true, 7664, new Class[]{AutoPresenter.class, ProcessingEnvironment.class}, TypeSpec.Builder.class);
        if (result.isSupported) {
            return (TypeSpec.Builder) result.result;
        }
        if (autoPresenter.presenterType() == AutoPresenter.PresenterType.REFRESH) {
            return MainRefreshBuilder.build(autoPresenter, processingEnvironment);
        } else if (autoPresenter.presenterType() == AutoPresenter.PresenterType.NET) {
            // Only an explicit false as the first needCache element selects the uncached builder:
            // {} and {true} go to MainCatchBuilder, {false, true} to MainNetBuilder; later
            // elements are not read here.
            if (autoPresenter.needCache().length > 0) {
                // 第一个为 false 则为无缓存模式。
                if (!autoPresenter.needCache()[0]) {
                    return MainNetBuilder.build(autoPresenter, processingEnvironment);
                }
            }
            return MainCatchBuilder.build(autoPresenter, processingEnvironment);
        }
        // Reached only for presenter types other than REFRESH and NET.
        return null;
    }
}
