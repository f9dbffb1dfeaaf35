/*
 * Holds a conversation record as a protobuf-lite message, ConvInfo, with twenty fields: longs, an
 * int, a bool, strings and two nested messages. Code that reads the record uses the
 * ConvInfoOrBuilder getters. Code that writes it calls Builder setters, which copy the builder's
 * instance on write and then call ConvInfo's private setters. Encoding goes through
 * getSerializedSize and writeTo, which both skip any field that holds its default. Decoding goes
 * through the parseFrom overloads, which reach dynamicMethod's MERGE_FROM_STREAM loop over wire
 * tags. Many methods first hand their call to PatchProxy.proxy and return the proxy's result in
 * place of their own body when it reports isSupported.
 */
package com.cydetec.sdk.im.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.cydetec.sdk.im.proto.ConvStatusOuterClass.ConvStatus;
import com.cydetec.sdk.im.proto.UserInfoOuterClass.UserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder with a private constructor, so it is never instantiated. It carries ConvInfo,
 * ConvInfo's Builder and the ConvInfoOrBuilder interface.
 */
public final class ConvInfoOuterClass {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ConvInfoOuterClass() {
    }

    /**
     * Empty because ConvInfo declares no extensions. Callers may still pass a registry to the
     * parseFrom overloads that take one.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Uses proto3-style presence. A long, int or string field counts as absent when it equals 0 or
     * the empty string, the bool counts as absent when false, and the two nested messages count as
     * absent when null. Fields change only through private setters, which the nested Builder and
     * the parse path call, so other code sees a ConvInfo as a read-only value.
     */
    public static final class ConvInfo extends GeneratedMessageLite<ConvInfo, ConvInfo.Builder> implements ConvInfoOrBuilder {
        /**
         * Wire field numbers. Each tag matched in MERGE_FROM_STREAM is the field number times 8
         * plus the wire type. For example, ADMIN_FIELD_NUMBER 14 with length-delimited type 2
         * gives tag 114.
         */
        public static final int ADMIN_FIELD_NUMBER = 14;
        public static final int CATEGORIES_FIELD_NUMBER = 19;
        /**
         * Hook passed as the third argument of each PatchProxy.proxy call made by ConvInfo's own
         * methods. The Builder declares a separate static field with the same name.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int CONV_ATTR_FIELD_NUMBER = 21;
        public static final int CONV_AVATAR_FIELD_NUMBER = 6;
        public static final int CONV_ID_FIELD_NUMBER = 1;
        public static final int CONV_SUBTITLE_FIELD_NUMBER = 5;
        public static final int CONV_TITLE_FIELD_NUMBER = 3;
        public static final int CONV_TITLE_PINYIN_FIELD_NUMBER = 4;
        public static final int CONV_TYPE_FIELD_NUMBER = 2;
        public static final int CREATOR_FIELD_NUMBER = 13;
        public static final int CTIME_FIELD_NUMBER = 9;
        /**
         * Shared empty message. Every parseFrom starts from it, newBuilder and the Builder
         * constructor start from it, and the clear methods of string fields read their reset value
         * from it.
         */
        private static final ConvInfo DEFAULT_INSTANCE = new ConvInfo();
        public static final int IS_IN_FIELD_NUMBER = 16;
        public static final int LATEST_MSG_ID_FIELD_NUMBER = 8;
        public static final int MEMBERS_NUM_FIELD_NUMBER = 12;
        public static final int MTIME_FIELD_NUMBER = 10;
        /**
         * Created lazily in the GET_PARSER case under the class lock. It is volatile so that a
         * thread which sees a non-null value also sees a fully constructed parser.
         */
        private static volatile Parser<ConvInfo> PARSER = null;
        public static final int PEER_CONV_STATUS_FIELD_NUMBER = 18;
        public static final int PEER_FIELD_NUMBER = 17;
        public static final int READ_MSG_ID_FIELD_NUMBER = 7;
        public static final int SUMMARY_FIELD_NUMBER = 11;
        public static final int UNREAD_MSG_COUNT_FIELD_NUMBER = 20;
        /**
         * Every string field starts as the empty string, and each String setter rejects null. That
         * keeps these fields non-null, which the bare isEmpty calls in writeTo, getSerializedSize
         * and VISIT depend on.
         */
        private String admin_ = "";
        private boolean isIn_;
        private String categories_ = "";
        /**
         * Longs are written as int64 varints, so a negative value takes ten bytes on the wire
         * while small positive values take one or two.
         */
        private long convId_;
        private String convTitle_ = "";
        private String convTitlePinyin_ = "";
        private String convSubtitle_ = "";
        private String convAvatar_ = "";
        private String convAttr_ = "";
        private int convType_;
        private String creator_ = "";
        private long ctime_;
        private long latestMsgId_;
        private long membersNum_;
        private long mtime_;
        /**
         * Null means absent. hasPeer tests for null, getPeer returns UserInfo's default instance
         * in place of null, and writeTo emits field 17 only when this field is non-null, even when
         * the stored value equals the default.
         */
        private UserInfo peer_;
        /**
         * Same null-means-absent rule as peer_, applied to field 18 and ConvStatus.
         */
        private ConvStatus peerConvStatus_;
        private long readMsgId_;
        private String summary_ = "";
        private long unreadMsgCount_;

