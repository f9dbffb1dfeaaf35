/*
 * Contract for child views: layout, setup, data callback, teardown and room id.
 */
package com.cydetec.jglive.activity.base.view.childview;

public interface IBaseChildView {

    int getLayoutRes();
    void initView();
    void netDataReturn();
    void onDestroy();
    void setRoomId(String roomId);

}
