/*
 * Turns the address form into add, update and delete calls on StoreApiService. It keeps one
 * ReceiverAddressBean: the activity's initial address in edit mode, or one created lazily in add
 * mode. Both submit and the map-picker result write into that bean. Each public action shows the
 * activity's progress dialog first. Add and update then validate locally and dismiss the dialog on
 * failure, while delete goes straight to the network. All three requests end in handleResult,
 * which dismisses the dialog and either shows a toast or finishes the activity with RESULT_OK.
 */
package com.cydetec.jinggong.store.location;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AddressEditPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AddressEditActivity mView;
    /**
     * Can be null until getCurrentAddress is first called; other code should read it through that
     * method, not directly.
     */
    private ReceiverAddressBean mCurrentAddress;

    public AddressEditPresenter(AddressEditActivity view, ReceiverAddressBean currentAddress) {
        this.mView = view;
        this.mCurrentAddress = currentAddress;
    }

    /**
     * The form values are copied into the shared bean before validation, so map-supplied
     * coordinates already stored there go out in the same request.
     */
    public void addAddress(String name, String detail, String address, String phone, int isDefault) {
        if (PatchProxy.proxy(new Object[]{name, detail, address, phone, isDefault}, this, changeQuickRedirect, false, 20371, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown before validation, so every failing branch below must dismiss it.
        mView.showProcessDialog();
        ReceiverAddressBean currentAddress = getCurrentAddress();
        currentAddress.receiverName = name;
        currentAddress.addressDetail = detail;
        currentAddress.addressAll = address;
        currentAddress.receiverPhone = phone;
        currentAddress.isDefault = isDefault;
        if (validate(currentAddress)) {
            add(currentAddress);
        } else {
            mView.dismissProcessDialog();
        }
    }

    /**
     * Same flow as addAddress, but the request carries the bean's id, which exists only when the
     * screen was opened with an existing address.
     */
    public void updateAddress(String name, String detail, String address, String phone, int isDefault) {
        if (PatchProxy.proxy(new Object[]{name, detail, address, phone, isDefault}, this, changeQuickRedirect, false, 20372, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mView.showProcessDialog();
        ReceiverAddressBean currentAddress = getCurrentAddress();
        currentAddress.receiverName = name;
        currentAddress.addressDetail = detail;
        currentAddress.addressAll = address;
        currentAddress.receiverPhone = phone;
        currentAddress.isDefault = isDefault;
        if (validate(currentAddress)) {
            update(currentAddress);
        } else {
            mView.dismissProcessDialog();
        }
    }

    /**
     * No validation is done here; only the id of the current bean is sent.
     */
    public void deleteAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mView.showProcessDialog();
        ReceiverAddressBean currentAddress = getCurrentAddress();
        delete(currentAddress);
    }

    /**
     * Copies the 10 location fields from the map result, namely the three region code/name pairs,
     * the coordinates and both POI fields. Receiver name, phone, detail, default flag and id are
     * left untouched, as is addressAll, which comes from the form text at submit.
     */
    public void updateAddressFromMap(ReceiverAddressBean addressBean) {
        if (PatchProxy.proxy(new Object[]{addressBean}, this, changeQuickRedirect, false, 20374, new Class[]{ReceiverAddressBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ReceiverAddressBean currentAddress = getCurrentAddress();
        currentAddress.cityCode = addressBean.cityCode;
        currentAddress.cityName = addressBean.cityName;
        currentAddress.districtCode = addressBean.districtCode;
        currentAddress.districtName = addressBean.districtName;
        currentAddress.provinceCode = addressBean.provinceCode;
        currentAddress.provinceName = addressBean.provinceName;
        currentAddress.latitude = addressBean.latitude;
        currentAddress.longitude = addressBean.longitude;
        currentAddress.localMapPoiAddress = addressBean.localMapPoiAddress;
        currentAddress.localMapPoiName = addressBean.localMapPoiName;
    }

    /**
     * Lazily creates and then always returns the same instance, so repeated calls share one bean.
     */
    public ReceiverAddressBean getCurrentAddress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20375, new Class[0], ReceiverAddressBean.class);
        if (proxyResult.isSupported) {
            return (ReceiverAddressBean) proxyResult.result;
        }
        if (mCurrentAddress == null) {
            mCurrentAddress = new ReceiverAddressBean();
        }
        return mCurrentAddress;
    }

    private void update(ReceiverAddressBean addressBean) {
        if (PatchProxy.proxy(new Object[]{addressBean}, this, changeQuickRedirect, false, 20376, new Class[]{ReceiverAddressBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only id, the text fields, the default flag and the coordinates are sent. Region codes
        // and POI fields stay local.
        AddAddressReqBean reqBean = new AddAddressReqBean();
        reqBean.id = addressBean.id;
        reqBean.addressDetail = addressBean.addressDetail;
        reqBean.addressAll = addressBean.addressAll;
        reqBean.isDefault = addressBean.isDefault;
        reqBean.latitude = addressBean.latitude;
        reqBean.longitude = addressBean.longitude;
        reqBean.receiverName = addressBean.receiverName;
        reqBean.receiverPhone = addressBean.receiverPhone;
        StoreApiService service = RetrofitFactory.createRetrofitService(StoreApiService.class);
        service.updateAddress(reqBean).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceiverAddressBean.RequestResult>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ReceiverAddressBean.RequestResult> entity, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{entity, throwable, linkCall}, this, changeQuickRedirect, false, 20381, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(entity);
            }
        });
    }

    /**
     * Builds the same request body as update but leaves id unset, so the server treats it as a new
     * address.
     */
    private void add(ReceiverAddressBean addressBean) {
        if (PatchProxy.proxy(new Object[]{addressBean}, this, changeQuickRedirect, false, 20377, new Class[]{ReceiverAddressBean.class}, Void.TYPE).isSupported) {
            return;
        }
        AddAddressReqBean reqBean = new AddAddressReqBean();
        reqBean.addressDetail = addressBean.addressDetail;
        reqBean.addressAll = addressBean.addressAll;
        reqBean.isDefault = addressBean.isDefault;
        reqBean.latitude = addressBean.latitude;
        reqBean.longitude = addressBean.longitude;
        reqBean.receiverName = addressBean.receiverName;
        reqBean.receiverPhone = addressBean.receiverPhone;
        StoreApiService service = RetrofitFactory.createRetrofitService(StoreApiService.class);
        service.addAddress(reqBean).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceiverAddressBean.RequestResult>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ReceiverAddressBean.RequestResult> entity, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{entity, throwable, linkCall}, this, changeQuickRedirect, false, 20382, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(entity);
            }
        });
    }

    private void delete(ReceiverAddressBean addressBean) {
        if (PatchProxy.proxy(new Object[]{addressBean}, this, changeQuickRedirect, false, 20378, new Class[]{ReceiverAddressBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A delete request needs nothing but the id.
        DeleteAddressReqBean request = new DeleteAddressReqBean();
        request.id = addressBean.id;
        StoreApiService service = RetrofitFactory.createRetrofitService(StoreApiService.class);
        service.deleteAddress(request).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceiverAddressBean.RequestResult>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ReceiverAddressBean.RequestResult> entity, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{entity, throwable, linkCall}, this, changeQuickRedirect, false, 20383, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(entity);
            }
        });
    }

    /**
     * Shared by all three calls. The dialog is dismissed first on every path, and the throwable is
     * never inspected here, so a failed call is reported only through a null entity.
     */
    private void handleResult(BaseResultDataInfo<ReceiverAddressBean.RequestResult> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 20379, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mView.dismissProcessDialog();
        if (entity == null) {
            ToastUtil2.toast("操作失败 (entity == null)");
            return;
        }
        if (entity.isSuccess()) {
            // A success response counts only when data is present and either returns an id or sets
            // result to true. For example, a delete reply with an empty id but result true passes,
            // and finishes with an empty "address_id".
            if (entity.data == null || (TextUtils.isEmpty(entity.data.id) && !entity.data.result)) {
                ToastUtil2.toast("操作失败 (result != true)");
            } else {
                Intent intent = new Intent();
                intent.putExtra("address_id", entity.data.id);
                mView.setResult(Activity.RESULT_OK, intent);
                mView.finish();
            }
        } else {
            ToastUtil2.toast(entity.message);
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: name empty, phone
     * empty, phone length not exactly 11, then addressAll empty. A 10-digit phone fails at the
     * third check, even though the input field caps length only from above.
     */
    public boolean validate(ReceiverAddressBean addressBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{addressBean}, this, changeQuickRedirect, false, 20380, new Class[]{ReceiverAddressBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(addressBean.receiverName)) {
            ToastUtil2.toast("姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(addressBean.receiverPhone)) {
            ToastUtil2.toast("手机号码不能为空");
            return false;
        } else if (addressBean.receiverPhone.length() != 11) {
            ToastUtil2.toast("手机号码错误，请重新填写");
            return false;
        } else if (TextUtils.isEmpty(addressBean.addressAll)) {
            ToastUtil2.toast("收货地址不能为空");
            return false;
        }
        return true;
    }
}
