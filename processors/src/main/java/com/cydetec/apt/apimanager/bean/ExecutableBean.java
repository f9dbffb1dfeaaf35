/*
 * Holds an executable element together with an ApiManager annotation value.
 */
package com.cydetec.apt.apimanager.bean;

import com.cydetec.annotation.ApiManager;

import javax.lang.model.element.ExecutableElement;

public class ExecutableBean {
    public ExecutableElement exeElement;
    public ApiManager apiManager;
}
