/*
 * Carries out contact-group operations against the server for a group repository: loading the
 * group list, creating, renaming and deleting groups, and moving members between groups. Most
 * methods start an Rx request from the ContactsApi taken from the ContactsImpl at construction,
 * while the group list is fetched through ContactsImpl itself. Each request runs on the IM
 * executor and delivers its result on the Android main thread. Results reach the caller only
 * through callbacks, as a success flag drawn from the response's errno, its error text and, for a
 * new group, the group info. The DefaultGroupHelper supplies the default group id that member
 * removal depends on.
 */
package com.cydetec.sdk.chatui.component.contacts.remote;

import android.text.TextUtils;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.contacts.ContactsApi;
import com.cydetec.sdk.chatui.component.contacts.ContactsImpl;
import com.cydetec.sdk.chatui.component.contacts.GroupRepository;
import com.cydetec.sdk.chatui.component.contacts.IGroupDataSource;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.bean.CreateContractGroupResult;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemoteGroupDataSource implements IGroupDataSource{

    private static final String TAG = "ContactsRepository";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContactsImpl mContacsImpl;
    private ContactsApi mContactApi;

    /**
     * Source of the default group id; deleteGroupMember stops before any request when it yields
     * none.
     */
    private GroupRepository.DefaultGroupHelper helper;
    /**
     * 构造方法
     *
     * @param contactsImpl
     */
    public RemoteGroupDataSource(ContactsImpl contactsImpl,  GroupRepository.DefaultGroupHelper helper) {
        mContacsImpl = contactsImpl;
        this.helper = helper;
        // The API is taken from contactsImpl once here, so every later call uses this instance.
        mContactApi = mContacsImpl.getmContactsApi();
    }

    /**
     * Loads the follow and group data through ContactsImpl and hands the list to the callback on
     * the main thread. On any error it logs and passes null, so the callback must treat null as a
     * failed load rather than an empty list.
     */
    @Override
    public void getContactsGroupInfo(final GroupLoadCallback callback) {
        // When a patch redirect handles the call, the body is skipped.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 22980, new Class[]{GroupLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map passes the list through unchanged. The fetch runs on the IM executor and the
        // callbacks below run on the main thread, so they may touch views.
        mContacsImpl.fetchContactsFollowAndGroupData().map(new Func1<List<ContactGroupInfo>, List<ContactGroupInfo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public List<ContactGroupInfo> call(List<ContactGroupInfo> contactGroupResult) {
                        return contactGroupResult;
                    }
                })
                .subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ContactGroupInfo>>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(List<ContactGroupInfo> contactGroupInfos) {
                                   if (PatchProxy.proxy(new Object[]{contactGroupInfos}, this, changeQuickRedirect, false, 22986, new Class[]{java.util.List.class}, Void.TYPE).isSupported) {
                                       return;
                                   }
                                   // With a null callback the result is dropped, though the
                                   // request still ran.
                                   if (callback != null) {
                                       callback.onGroupInfoLoaded(contactGroupInfos);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(Throwable throwable) {
                                   if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22991, new Class[]{java.lang.Throwable.class}, Void.TYPE).isSupported) {
                                       return;
                                   }
                                   // Only the throwable's toString is logged, so no stack trace is
                                   // kept.
                                   Logg.e(TAG, throwable.toString());
                                   if (callback != null)
                                       callback.onGroupInfoLoaded(null);
                               }
                           }
                );
    }

    @Override
    public void getGroupInfo(String groupId, GroupGetCallback callback) {

    }

    /**
     * Sends all member ids to the group in one request as a comma-joined string. A null or empty
     * list returns at once without calling operateCallback.
     */
    @Override
    public void addGroupMembers(String groupid, List<String> members, final GroupOperateCallback operateCallback) {
        if (PatchProxy.proxy(new Object[]{groupid, members, operateCallback}, this, changeQuickRedirect, false, 22981, new Class[]{String.class, List.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (members == null || members.size() == 0)
            return;

        // Each id is followed by a comma and the last comma is cut off below: ["u1","u2"] builds
        // "u1,u2," and becomes "u1,u2".
        StringBuffer strBuffer = new StringBuffer();
        for (String m : members) {
            strBuffer.append(m);
            strBuffer.append(",");
        }
        String str = strBuffer.toString();
        // Relies on the empty-list check above; with no members the string would be empty and
        // substring(0, -1) would throw.
        str = str.substring(0,str.length()-1);
        mContactApi.setMemberToContractGroup(groupid,str).subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {

                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(BaseResponse baseResponse) {
                                   if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 22992, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                                       return;
                                   }
                                   // A null operateCallback ends here after the request was
                                   // already sent, so the server change still happens.
                                   if (operateCallback == null)
                                       return;

                                   // Success means errno 0. The error text is passed through
                                   // either way and no group info is returned.
                                   operateCallback.onGroupOperated(baseResponse.errno == 0, baseResponse.error, null);
                               }
                           },


                        new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22993, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (operateCallback == null)
                            return;

                        // Transport or parsing failures report false with the throwable's text as
                        // the message.
                        operateCallback.onGroupOperated(false,throwable.toString(),null);
                    }
                });
    }

    @Override
    public void addGroupList(List<ContactGroupInfo> groups, GroupOperateCallback operateCallback) {

    }

    /**
     * Removes a member from its group by assigning the member to the default group rather than by
     * a delete request. The request carries only the default group id and memberId.
     */
    @Override
    public void deleteGroupMember(String groupId, String memberId, final GroupOperateCallback operateCallback) {
        if (PatchProxy.proxy(new Object[]{groupId, memberId, operateCallback}, this, changeQuickRedirect, false, 22982, new Class[]{String.class, String.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a default group id there is nowhere to move the member, so the call fails at
        // once with an error message and sends no request.
        String defaultGroupId = helper.getDefaultGroupId();
        if(TextUtils.isEmpty(defaultGroupId)){
            operateCallback.onGroupOperated(false,"defalut groupId is not find ",null);
            return;
        }
        // memberId is sent as a single id, where addGroupMembers sends a comma-joined list to the
        // same endpoint.
        mContactApi.setMemberToContractGroup(defaultGroupId, memberId)
                .subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {

                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(BaseResponse baseResponse) {
                                   if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 22994, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                                       return;
                                   }
                                   if (operateCallback == null)
                                       return;

                                   // Same errno-0 rule as addGroupMembers.
                                   operateCallback.onGroupOperated(baseResponse.errno == 0, baseResponse.error, null);
                               }
                           },


                        new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22995, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (operateCallback == null)
                            return;

                        operateCallback.onGroupOperated(false, throwable.toString(), null);
                    }
                });

    }

    /**
     * Creates a group named by group.group_name. A null group or an empty name fails at once with
     * a prompt asking for a group name, and nothing is sent.
     */
    @Override
    public void addGroup(ContactGroupInfo group, final GroupOperateCallback operateCallback) {
        if (PatchProxy.proxy(new Object[]{group, operateCallback}, this, changeQuickRedirect, false, 22983, new Class[]{ContactGroupInfo.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (group == null || TextUtils.isEmpty(group.group_name)) {
            operateCallback.onGroupOperated(false, "请输入分组名称", null);
            return;
        }

        // The identity map keeps the typed response as it is.
        mContactApi.createContractGroup(group.group_name)
                .map(new Func1<BaseResponse<CreateContractGroupResult>, BaseResponse<CreateContractGroupResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public BaseResponse<CreateContractGroupResult> call(BaseResponse<CreateContractGroupResult> baseResponse) {
                        return baseResponse;
                    }
                })
                .subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<CreateContractGroupResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BaseResponse<CreateContractGroupResult> baseResponse) {
                        if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 22996, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (operateCallback != null) {
                            // A null response produces no callback at all.
                            if (baseResponse != null) {
                                // Success needs both errno 0 and data. The new group's id, name
                                // and system-group flag are copied into a fresh ContactGroupInfo
                                // for the caller.
                                if (baseResponse.errno == 0 && baseResponse.data != null) {
                                    ContactGroupInfo groupinfo = new ContactGroupInfo();
                                    groupinfo.group_name = baseResponse.data.group_name;
                                    groupinfo.group_id = baseResponse.data.group_id;
                                    groupinfo.is_system_group_category = baseResponse.data.is_system_group_category;
                                    operateCallback.onGroupOperated(true, baseResponse.error, groupinfo);
                                } else {
                                    operateCallback.onGroupOperated(false, baseResponse.error, null);
                                }
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22997, new Class[]{java.lang.Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (operateCallback == null)
                            return;

                        // Network or parsing errors report false with the throwable's text and no
                        // group info.
                        operateCallback.onGroupOperated(false, throwable.toString(), null);
                    }
                });

    }

    /**
     * Deletes a group by group_id. A null group or an empty id returns without calling
     * operateCallback and sends nothing.
     */
    @Override
    public void deleteGroup(ContactGroupInfo group, final GroupOperateCallback operateCallback) {
        if (PatchProxy.proxy(new Object[]{group, operateCallback}, this, changeQuickRedirect, false, 22984, new Class[]{ContactGroupInfo.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (group == null || TextUtils.isEmpty(group.group_id)) {
            return;
        }

        // The subscriber below takes BaseResponseInfo, which must be a supertype of BaseResponse
        // for this chain to compile.
        mContactApi.deleteContractGroup(group.group_id)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        return baseResponse;
                    }
                })
                .subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponseInfo>() {

                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(BaseResponseInfo baseResponse) {
                                   if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 22987, new Class[]{BaseResponseInfo.class}, Void.TYPE).isSupported) {
                                       return;
                                   }
                                   if (operateCallback != null) {
                                       // A null response is ignored rather than reported.
                                       if (baseResponse != null) {
                                           operateCallback.onGroupOperated(baseResponse.errno == 0, baseResponse.error, null);
                                       }
                                   }

                               }
                           },


                        new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22988, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (operateCallback == null)
                            return;

                        operateCallback.onGroupOperated(false, throwable.toString(), null);
                    }
                });

    }

    /**
     * Renames the group. The API takes the new name first and the id second, the reverse of this
     * method's parameter order.
     */
    @Override
    public void modifyGroupName(String groupId, String groupName, final GroupOperateCallback operateCallback) {
        if (PatchProxy.proxy(new Object[]{groupId, groupName, operateCallback}, this, changeQuickRedirect, false, 22985, new Class[]{String.class, String.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // No input check is made here; the name and id go to the server as given.
        mContactApi.modifyContractGroup(groupName, groupId)
                .subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponseInfo>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(BaseResponseInfo baseResponse) {
                                   if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 22989, new Class[]{BaseResponseInfo.class}, Void.TYPE).isSupported) {
                                       return;
                                   }
                                   if (operateCallback != null) {
                                       // errno 0 reports success, and the error text goes to the
                                       // caller unchanged.
                                       operateCallback.onGroupOperated(baseResponse.errno == 0, baseResponse.error, null);
                                   }
                               }
                           },


                        new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22990, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Failures report false with the throwable's text.
                        if (operateCallback != null)
                            operateCallback.onGroupOperated(false, throwable.toString(), null);
                    }
                });

    }
}
