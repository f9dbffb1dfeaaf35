/*
 * Callbacks for click and page-view events in the live UI; every method except clickWindmillEvent
 * takes an isUp flag, and some also take an id or type.
 */
package com.cydetec.jglive.event;

public interface EventCallback {

    void clickDesignerIconEvent(boolean isUp);

    void clickBusinessListEvent(String unionId, boolean isUp);

    void clickWindmillEvent(boolean canOpen, int type);

    void clickBusinessEvent(boolean isUp);

    void clickDesignerEvent(boolean isUp);

    void clickAppointEvent(boolean isUp);

    void clickShareEvent(boolean isUp);

    void clickProductEvent(boolean isUp);

    void pvActivityUiCode(boolean isUp);

    void pvPlayBack(boolean isUp);

}