        static {
            // Freezes the shared default when the class loads, before any parse or builder starts
            // from it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so new instances come only from the NEW_MUTABLE_INSTANCE case of dynamicMethod
         * and from the DEFAULT_INSTANCE initializer.
         */
        private ConvInfo() {
        }

        @Override
        public long getConvId() {
            // Plain field read with no proxy check; the Builder's getter for the same field does
            // check the proxy.
            return this.convId_;
        }

        /**
         * Private and unchecked, so any long is stored, including 0 and negatives. A value of 0
         * cannot be told apart from unset, because writeTo and getSerializedSize both skip it.
         */
        private void setConvId(long value) {
            this.convId_ = value;
        }

        private void clearConvId() {
            // Resetting to 0 drops field 1 from the next encoding.
            this.convId_ = 0;
        }

        @Override
        public int getConvType() {
            return this.convType_;
        }

        /**
         * The value is int32 on the wire. writeInt32 sign-extends a negative value, so for example
         * -1 costs a ten-byte varint plus the one-byte tag.
         */
        private void setConvType(int value) {
            this.convType_ = value;
        }

        private void clearConvType() {
            this.convType_ = 0;
        }

        /**
         * Returns the stored string. It is the empty string when unset and never null.
         */
        @Override
        public String getConvTitle() {
            return this.convTitle_;
        }

        /**
         * Encodes the title to UTF-8 on every call and does not cache the result. An ASCII title
         * "ab" gives two bytes, and each character in the range U+0800 to U+FFFF gives three.
         */
        @Override
        public ByteString getConvTitleBytes() {
            // Each PatchProxy.proxy call receives the arguments, the receiver, the hook, a static
            // flag, an integer, and the parameter and return types. When the result reports
            // isSupported, that result is returned and the encoding below is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30139, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.convTitle_);
        }

        /**
         * Rejects null with NullPointerException, which keeps the non-null rule the serializer
         * relies on. The empty string is accepted and means unset, so field 3 is then left out of
         * the encoding.
         */
        private void setConvTitle(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30140, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.convTitle_ = value;
        }

        private void clearConvTitle() {
            // This is the negated form of the proxy check, so the reset runs only when the proxy
            // does not handle the call. The value comes from the default instance, which is the
            // empty string, not null.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30141, new Class[0], Void.TYPE).isSupported) {
                this.convTitle_ = getDefaultInstance().getConvTitle();
            }
        }

        /**
         * checkByteStringIsUtf8 throws IllegalArgumentException on malformed UTF-8 before anything
         * is assigned, so bad bytes leave the previous title in place.
         */
        private void setConvTitleBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30142, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            // Validating here means the String decode below never meets invalid bytes, so what is
            // stored always re-encodes to the same bytes.
            checkByteStringIsUtf8(value);
            this.convTitle_ = value.toStringUtf8();
        }

        @Override
        public String getConvTitlePinyin() {
            return this.convTitlePinyin_;
        }

