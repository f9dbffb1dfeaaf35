/*
 * Holds an executable element together with an AutoPresenter annotation value.
 */
package com.cydetec.apt.autopresenter.bean;

import com.cydetec.annotation.AutoPresenter;

import javax.lang.model.element.ExecutableElement;

public class AutoPresenterBean {
    public ExecutableElement exeElement;
    public AutoPresenter autoPresenter;
}
