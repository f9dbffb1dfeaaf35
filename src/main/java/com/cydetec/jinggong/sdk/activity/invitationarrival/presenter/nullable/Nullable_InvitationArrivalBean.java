package com.cydetec.jinggong.sdk.activity.invitationarrival.presenter.nullable;

import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.cydetec.apt.nullable.Nullable;

// Nullable Bean
public class Nullable_InvitationArrivalBean extends InvitationArrivalBean implements Nullable {
}