        /**
         * Same per-call UTF-8 encoding as getConvTitleBytes, applied to field 4.
         */
        @Override
        public ByteString getConvTitlePinyinBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30143, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.convTitlePinyin_);
        }

        /**
         * Stored as given, without conversion, after the same null check as the other String
         * setters.
         */
        private void setConvTitlePinyin(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30144, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.convTitlePinyin_ = value;
        }

        private void clearConvTitlePinyin() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30145, new Class[0], Void.TYPE).isSupported) {
                this.convTitlePinyin_ = getDefaultInstance().getConvTitlePinyin();
            }
        }

        /**
         * Same UTF-8 validation as setConvTitleBytes; a failure throws before convTitlePinyin_
         * changes.
         */
        private void setConvTitlePinyinBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30146, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.convTitlePinyin_ = value.toStringUtf8();
        }

        @Override
        public String getConvSubtitle() {
            return this.convSubtitle_;
        }

        /**
         * Encodes the subtitle afresh on each call; the result is not kept, so heavy callers pay
         * the encoding every time.
         */
        @Override
        public ByteString getConvSubtitleBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30147, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.convSubtitle_);
        }

        /**
         * Null throws NullPointerException; the empty string clears field 5 from the encoding just
         * as clearConvSubtitle does.
         */
        private void setConvSubtitle(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30148, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.convSubtitle_ = value;
        }

        private void clearConvSubtitle() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30149, new Class[0], Void.TYPE).isSupported) {
                this.convSubtitle_ = getDefaultInstance().getConvSubtitle();
            }
        }

        /**
         * Bytes are checked for UTF-8 first and then decoded into the String that the field holds;
         * no ByteString is kept.
         */
        private void setConvSubtitleBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30150, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.convSubtitle_ = value.toStringUtf8();
        }

        @Override
        public String getConvAvatar() {
            return this.convAvatar_;
        }

        /**
         * UTF-8 encoding of the avatar string, rebuilt on every call.
         */
        @Override
        public ByteString getConvAvatarBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30151, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.convAvatar_);
        }

        /**
         * Stored as given, with no format check on the string's content; only null is refused.
         */
        private void setConvAvatar(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30152, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.convAvatar_ = value;
        }

        private void clearConvAvatar() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30153, new Class[0], Void.TYPE).isSupported) {
                this.convAvatar_ = getDefaultInstance().getConvAvatar();
            }
        }

        /**
         * Throws IllegalArgumentException on malformed UTF-8 and leaves convAvatar_ unchanged in
         * that case.
         */
        private void setConvAvatarBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30154, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.convAvatar_ = value.toStringUtf8();
        }

        @Override
        public long getReadMsgId() {
            return this.readMsgId_;
        }

        /**
         * Stored as given. Nothing here keeps readMsgId_ at or below latestMsgId_; the two fields
         * are independent.
         */
        private void setReadMsgId(long value) {
            this.readMsgId_ = value;
        }

        private void clearReadMsgId() {
            this.readMsgId_ = 0;
        }

        @Override
        public long getLatestMsgId() {
            return this.latestMsgId_;
        }

        /**
         * Any long is accepted, and 0 is written as nothing, the same as unset.
         */
        private void setLatestMsgId(long value) {
            this.latestMsgId_ = value;
        }

        private void clearLatestMsgId() {
            this.latestMsgId_ = 0;
        }

        @Override
        public long getCtime() {
            return this.ctime_;
        }

        /**
         * Field 9 is written only when non-zero, so a value of 0 reads back as unset after a round
         * trip.
         */
        private void setCtime(long value) {
            this.ctime_ = value;
        }

        private void clearCtime() {
            this.ctime_ = 0;
        }

        @Override
        public long getMtime() {
            return this.mtime_;
        }

        /**
         * Field 10 follows the same rule as ctime_: it is independent of ctime_ and omitted on the
         * wire when 0.
         */
        private void setMtime(long value) {
            this.mtime_ = value;
        }

        private void clearMtime() {
            this.mtime_ = 0;
        }

        @Override
        public String getSummary() {
            return this.summary_;
        }

        /**
         * UTF-8 bytes of the summary string, produced on each call from the stored String.
         */
        @Override
        public ByteString getSummaryBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30155, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.summary_);
        }

        /**
         * Null throws; any other string, the empty one included, replaces the summary.
         */
        private void setSummary(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30156, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.summary_ = value;
        }

        private void clearSummary() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30157, new Class[0], Void.TYPE).isSupported) {
                this.summary_ = getDefaultInstance().getSummary();
            }
        }

        /**
         * Validates UTF-8 before decoding, so a rejected input throws IllegalArgumentException and
         * keeps the old summary.
         */
        private void setSummaryBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30158, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.summary_ = value.toStringUtf8();
        }

        @Override
        public long getMembersNum() {
            return this.membersNum_;
        }

        /**
         * A plain counter. Nothing in this class derives it from other fields or checks that it is
         * non-negative.
         */
        private void setMembersNum(long value) {
            this.membersNum_ = value;
        }

        private void clearMembersNum() {
            this.membersNum_ = 0;
        }

        @Override
        public String getCreator() {
            return this.creator_;
        }

        /**
         * UTF-8 form of the creator string, encoded anew on each call.
         */
        @Override
        public ByteString getCreatorBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30159, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.creator_);
        }

        /**
         * Refuses null; the empty string is allowed and means the field is left out of the
         * encoding.
         */
        private void setCreator(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30160, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.creator_ = value;
        }

        private void clearCreator() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30161, new Class[0], Void.TYPE).isSupported) {
                this.creator_ = getDefaultInstance().getCreator();
            }
        }

        /**
         * UTF-8 is checked before assignment, so failing input throws IllegalArgumentException
         * without touching creator_.
         */
        private void setCreatorBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30162, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.creator_ = value.toStringUtf8();
        }

        @Override
        public String getAdmin() {
            return this.admin_;
        }

        /**
         * UTF-8 form of the admin string, encoded anew on each call.
         */
        @Override
        public ByteString getAdminBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30163, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.admin_);
        }

        /**
         * Holds a single string. Null throws NullPointerException, and the empty string clears
         * field 14 from the encoding.
         */
        private void setAdmin(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30164, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.admin_ = value;
        }

        private void clearAdmin() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30165, new Class[0], Void.TYPE).isSupported) {
                this.admin_ = getDefaultInstance().getAdmin();
            }
        }

        /**
         * Malformed UTF-8 throws IllegalArgumentException and leaves admin_ as it was.
         */
        private void setAdminBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30166, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.admin_ = value.toStringUtf8();
        }

        @Override
        public boolean getIsIn() {
            return this.isIn_;
        }

        /**
         * writeTo never writes false, so a parsed message cannot tell an explicit false from an
         * absent field 16.
         */
        private void setIsIn(boolean value) {
            this.isIn_ = value;
        }

        private void clearIsIn() {
            this.isIn_ = false;
        }

        @Override
        public boolean hasPeer() {
            // True for any non-null peer, including one equal to UserInfo's default instance.
            return this.peer_ != null;
        }

        @Override
        public UserInfo getPeer() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30167, new Class[0], UserInfo.class);
            // Never returns null. With no peer it returns UserInfo's shared default instance, so
            // callers must use hasPeer to tell an absent peer from an empty one.
            return proxy.isSupported ? (UserInfo) proxy.result : this.peer_ == null ? UserInfo.getDefaultInstance() : this.peer_;
        }

        /**
         * Null throws NullPointerException; removing the peer goes through clearPeer instead.
         */
        private void setPeer(UserInfo value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30168, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.peer_ = value;
        }

        /**
         * Builds the sub-builder once, at call time. Later changes to builderForValue do not reach
         * the stored peer.
         */
        private void setPeer(UserInfo.Builder builderForValue) {
            if (!PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30169, new Class[]{UserInfo.Builder.class}, Void.TYPE).isSupported) {
                this.peer_ = builderForValue.build();
            }
        }

        /**
         * When no peer is set, or the stored one is UserInfo's default instance, value is stored
         * as is. Otherwise a builder seeded with the current peer merges value over it, so each
         * field that is non-default in value replaces the stored one and the rest are kept.
         */
        private void mergePeer(UserInfo value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30170, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                UserInfo userInfo = this.peer_;
                if (userInfo == null || userInfo == UserInfo.getDefaultInstance()) {
                    this.peer_ = value;
                } else {
                    // buildPartial is used because both sides are already messages, so the merge
                    // result needs no second initialization check.
                    this.peer_ = UserInfo.newBuilder(this.peer_).mergeFrom(value).buildPartial();
                }
            }
        }

        /**
         * Sets null rather than the default instance, so hasPeer turns false and field 17 is no
         * longer written.
         */
        private void clearPeer() {
            this.peer_ = null;
        }

        @Override
        public boolean hasPeerConvStatus() {
            // Same null test as hasPeer, here for field 18.
            return this.peerConvStatus_ != null;
        }

        @Override
        public ConvStatus getPeerConvStatus() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30171, new Class[0], ConvStatus.class);
            // Falls back to ConvStatus's default instance when unset, so the result is never null.
            return proxy.isSupported ? (ConvStatus) proxy.result : this.peerConvStatus_ == null ? ConvStatus.getDefaultInstance() : this.peerConvStatus_;
        }

        /**
         * Null is refused. Once set, the field is written even if its content is all defaults,
         * because presence is the null test.
         */
        private void setPeerConvStatus(ConvStatus value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30172, new Class[]{ConvStatus.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.peerConvStatus_ = value;
        }

        /**
         * The builder is built now; the stored status does not follow later edits to
         * builderForValue.
         */
        private void setPeerConvStatus(ConvStatus.Builder builderForValue) {
            if (!PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30173, new Class[]{ConvStatus.Builder.class}, Void.TYPE).isSupported) {
                this.peerConvStatus_ = builderForValue.build();
            }
        }

        /**
         * Merge rule matches mergePeer. An unset or default status is replaced by value, and
         * otherwise value's non-default fields are merged over the current status through a
         * builder.
         */
        private void mergePeerConvStatus(ConvStatus value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30174, new Class[]{ConvStatus.class}, Void.TYPE).isSupported) {
                ConvStatus convStatus = this.peerConvStatus_;
                if (convStatus == null || convStatus == ConvStatus.getDefaultInstance()) {
                    this.peerConvStatus_ = value;
                } else {
                    this.peerConvStatus_ = ConvStatus.newBuilder(this.peerConvStatus_).mergeFrom(value).buildPartial();
                }
            }
        }

        /**
         * Null marks field 18 absent for hasPeerConvStatus, writeTo and getSerializedSize alike.
         */
        private void clearPeerConvStatus() {
            this.peerConvStatus_ = null;
        }

        @Override
        public String getCategories() {
            // Returns one string, not a list; any structure inside it is up to callers.
            return this.categories_;
        }

        @Override
        public ByteString getCategoriesBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30175, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.categories_);
        }

        /**
         * Stored as one string after the null check, with no splitting or parsing.
         */
        private void setCategories(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30176, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.categories_ = value;
        }

        private void clearCategories() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30177, new Class[0], Void.TYPE).isSupported) {
                this.categories_ = getDefaultInstance().getCategories();
            }
        }

        /**
         * The UTF-8 check runs first, so invalid bytes throw before categories_ changes.
         */
        private void setCategoriesBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30178, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.categories_ = value.toStringUtf8();
        }

        @Override
        public long getUnreadMsgCount() {
            return this.unreadMsgCount_;
        }

        /**
         * Stored as given. Nothing ties it to readMsgId_ or latestMsgId_, so callers keep it
         * consistent themselves.
         */
        private void setUnreadMsgCount(long value) {
            this.unreadMsgCount_ = value;
        }

        private void clearUnreadMsgCount() {
            this.unreadMsgCount_ = 0;
        }

        @Override
        public String getConvAttr() {
            return this.convAttr_;
        }

        /**
         * UTF-8 encoding of the attribute string, done per call.
         */
        @Override
        public ByteString getConvAttrBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30179, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.convAttr_);
        }

        /**
         * Any non-null string is stored verbatim; the class does not parse its content.
         */
        private void setConvAttr(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30180, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.convAttr_ = value;
        }

        private void clearConvAttr() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30181, new Class[0], Void.TYPE).isSupported) {
                this.convAttr_ = getDefaultInstance().getConvAttr();
            }
        }

        /**
         * Throws IllegalArgumentException on malformed UTF-8 before assignment, keeping the old
         * convAttr_.
         */
        private void setConvAttrBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30182, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.convAttr_ = value.toStringUtf8();
        }

        /**
         * Writes fields in ascending field-number order and skips each one that holds its default.
         * The skip tests match those in getSerializedSize, so the byte count written equals the
         * size reported for the same state. When the proxy handles the call, nothing is written
         * here.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 30183, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                if (this.convId_ != 0) {
                    output.writeInt64(1, this.convId_);
                }
                if (this.convType_ != 0) {
                    output.writeInt32(2, this.convType_);
                }
                if (!this.convTitle_.isEmpty()) {
                    output.writeString(3, getConvTitle());
                }
                if (!this.convTitlePinyin_.isEmpty()) {
                    output.writeString(4, getConvTitlePinyin());
                }
                if (!this.convSubtitle_.isEmpty()) {
                    output.writeString(5, getConvSubtitle());
                }
                if (!this.convAvatar_.isEmpty()) {
                    output.writeString(6, getConvAvatar());
                }
                if (this.readMsgId_ != 0) {
                    output.writeInt64(7, this.readMsgId_);
                }
                if (this.latestMsgId_ != 0) {
                    output.writeInt64(8, this.latestMsgId_);
                }
                if (this.ctime_ != 0) {
                    output.writeInt64(9, this.ctime_);
                }
                if (this.mtime_ != 0) {
                    output.writeInt64(10, this.mtime_);
                }
                if (!this.summary_.isEmpty()) {
                    output.writeString(11, getSummary());
                }
                if (this.membersNum_ != 0) {
                    output.writeInt64(12, this.membersNum_);
                }
                if (!this.creator_.isEmpty()) {
                    output.writeString(13, getCreator());
                }
                if (!this.admin_.isEmpty()) {
                    output.writeString(14, getAdmin());
                }
                // Reached only when isIn_ is true, so the value written is true. Field 16's tag,
                // 128, needs two varint bytes.
                if (this.isIn_) {
                    output.writeBool(16, this.isIn_);
                }
                // Presence for nested messages is the null test, so a peer set to UserInfo's
                // default instance is still written, as a field with a zero-length body.
                if (this.peer_ != null) {
                    output.writeMessage(17, getPeer());
                }
                if (this.peerConvStatus_ != null) {
                    output.writeMessage(18, getPeerConvStatus());
                }
                if (!this.categories_.isEmpty()) {
                    output.writeString(19, getCategories());
                }
                if (this.unreadMsgCount_ != 0) {
                    output.writeInt64(20, this.unreadMsgCount_);
                }
                if (!this.convAttr_.isEmpty()) {
                    output.writeString(21, getConvAttr());
                }
            }
        }

        /**
         * Caches the result in memoizedSerializedSize, where -1 means not yet computed. The walk
         * below repeats writeTo's tests so that the two always agree.
         */
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30184, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // The first field assigns rather than adds, since size2 is still 0. For example,
            // convId_ 300 costs one tag byte plus a two-byte varint, 3 bytes in total.
            int size2 = 0;
            if (this.convId_ != 0) {
                size2 = CodedOutputStream.computeInt64Size(1, this.convId_);
            }
            if (this.convType_ != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, this.convType_);
            }
            // A string costs its tag, a varint length and its UTF-8 bytes. A title "abc" at field
            // 3 adds 1 + 1 + 3 = 5.
            if (!this.convTitle_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(3, getConvTitle());
            }
            if (!this.convTitlePinyin_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(4, getConvTitlePinyin());
            }
            if (!this.convSubtitle_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(5, getConvSubtitle());
            }
            if (!this.convAvatar_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(6, getConvAvatar());
            }
            if (this.readMsgId_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(7, this.readMsgId_);
            }
            if (this.latestMsgId_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(8, this.latestMsgId_);
            }
            if (this.ctime_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(9, this.ctime_);
            }
            if (this.mtime_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(10, this.mtime_);
            }
            if (!this.summary_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(11, getSummary());
            }
            if (this.membersNum_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(12, this.membersNum_);
            }
            if (!this.creator_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(13, getCreator());
            }
            if (!this.admin_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(14, getAdmin());
            }
            // Field 16 is the first field whose tag needs two bytes, so computeBoolSize(16, true)
            // is 2 + 1 = 3.
            if (this.isIn_) {
                size2 += CodedOutputStream.computeBoolSize(16, this.isIn_);
            }
            // computeMessageSize adds the tag, a length prefix and the nested message's own size.
            // A peer with no fields set still costs 3 bytes: two for tag 138 and one for the zero
            // length.
            if (this.peer_ != null) {
                size2 += CodedOutputStream.computeMessageSize(17, getPeer());
            }
            if (this.peerConvStatus_ != null) {
                size2 += CodedOutputStream.computeMessageSize(18, getPeerConvStatus());
            }
            if (!this.categories_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(19, getCategories());
            }
            if (this.unreadMsgCount_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(20, this.unreadMsgCount_);
            }
            if (!this.convAttr_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(21, getConvAttr());
            }
            // Later calls return this value from the check at the top without walking the fields
            // again.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE and the input to GeneratedMessageLite.
         * That path creates a fresh instance through NEW_MUTABLE_INSTANCE and fills it through
         * MERGE_FROM_STREAM. Malformed input surfaces as InvalidProtocolBufferException.
         */
        public static ConvInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // The static overloads pass null as the receiver and true as the flag, since there is
            // no instance.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30185, new Class[]{ByteString.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed down but has nothing to resolve, since registerAllExtensions adds
         * nothing.
         */
        public static ConvInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30186, new Class[]{ByteString.class, ExtensionRegistryLite.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses the whole array as one message; trailing bytes are not left for another message.
         */
        public static ConvInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30187, new Class[]{byte[].class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConvInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30188, new Class[]{byte[].class, ExtensionRegistryLite.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message. Use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static ConvInfo parseFrom(InputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30189, new Class[]{InputStream.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConvInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30190, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes. GeneratedMessageLite
         * returns null when the stream is already at its end before the prefix.
         */
        public static ConvInfo parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30191, new Class[]{InputStream.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Delimited form with a registry, subject to the same null-at-end rule as the overload
         * above.
         */
        public static ConvInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30192, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the stream's current position until tag 0 or the end, so a caller that embeds
         * this message must set a limit first.
         */
        public static ConvInfo parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30193, new Class[]{CodedInputStream.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConvInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30194, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, ConvInfo.class);
            return proxy.isSupported ? (ConvInfo) proxy.result : GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Goes through toBuilder on the shared default, so the new builder starts with every field
         * at its default and DEFAULT_INSTANCE itself is not changed.
         */
        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30195, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype over the defaults. Every non-default scalar or string of prototype is
         * copied, and each nested message is taken when non-null.
         */
        public static Builder newBuilder(ConvInfo prototype) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 30196, new Class[]{ConvInfo.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single dispatch point that GeneratedMessageLite calls to construct, merge, parse and
         * look up the parser. The switch chooses the behavior from method, and arg0 and arg1 carry
         * the inputs for that case.
         */
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{method, arg0, arg1}, this, changeQuickRedirect, false, 30197, new Class[]{MethodToInvoke.class, Object.class, Object.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConvInfo();
                case IS_INITIALIZED:
                    // Returns a non-null value without checking any field, so the message always
                    // counts as initialized.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze, because the class holds no lists or maps that would need
                    // to be made immutable.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Serves both merging and equality. For each field the visitor gets presence and
                // value on both sides and returns the value to keep. With a merge visitor a
                // present value in other wins: with this title "a", other "" keeps "a" and other
                // "b" gives "b".
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ConvInfo other = (ConvInfo) arg1;
                    this.convId_ = visitor.visitLong(this.convId_ != 0, this.convId_, other.convId_ != 0, other.convId_);
                    this.convType_ = visitor.visitInt(this.convType_ != 0, this.convType_, other.convType_ != 0, other.convType_);
                    this.convTitle_ = visitor.visitString(!this.convTitle_.isEmpty(), this.convTitle_, !other.convTitle_.isEmpty(), other.convTitle_);
                    this.convTitlePinyin_ = visitor.visitString(!this.convTitlePinyin_.isEmpty(), this.convTitlePinyin_, !other.convTitlePinyin_.isEmpty(), other.convTitlePinyin_);
                    this.convSubtitle_ = visitor.visitString(!this.convSubtitle_.isEmpty(), this.convSubtitle_, !other.convSubtitle_.isEmpty(), other.convSubtitle_);
                    this.convAvatar_ = visitor.visitString(!this.convAvatar_.isEmpty(), this.convAvatar_, !other.convAvatar_.isEmpty(), other.convAvatar_);
                    this.readMsgId_ = visitor.visitLong(this.readMsgId_ != 0, this.readMsgId_, other.readMsgId_ != 0, other.readMsgId_);
                    this.latestMsgId_ = visitor.visitLong(this.latestMsgId_ != 0, this.latestMsgId_, other.latestMsgId_ != 0, other.latestMsgId_);
                    this.ctime_ = visitor.visitLong(this.ctime_ != 0, this.ctime_, other.ctime_ != 0, other.ctime_);
                    this.mtime_ = visitor.visitLong(this.mtime_ != 0, this.mtime_, other.mtime_ != 0, other.mtime_);
                    this.summary_ = visitor.visitString(!this.summary_.isEmpty(), this.summary_, !other.summary_.isEmpty(), other.summary_);
                    this.membersNum_ = visitor.visitLong(this.membersNum_ != 0, this.membersNum_, other.membersNum_ != 0, other.membersNum_);
                    this.creator_ = visitor.visitString(!this.creator_.isEmpty(), this.creator_, !other.creator_.isEmpty(), other.creator_);
                    this.admin_ = visitor.visitString(!this.admin_.isEmpty(), this.admin_, !other.admin_.isEmpty(), other.admin_);
                    // For the bool, the value doubles as its own presence flag, so a false in
                    // other never overrides a true here.
                    this.isIn_ = visitor.visitBoolean(this.isIn_, this.isIn_, other.isIn_, other.isIn_);
                    // visitMessage deals with null on either side. When merging two non-null
                    // messages it combines their fields rather than replacing one with the other.
                    this.peer_ = visitor.visitMessage(this.peer_, other.peer_);
                    this.peerConvStatus_ = visitor.visitMessage(this.peerConvStatus_, other.peerConvStatus_);
                    this.categories_ = visitor.visitString(!this.categories_.isEmpty(), this.categories_, !other.categories_.isEmpty(), other.categories_);
                    this.unreadMsgCount_ = visitor.visitLong(this.unreadMsgCount_ != 0, this.unreadMsgCount_, other.unreadMsgCount_ != 0, other.unreadMsgCount_);
                    this.convAttr_ = visitor.visitString(!this.convAttr_.isEmpty(), this.convAttr_, !other.convAttr_.isEmpty(), other.convAttr_);
                    return this;
                // Reads tags until tag 0 or until skipField reports an end-group tag. Each known
                // tag assigns its field, so a scalar or string field that appears twice keeps its
                // last value.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which the outermost branch
                            // turns into done.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags are the field number times 8 plus the wire type: 8 is field
                                // 1 as a varint, 26 is field 3 length-delimited, 128 is field 16
                                // as a varint and 170 is field 21 length-delimited. A known number
                                // with another wire type, such as 10 for field 1, matches none of
                                // these and goes to skipField.
                                if (tag != 8) {
                                    if (tag != 16) {
                                        if (tag != 26) {
                                            if (tag != 34) {
                                                if (tag != 42) {
                                                    if (tag != 50) {
                                                        if (tag != 56) {
                                                            if (tag != 64) {
                                                                if (tag != 72) {
                                                                    if (tag != 80) {
                                                                        if (tag != 90) {
                                                                            if (tag != 96) {
                                                                                if (tag != 106) {
                                                                                    if (tag != 114) {
                                                                                        if (tag != 128) {
                                                                                            if (tag != 138) {
                                                                                                if (tag != 146) {
                                                                                                    if (tag != 154) {
                                                                                                        if (tag != 160) {
                                                                                                            if (tag != 170) {
                                                                                                                // Unknown fields are skipped and not kept, including
                                                                                                                // any field 15, since no constant uses that number.
                                                                                                                // skipField returns false on an end-group tag, which
                                                                                                                // ends the loop.
                                                                                                                if (!input.skipField(tag)) {
                                                                                                                    done = true;
                                                                                                                }
                                                                                                            } else {
                                                                                                                // readStringRequireUtf8 throws
                                                                                                                // InvalidProtocolBufferException on malformed UTF-8,
                                                                                                                // which the first catch below wraps.
                                                                                                                this.convAttr_ = input.readStringRequireUtf8();
                                                                                                            }
                                                                                                        } else {
                                                                                                            this.unreadMsgCount_ = input.readInt64();
                                                                                                        }
                                                                                                    } else {
                                                                                                        this.categories_ = input.readStringRequireUtf8();
                                                                                                    }
                                                                                                } else {
                                                                                                    // If field 18 was already read, the new occurrence
                                                                                                    // is merged over the earlier one instead of
                                                                                                    // replacing it, which is protobuf's rule for a
                                                                                                    // nested message seen twice.
                                                                                                    ConvStatus.Builder subBuilder = this.peerConvStatus_ != null ? this.peerConvStatus_.toBuilder() : null;
                                                                                                    this.peerConvStatus_ = input.readMessage(ConvStatus.parser(), extensionRegistry);
                                                                                                    if (subBuilder != null) {
                                                                                                        subBuilder.mergeFrom(this.peerConvStatus_);
                                                                                                        this.peerConvStatus_ = subBuilder.buildPartial();
                                                                                                    }
                                                                                                }
                                                                                            } else {
                                                                                                // Same merge-on-repeat handling as field 18, here
                                                                                                // for the peer in field 17.
                                                                                                UserInfo.Builder subBuilder2 = this.peer_ != null ? this.peer_.toBuilder() : null;
                                                                                                this.peer_ = input.readMessage(UserInfo.parser(), extensionRegistry);
                                                                                                if (subBuilder2 != null) {
                                                                                                    subBuilder2.mergeFrom(this.peer_);
                                                                                                    this.peer_ = subBuilder2.buildPartial();
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            // Any non-zero varint reads as true.
                                                                                            this.isIn_ = input.readBool();
                                                                                        }
                                                                                    } else {
                                                                                        this.admin_ = input.readStringRequireUtf8();
                                                                                    }
                                                                                } else {
                                                                                    this.creator_ = input.readStringRequireUtf8();
                                                                                }
                                                                            } else {
                                                                                this.membersNum_ = input.readInt64();
                                                                            }
                                                                        } else {
                                                                            this.summary_ = input.readStringRequireUtf8();
                                                                        }
                                                                    } else {
                                                                        this.mtime_ = input.readInt64();
                                                                    }
                                                                } else {
                                                                    this.ctime_ = input.readInt64();
                                                                }
                                                            } else {
                                                                this.latestMsgId_ = input.readInt64();
                                                            }
                                                        } else {
                                                            this.readMsgId_ = input.readInt64();
                                                        }
                                                    } else {
                                                        this.convAvatar_ = input.readStringRequireUtf8();
                                                    }
                                                } else {
                                                    this.convSubtitle_ = input.readStringRequireUtf8();
                                                }
                                            } else {
                                                this.convTitlePinyin_ = input.readStringRequireUtf8();
                                            }
                                        } else {
                                            this.convTitle_ = input.readStringRequireUtf8();
                                        }
                                    } else {
                                        this.convType_ = input.readInt32();
                                    }
                                } else {
                                    this.convId_ = input.readInt64();
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // wrapped in RuntimeException, with this partly filled message
                            // attached to the cause.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O errors are first turned into
                            // InvalidProtocolBufferException, so the wrapped cause has one type
                            // for both failure kinds.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // Leaves the switch and reaches the final return of DEFAULT_INSTANCE. The
                    // parsed data is held in this instance, not in the returned value.
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Double-checked locking. The unlocked read serves the common case, and the second
                // check under the lock stops two threads from each creating a parser.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ConvInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any MethodToInvoke value without a case above ends here.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same frozen instance on every call, with all fields at their defaults. It
         * has no proxy check, unlike parser().
         */
        public static ConvInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which reaches the GET_PARSER case, so every caller gets
         * the one parser created there.
         */
        public static Parser<ConvInfo> parser() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30198, new Class[0], Parser.class);
            return proxy.isSupported ? (Parser) proxy.result : DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Each setter calls copyOnWrite, then the matching private setter on instance, and returns
         * this for chaining. Getters read instance. Null and UTF-8 checks live in ConvInfo's
         * setters, so a rejected value throws from the builder call after copyOnWrite has already
         * run.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConvInfo, Builder> implements ConvInfoOrBuilder {
            /**
             * Hook for the Builder's own methods, separate from ConvInfo's field of the same name.
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Passes the shared default so the base class can set up the instance this builder
             * fills.
             */
            private Builder() {
                super(ConvInfo.DEFAULT_INSTANCE);
            }

            @Override
            public long getConvId() {
                // Unlike ConvInfo.getConvId, this getter consults the proxy before reading
                // instance.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30199, new Class[0], Long.TYPE);
                return proxy.isSupported ? ((Long) proxy.result).longValue() : this.instance.getConvId();
            }

            public Builder setConvId(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30200, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // copyOnWrite runs before the write, so a message already returned by build()
                // keeps its old value.
                copyOnWrite();
                this.instance.setConvId(value);
                return this;
            }

            public Builder clearConvId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30201, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // Clearing also goes through copyOnWrite, so a built message keeps its convId_
                // after this builder resets it.
                copyOnWrite();
                this.instance.clearConvId();
                return this;
            }

            @Override
            public int getConvType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30202, new Class[0], Integer.TYPE);
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.instance.getConvType();
            }

            public Builder setConvType(int value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30203, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Any int is accepted; a negative convType encodes as a ten-byte varint.
                this.instance.setConvType(value);
                return this;
            }

            public Builder clearConvType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30204, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvType();
                return this;
            }

            @Override
            public String getConvTitle() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30205, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getConvTitle();
            }

            @Override
            public ByteString getConvTitleBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30206, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getConvTitleBytes();
            }

            public Builder setConvTitle(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30207, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // A null value throws NullPointerException from ConvInfo.setConvTitle, after
                // copyOnWrite has run.
                this.instance.setConvTitle(value);
                return this;
            }

            public Builder clearConvTitle() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30208, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvTitle();
                return this;
            }

            /**
             * Malformed UTF-8 throws IllegalArgumentException, and the builder's title keeps its
             * previous value.
             */
            public Builder setConvTitleBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30209, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setConvTitleBytes(value);
                return this;
            }

            @Override
            public String getConvTitlePinyin() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30210, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getConvTitlePinyin();
            }

            @Override
            public ByteString getConvTitlePinyinBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30211, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getConvTitlePinyinBytes();
            }

            public Builder setConvTitlePinyin(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30212, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Delegates to the private setter, which refuses null and stores the string as
                // given.
                this.instance.setConvTitlePinyin(value);
                return this;
            }

            public Builder clearConvTitlePinyin() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30213, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvTitlePinyin();
                return this;
            }

            public Builder setConvTitlePinyinBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30214, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Same UTF-8 rule as setConvTitleBytes; the field changes only when the bytes
                // decode cleanly.
                this.instance.setConvTitlePinyinBytes(value);
                return this;
            }

            @Override
            public String getConvSubtitle() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30215, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getConvSubtitle();
            }

            @Override
            public ByteString getConvSubtitleBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30216, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getConvSubtitleBytes();
            }

            public Builder setConvSubtitle(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30217, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // The subtitle is replaced only for a non-null value; the empty string leaves
                // field 5 out of the next encoding.
                this.instance.setConvSubtitle(value);
                return this;
            }

            public Builder clearConvSubtitle() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30218, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvSubtitle();
                return this;
            }

            public Builder setConvSubtitleBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30219, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setConvSubtitleBytes(value);
                return this;
            }

            @Override
            public String getConvAvatar() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30220, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getConvAvatar();
            }

            @Override
            public ByteString getConvAvatarBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30221, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getConvAvatarBytes();
            }

            public Builder setConvAvatar(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30222, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Stores the avatar string verbatim on the builder's instance.
                this.instance.setConvAvatar(value);
                return this;
            }

            public Builder clearConvAvatar() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30223, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvAvatar();
                return this;
            }

            public Builder setConvAvatarBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30224, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setConvAvatarBytes(value);
                return this;
            }

            @Override
            public long getReadMsgId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30225, new Class[0], Long.TYPE);
                return proxy.isSupported ? ((Long) proxy.result).longValue() : this.instance.getReadMsgId();
            }

            public Builder setReadMsgId(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30226, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Independent of latestMsgId; the builder does not compare the two.
                this.instance.setReadMsgId(value);
                return this;
            }

            public Builder clearReadMsgId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30227, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearReadMsgId();
                return this;
            }

            @Override
            public long getLatestMsgId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30228, new Class[0], Long.TYPE);
                return proxy.isSupported ? ((Long) proxy.result).longValue() : this.instance.getLatestMsgId();
            }

            public Builder setLatestMsgId(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30229, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // A value of 0 here means unset once the message is built and encoded.
                this.instance.setLatestMsgId(value);
                return this;
            }

            public Builder clearLatestMsgId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30230, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearLatestMsgId();
                return this;
            }

            @Override
            public long getCtime() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30231, new Class[0], Long.TYPE);
                return proxy.isSupported ? ((Long) proxy.result).longValue() : this.instance.getCtime();
            }

            public Builder setCtime(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30232, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Setting ctime leaves mtime unchanged; the two are separate fields.
                this.instance.setCtime(value);
                return this;
            }

            public Builder clearCtime() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30233, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearCtime();
                return this;
            }

            @Override
            public long getMtime() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30234, new Class[0], Long.TYPE);
                return proxy.isSupported ? ((Long) proxy.result).longValue() : this.instance.getMtime();
            }

            public Builder setMtime(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30235, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMtime(value);
                return this;
            }

            public Builder clearMtime() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30236, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMtime();
                return this;
            }

            @Override
            public String getSummary() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30237, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getSummary();
            }

            @Override
            public ByteString getSummaryBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30238, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getSummaryBytes();
            }

            public Builder setSummary(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30239, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Replaces the summary after the null check in ConvInfo.setSummary.
                this.instance.setSummary(value);
                return this;
            }

            public Builder clearSummary() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30240, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearSummary();
                return this;
            }

            public Builder setSummaryBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30241, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setSummaryBytes(value);
                return this;
            }

            @Override
            public long getMembersNum() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30242, new Class[0], Long.TYPE);
                return proxy.isSupported ? ((Long) proxy.result).longValue() : this.instance.getMembersNum();
            }

            public Builder setMembersNum(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30243, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // A plain counter: nothing is recomputed from other fields when it changes.
                this.instance.setMembersNum(value);
                return this;
            }

            public Builder clearMembersNum() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30244, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMembersNum();
                return this;
            }

            @Override
            public String getCreator() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30245, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getCreator();
            }

            @Override
            public ByteString getCreatorBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30246, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getCreatorBytes();
            }

            public Builder setCreator(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30247, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setCreator(value);
                return this;
            }

            public Builder clearCreator() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30248, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearCreator();
                return this;
            }

            public Builder setCreatorBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30249, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setCreatorBytes(value);
                return this;
            }

            @Override
            public String getAdmin() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30250, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getAdmin();
            }

            @Override
            public ByteString getAdminBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30251, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getAdminBytes();
            }

            public Builder setAdmin(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30252, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setAdmin(value);
                return this;
            }

            public Builder clearAdmin() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30253, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearAdmin();
                return this;
            }

            public Builder setAdminBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30254, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setAdminBytes(value);
                return this;
            }

            @Override
            public boolean getIsIn() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30255, new Class[0], Boolean.TYPE);
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.instance.getIsIn();
            }

            public Builder setIsIn(boolean value) {
                // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 30256, new Class[]{Boolean.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Only true changes what is written, since writeTo omits a false field 16.
                this.instance.setIsIn(value);
                return this;
            }

            public Builder clearIsIn() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30257, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearIsIn();
                return this;
            }

            @Override
            public boolean hasPeer() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30258, new Class[0], Boolean.TYPE);
                // True as soon as any peer is stored, even an empty one.
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.instance.hasPeer();
            }

            @Override
            public UserInfo getPeer() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30259, new Class[0], UserInfo.class);
                return proxy.isSupported ? (UserInfo) proxy.result : this.instance.getPeer();
            }

            /**
             * Stores value as the whole peer, replacing any earlier one. To combine with the
             * stored peer, use mergePeer.
             */
            public Builder setPeer(UserInfo value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30260, new Class[]{UserInfo.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setPeer(value);
                return this;
            }

            public Builder setPeer(UserInfo.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30261, new Class[]{UserInfo.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // The sub-builder is built inside ConvInfo.setPeer, so later edits to
                // builderForValue are not seen.
                this.instance.setPeer(builderForValue);
                return this;
            }

            /**
             * Merging into an unset peer just stores value; otherwise value's non-default fields
             * are laid over the current peer.
             */
            public Builder mergePeer(UserInfo value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30262, new Class[]{UserInfo.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.mergePeer(value);
                return this;
            }

            /**
             * Afterwards hasPeer returns false and getPeer returns UserInfo's default instance.
             */
            public Builder clearPeer() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30263, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearPeer();
                return this;
            }

            @Override
            public boolean hasPeerConvStatus() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30264, new Class[0], Boolean.TYPE);
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.instance.hasPeerConvStatus();
            }

            @Override
            public ConvStatus getPeerConvStatus() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30265, new Class[0], ConvStatus.class);
                return proxy.isSupported ? (ConvStatus) proxy.result : this.instance.getPeerConvStatus();
            }

            /**
             * Null is refused by ConvInfo.setPeerConvStatus; clearPeerConvStatus is the way to
             * unset the field.
             */
            public Builder setPeerConvStatus(ConvStatus value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30266, new Class[]{ConvStatus.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setPeerConvStatus(value);
                return this;
            }

            public Builder setPeerConvStatus(ConvStatus.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30267, new Class[]{ConvStatus.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setPeerConvStatus(builderForValue);
                return this;
            }

            /**
             * Same merge rule as mergePeer, applied to the ConvStatus in field 18.
             */
            public Builder mergePeerConvStatus(ConvStatus value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30268, new Class[]{ConvStatus.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.mergePeerConvStatus(value);
                return this;
            }

            /**
             * Sets the field to null, so field 18 drops out of the next encoding.
             */
            public Builder clearPeerConvStatus() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30269, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearPeerConvStatus();
                return this;
            }

            @Override
            public String getCategories() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30270, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getCategories();
            }

            @Override
            public ByteString getCategoriesBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30271, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getCategoriesBytes();
            }

            public Builder setCategories(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30272, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Stored as one string; the builder does not split or check it.
                this.instance.setCategories(value);
                return this;
            }

            public Builder clearCategories() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30273, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearCategories();
                return this;
            }

            public Builder setCategoriesBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30274, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setCategoriesBytes(value);
                return this;
            }

            @Override
            public long getUnreadMsgCount() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30275, new Class[0], Long.TYPE);
                return proxy.isSupported ? ((Long) proxy.result).longValue() : this.instance.getUnreadMsgCount();
            }

            public Builder setUnreadMsgCount(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30276, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Negative values are accepted and would be written as ten-byte varints.
                this.instance.setUnreadMsgCount(value);
                return this;
            }

            public Builder clearUnreadMsgCount() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30277, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearUnreadMsgCount();
                return this;
            }

            @Override
            public String getConvAttr() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30278, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : this.instance.getConvAttr();
            }

            @Override
            public ByteString getConvAttrBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30279, new Class[0], ByteString.class);
                return proxy.isSupported ? (ByteString) proxy.result : this.instance.getConvAttrBytes();
            }

            public Builder setConvAttr(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30280, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Replaces the attribute string after ConvInfo's null check.
                this.instance.setConvAttr(value);
                return this;
            }

            public Builder clearConvAttr() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30281, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvAttr();
                return this;
            }

            public Builder setConvAttrBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30282, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Last of the field setters; like the other Bytes setters it validates UTF-8
                // before storing.
                this.instance.setConvAttrBytes(value);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by ConvInfo and its Builder, so code can read a finished message or
     * one still being built. Each string field has a String getter and a Bytes getter that encodes
     * it as UTF-8. The two message fields add has methods, since their getters never return null.
     */
    public interface ConvInfoOrBuilder extends MessageLiteOrBuilder {
        String getAdmin();

        ByteString getAdminBytes();

        String getCategories();

        ByteString getCategoriesBytes();

        String getConvAttr();

        ByteString getConvAttrBytes();

        String getConvAvatar();

        ByteString getConvAvatarBytes();

        long getConvId();

        String getConvSubtitle();

        ByteString getConvSubtitleBytes();

        String getConvTitle();

        ByteString getConvTitleBytes();

        String getConvTitlePinyin();

        ByteString getConvTitlePinyinBytes();

        int getConvType();

        String getCreator();

        ByteString getCreatorBytes();

        long getCtime();

        boolean getIsIn();

        long getLatestMsgId();

        long getMembersNum();

        long getMtime();

        /**
         * Returns UserInfo's default instance when no peer is set; pair with hasPeer to tell the
         * two cases apart.
         */
        UserInfo getPeer();

        /**
         * Returns ConvStatus's default instance when unset, so the result is never null.
         */
        ConvStatus getPeerConvStatus();

        long getReadMsgId();

        String getSummary();

        ByteString getSummaryBytes();

        long getUnreadMsgCount();

        /**
         * Tests whether a peer is stored, not whether it is empty: a peer set to the default
         * instance still reports true.
         */
        boolean hasPeer();

        /**
         * True whenever a status is stored, whatever its content.
         */
        boolean hasPeerConvStatus();
    }
}
