/*
 * Holds a protobuf-lite message with 27 fields, 23 UTF-8 strings and 4 int32 values, named for a
 * user's identity, contact and organization details, plus its builder, a read-only interface, and
 * its wire encoding and decoding. UserInfo keeps the values in private fields that only its
 * private setters, clear methods and dynamicMethod change. Callers edit through Builder, which
 * calls copyOnWrite and then those setters on its wrapped instance. writeTo and getSerializedSize
 * walk the fields in ascending number order and skip empty strings and zero ints, and the
 * MERGE_FROM_STREAM branch reads the same tags back. Most methods first offer the call to
 * PatchProxy.proxy and return its result when it reports isSupported.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Only a namespace: the private constructor below blocks instances, so code reaches the message
 * through the nested static types UserInfo and UserInfoOrBuilder.
 */
public final class UserInfoOuterClass {
    /**
     * Hook slot for this outer class. PatchProxy.proxy is handed the slot of the class whose
     * method is running, and UserInfo and Builder each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so the holder cannot be instantiated; it has no state of its own.
     */
    private UserInfoOuterClass() {
    }

    /**
     * The body is empty and no extension is defined in this class, so a registry passed here is
     * left unchanged. The parseFrom overloads that take a registry simply forward it to the
     * library.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    /**
     * The message itself. Its setters are private, so once a caller holds an instance from
     * build(), parseFrom or getDefaultInstance, the public API offers only reads. The self-typed
     * GeneratedMessageLite parameters let library helpers such as parseFrom and toBuilder hand
     * back UserInfo and Builder directly.
     */
    public static final class UserInfo extends GeneratedMessageLite<UserInfo, UserInfo.Builder> implements UserInfoOrBuilder {
        /**
         * Field-number constants. They must stay equal to the literals used in writeTo,
         * getSerializedSize and the MERGE_FROM_STREAM tags. Each tag there is the number shifted
         * left three bits plus the wire type, so field 5 with wire type 2 gives tag 42.
         * Renumbering a constant without the literals, or the literals without existing data,
         * makes encoded messages land in the wrong field or be skipped.
         */
        public static final int AVATAR_FIELD_NUMBER = 5;
        /**
         * Field 45 carries an int32, so its tag uses wire type 0: 45 × 8 + 0 = 360, which is the
         * case label in the parse switch.
         */
        public static final int BIZ_ID_FIELD_NUMBER = 45;
        public static final int BRAND_NAME_FIELD_NUMBER = 24;
        public static final int CITY_CODE_FIELD_NUMBER = 23;
        public static final int CITY_FIELD_NUMBER = 22;
        public static final int COMP_CODE_FIELD_NUMBER = 21;
        public static final int COMP_PHONE_FIELD_NUMBER = 43;
        /**
         * Shared default message, created when the class initializes, with every string empty and
         * every int zero. The static block at the end freezes it. Clear methods copy their
         * defaults from it, builders start from it and the parser is built around it, so nothing
         * may edit it.
         */
        private static final UserInfo DEFAULT_INSTANCE = new UserInfo();
        public static final int EMAIL_FIELD_NUMBER = 9;
        public static final int HOME_PHONE_FIELD_NUMBER = 44;
        public static final int MARK_ICON_FIELD_NUMBER = 47;
        public static final int MOBILE_FIELD_NUMBER = 7;
        public static final int NAME_FIELD_NUMBER = 3;
        public static final int NAME_PINYIN_FIELD_NUMBER = 4;
        public static final int NICK_NAME_FIELD_NUMBER = 25;
        public static final int ORG_CODE_FIELD_NUMBER = 18;
        public static final int ORG_FIELD_NUMBER = 17;
        /**
         * Built lazily in the GET_PARSER branch of dynamicMethod. volatile is what makes the
         * double-checked locking there correct: without it, another thread could see a non-null
         * reference before the parser's construction is visible.
         */
        private static volatile Parser<UserInfo> PARSER = null;
        public static final int POSITION_CODE_FIELD_NUMBER = 20;
        public static final int POSITION_FIELD_NUMBER = 19;
        public static final int REAL_UCID_FIELD_NUMBER = 41;
        public static final int REMARK_FIELD_NUMBER = 46;
        public static final int SEX_FIELD_NUMBER = 6;
        public static final int SIGN_FIELD_NUMBER = 42;
        public static final int STATUS_FIELD_NUMBER = 8;
        public static final int TEXT_ICON_FIELD_NUMBER = 48;
        public static final int TYPE_FIELD_NUMBER = 2;
        public static final int UCID_FIELD_NUMBER = 1;
        /**
         * Field 16 is the lowest-numbered field here with a two-byte tag. 16 × 8 + 2 = 130 does
         * not fit in one seven-bit varint byte, so each field numbered from 16 up costs one tag
         * byte more on the wire than fields 1 to 9.
         */
        public static final int UC_CODE_FIELD_NUMBER = 16;
        /**
         * Hook slot consulted by UserInfo's own methods, the static parse and builder factories as
         * well as the instance accessors.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * bizId_ and the other int fields start at 0, which doubles as "not set". writeTo skips
         * zero, so an explicitly stored 0 and an absent field decode identically.
         */
        private int bizId_;
        /**
         * String fields start empty and every setter rejects null, so these are never null.
         * writeTo, getSerializedSize and the VISIT branch rely on that when they call isEmpty on
         * them.
         */
        private String brandName_ = "";
        private String cityCode_ = "";
        private String city_ = "";
        private String compCode_ = "";
        private String compPhone_ = "";
        private String email_ = "";
        private String homePhone_ = "";
        private String markIcon_ = "";
        private String mobile_ = "";
        private String name_ = "";
        private String namePinyin_ = "";
        private String nickName_ = "";
        private String orgCode_ = "";
        private String org_ = "";
        private String positionCode_ = "";
        private String position_ = "";
        private String realUcid_ = "";
        private String remark_ = "";
        /**
         * sex_, status_ and type_ follow the same zero-means-absent rule as bizId_.
         */
        private int sex_;
        private String sign_ = "";
        private int status_;
        private String textIcon_ = "";
        private int type_;
        private String ucCode_ = "";
        private String ucid_ = "";
        /**
         * avatar_ is declared last but is field 5. Declaration order has no effect on the
         * encoding, because writeTo, getSerializedSize and the parse switch each list the fields
         * by number explicitly.
         */
        private String avatar_ = "";

        /**
         * Mutable front for UserInfo. The library keeps a working UserInfo in instance. Reads go
         * straight to it, while every set and clear calls copyOnWrite first, so a message already
         * returned by build() is copied rather than changed. Each mutator returns this so calls
         * chain.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<UserInfo, Builder> implements UserInfoOrBuilder {
            /**
             * Builder's own hook slot, separate from UserInfo's, so builder methods and message
             * methods are redirected independently.
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Private: builders come from newBuilder, newBuilder(prototype) or the NEW_BUILDER
             * case of dynamicMethod. Passing the frozen DEFAULT_INSTANCE lets the library derive
             * the builder's starting state from it, so a new builder reads every field as empty or
             * zero.
             */
            private Builder() {
                super(UserInfo.DEFAULT_INSTANCE);
            }

            /**
             * Reads the working instance without copying, so it reflects every set and clear made
             * so far. When the hook reports isSupported, its result is returned instead and the
             * instance is not consulted.
             */
            public String getUcid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30594, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getUcid();
            }

            /**
             * Delegates to UserInfo.getUcidBytes, which encodes a new ByteString on each call, so
             * each call allocates.
             */
            public ByteString getUcidBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30595, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getUcidBytes();
            }

            /**
             * copyOnWrite must come before the write; skipping it would alter a message already
             * handed out by build(). A null value throws NullPointerException from the instance
             * setter after the copy, leaving ucid as it was. Typical chain:
             * newBuilder().setUcid("u1").setType(3).build().
             */
            public Builder setUcid(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30596, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setUcid(value);
                return this;
            }

            /**
             * Resets ucid to the default instance's empty value, which writeTo then leaves out of
             * the encoding entirely.
             */
            public Builder clearUcid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30597, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearUcid();
                return this;
            }

            /**
             * Accepts raw bytes. The instance setter rejects bytes that are not valid UTF-8 with
             * IllegalArgumentException, so text the parser's readStringRequireUtf8 would refuse
             * cannot be stored this way either.
             */
            public Builder setUcidBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30598, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setUcidBytes(value);
                return this;
            }

            /**
             * Returns 0 both when type was never set and when it was set to 0; the encoding cannot
             * tell the two apart.
             */
            public int getType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30599, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return this.instance.getType();
            }

            /**
             * The int is boxed into the hook's argument array and typed as Integer.TYPE so the
             * hook sees the primitive signature. Any int is stored without a range check; a
             * negative value later costs ten bytes as an int32 varint.
             */
            public Builder setType(int value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30600, new Class[]{Integer.TYPE}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setType(value);
                return this;
            }

            /**
             * Sets type back to 0, the value writeTo omits.
             */
            public Builder clearType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30601, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearType();
                return this;
            }

            /**
             * Field 3, tag 26; same read-through behaviour as getUcid.
             */
            public String getName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30602, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getName();
            }

            /**
             * Each call yields a freshly encoded UTF-8 copy of name from the working instance.
             */
            public ByteString getNameBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30603, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getNameBytes();
            }

            /**
             * Stores name on the working instance. As with every string setter here, null is
             * rejected after copyOnWrite and the builder is returned for chaining.
             */
            public Builder setName(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30604, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setName(value);
                return this;
            }

            /**
             * After this, getName returns the empty string and name no longer appears in the
             * encoding.
             */
            public Builder clearName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30605, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearName();
                return this;
            }

            /**
             * The UTF-8 check runs in UserInfo.setNameBytes; for example, a ByteString holding the
             * single byte 0xFF fails it and nothing is stored.
             */
            public Builder setNameBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30606, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setNameBytes(value);
                return this;
            }

            /**
             * Field 4, tag 34.
             */
            public String getNamePinyin() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30607, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getNamePinyin();
            }

            public ByteString getNamePinyinBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30608, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getNamePinyinBytes();
            }

            /**
             * Nothing here ties namePinyin to name: setting one never updates the other.
             */
            public Builder setNamePinyin(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30609, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setNamePinyin(value);
                return this;
            }

            public Builder clearNamePinyin() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30610, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearNamePinyin();
                return this;
            }

            /**
             * Same UTF-8 rule as setNameBytes; an invalid sequence throws before namePinyin
             * changes.
             */
            public Builder setNamePinyinBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30611, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setNamePinyinBytes(value);
                return this;
            }

            /**
             * Field 5, tag 42, the last string field before the first int field after type.
             */
            public String getAvatar() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30612, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getAvatar();
            }

            public ByteString getAvatarBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30613, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getAvatarBytes();
            }

            /**
             * Stores avatar; a null argument throws NullPointerException and leaves the working
             * instance's avatar as it was.
             */
            public Builder setAvatar(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30614, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setAvatar(value);
                return this;
            }

            /**
             * Copies first, then resets avatar to empty.
             */
            public Builder clearAvatar() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30615, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearAvatar();
                return this;
            }

            public Builder setAvatarBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30616, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setAvatarBytes(value);
                return this;
            }

            /**
             * Field 6, read and written as a varint under tag 48.
             */
            public int getSex() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30617, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return this.instance.getSex();
            }

            /**
             * No range check: any int is kept and later encoded as an int32 varint, 1 byte for 0
             * to 127, 2 bytes for 128 to 16383.
             */
            public Builder setSex(int value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30618, new Class[]{Integer.TYPE}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setSex(value);
                return this;
            }

            /**
             * Puts sex back to 0, which also removes it from the encoding.
             */
            public Builder clearSex() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30619, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearSex();
                return this;
            }

            /**
             * Field 7, tag 58.
             */
            public String getMobile() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30620, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getMobile();
            }

            public ByteString getMobileBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30621, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getMobileBytes();
            }

            /**
             * Stores mobile as given; no format is checked, only that the string is non-null.
             */
            public Builder setMobile(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30622, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setMobile(value);
                return this;
            }

            public Builder clearMobile() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30623, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearMobile();
                return this;
            }

            /**
             * Raw-bytes variant of setMobile, with the same UTF-8 requirement as the other byte
             * setters.
             */
            public Builder setMobileBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30624, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setMobileBytes(value);
                return this;
            }

            /**
             * Field 8, varint under tag 64.
             */
            public int getStatus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30625, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return this.instance.getStatus();
            }

            /**
             * Boxed for the hook like setType; the working instance stores the value unchanged.
             */
            public Builder setStatus(int value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30626, new Class[]{Integer.TYPE}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setStatus(value);
                return this;
            }

            /**
             * Restores status to 0 on the working instance.
             */
            public Builder clearStatus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30627, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearStatus();
                return this;
            }

            /**
             * Field 9, tag 74, the highest-numbered field that still has a one-byte tag.
             */
            public String getEmail() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30628, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getEmail();
            }

            public ByteString getEmailBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30629, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getEmailBytes();
            }

            /**
             * Stores email with no format check beyond non-null.
             */
            public Builder setEmail(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30630, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setEmail(value);
                return this;
            }

            public Builder clearEmail() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30631, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearEmail();
                return this;
            }

            /**
             * Converts via UTF-8; invalid bytes throw IllegalArgumentException from the instance
             * setter.
             */
            public Builder setEmailBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30632, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setEmailBytes(value);
                return this;
            }

            /**
             * Field 16, tag 130, the first field whose tag takes two bytes.
             */
            public String getUcCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30633, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getUcCode();
            }

            public ByteString getUcCodeBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30634, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getUcCodeBytes();
            }

            /**
             * Stores ucCode; null throws after copyOnWrite has already run, so the builder may
             * hold a fresh copy while the field is unchanged.
             */
            public Builder setUcCode(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30635, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setUcCode(value);
                return this;
            }

            public Builder clearUcCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30636, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearUcCode();
                return this;
            }

            /**
             * Same UTF-8 validation path as the other byte setters, routed to setUcCodeBytes on
             * the instance.
             */
            public Builder setUcCodeBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30637, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setUcCodeBytes(value);
                return this;
            }

            /**
             * Field 17, tag 138.
             */
            public String getOrg() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30638, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getOrg();
            }

            public ByteString getOrgBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30639, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getOrgBytes();
            }

            /**
             * Stores org independently of orgCode; neither setter updates the other.
             */
            public Builder setOrg(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30640, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setOrg(value);
                return this;
            }

            public Builder clearOrg() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30641, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearOrg();
                return this;
            }

            /**
             * Bytes must be valid UTF-8 or the call throws and org keeps its value.
             */
            public Builder setOrgBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30642, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setOrgBytes(value);
                return this;
            }

            /**
             * Field 18, tag 146.
             */
            public String getOrgCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30643, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getOrgCode();
            }

            public ByteString getOrgCodeBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30644, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getOrgCodeBytes();
            }

            /**
             * Copies if needed, then stores orgCode.
             */
            public Builder setOrgCode(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30645, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setOrgCode(value);
                return this;
            }

            /**
             * Resets orgCode to the default instance's empty value.
             */
            public Builder clearOrgCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30646, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearOrgCode();
                return this;
            }

            public Builder setOrgCodeBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30647, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setOrgCodeBytes(value);
                return this;
            }

            /**
             * Field 19, tag 154.
             */
            public String getPosition() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30648, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getPosition();
            }

            public ByteString getPositionBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30649, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getPositionBytes();
            }

            /**
             * Stores position, independent of positionCode.
             */
            public Builder setPosition(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30650, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setPosition(value);
                return this;
            }

            public Builder clearPosition() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30651, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearPosition();
                return this;
            }

            /**
             * Same UTF-8 rule as setNameBytes.
             */
            public Builder setPositionBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30652, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setPositionBytes(value);
                return this;
            }

            /**
             * Field 20, tag 162.
             */
            public String getPositionCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30653, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getPositionCode();
            }

            public ByteString getPositionCodeBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30654, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getPositionCodeBytes();
            }

            /**
             * Copies if needed, then stores positionCode.
             */
            public Builder setPositionCode(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30655, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setPositionCode(value);
                return this;
            }

            /**
             * Removes positionCode from the encoding by making it empty.
             */
            public Builder clearPositionCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30656, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearPositionCode();
                return this;
            }

            public Builder setPositionCodeBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30657, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setPositionCodeBytes(value);
                return this;
            }

            /**
             * Field 21, tag 170.
             */
            public String getCompCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30658, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getCompCode();
            }

            public ByteString getCompCodeBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30659, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getCompCodeBytes();
            }

            /**
             * Stores compCode; null is rejected by the instance setter.
             */
            public Builder setCompCode(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30660, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCompCode(value);
                return this;
            }

            public Builder clearCompCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30661, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearCompCode();
                return this;
            }

            /**
             * Decodes the bytes as UTF-8 on the working instance after validating them.
             */
            public Builder setCompCodeBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30662, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCompCodeBytes(value);
                return this;
            }

            /**
             * Field 22, tag 178.
             */
            public String getCity() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30663, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getCity();
            }

            public ByteString getCityBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30664, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getCityBytes();
            }

            /**
             * Stores city, independent of cityCode.
             */
            public Builder setCity(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30665, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCity(value);
                return this;
            }

            /**
             * Afterwards getCity returns the empty string and city is not written.
             */
            public Builder clearCity() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30666, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearCity();
                return this;
            }

            public Builder setCityBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30667, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCityBytes(value);
                return this;
            }

            /**
             * Field 23, tag 186.
             */
            public String getCityCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30668, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getCityCode();
            }

            public ByteString getCityCodeBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30669, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getCityCodeBytes();
            }

            /**
             * Copies if needed, then stores cityCode.
             */
            public Builder setCityCode(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30670, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCityCode(value);
                return this;
            }

            public Builder clearCityCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30671, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearCityCode();
                return this;
            }

            /**
             * Invalid UTF-8 throws and cityCode keeps its value.
             */
            public Builder setCityCodeBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30672, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCityCodeBytes(value);
                return this;
            }

            /**
             * Field 24, tag 194.
             */
            public String getBrandName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30673, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getBrandName();
            }

            public ByteString getBrandNameBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30674, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getBrandNameBytes();
            }

            /**
             * Stores brandName on the working instance.
             */
            public Builder setBrandName(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30675, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setBrandName(value);
                return this;
            }

            public Builder clearBrandName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30676, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearBrandName();
                return this;
            }

            /**
             * UTF-8 validated before brandName changes.
             */
            public Builder setBrandNameBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30677, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setBrandNameBytes(value);
                return this;
            }

            /**
             * Field 25, tag 202. Numbers 26 to 40 carry no field in this message, so tags for them
             * fall to the parser's skip branch.
             */
            public String getNickName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30678, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getNickName();
            }

            public ByteString getNickNameBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30679, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getNickNameBytes();
            }

            /**
             * Stores nickName, independent of name.
             */
            public Builder setNickName(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30680, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setNickName(value);
                return this;
            }

            /**
             * Clears nickName back to empty.
             */
            public Builder clearNickName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30681, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearNickName();
                return this;
            }

            public Builder setNickNameBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30682, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setNickNameBytes(value);
                return this;
            }

            /**
             * Field 41, tag 330, the first of the fields numbered above 40.
             */
            public String getRealUcid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30683, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getRealUcid();
            }

            public ByteString getRealUcidBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30684, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getRealUcidBytes();
            }

            /**
             * Stores realUcid; nothing links it to ucid.
             */
            public Builder setRealUcid(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30685, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setRealUcid(value);
                return this;
            }

            public Builder clearRealUcid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30686, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearRealUcid();
                return this;
            }

            /**
             * Bytes are validated as UTF-8 before realUcid is replaced.
             */
            public Builder setRealUcidBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30687, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setRealUcidBytes(value);
                return this;
            }

            /**
             * Field 42, tag 338.
             */
            public String getSign() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30688, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getSign();
            }

            public ByteString getSignBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30689, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getSignBytes();
            }

            /**
             * Stores sign on the working instance; null is rejected.
             */
            public Builder setSign(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30690, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setSign(value);
                return this;
            }

            public Builder clearSign() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30691, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearSign();
                return this;
            }

            /**
             * Same validation path as the other byte setters.
             */
            public Builder setSignBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30692, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setSignBytes(value);
                return this;
            }

            /**
             * Field 43, tag 346.
             */
            public String getCompPhone() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30693, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getCompPhone();
            }

            public ByteString getCompPhoneBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30694, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getCompPhoneBytes();
            }

            /**
             * Stores compPhone with no format check beyond non-null.
             */
            public Builder setCompPhone(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30695, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCompPhone(value);
                return this;
            }

            public Builder clearCompPhone() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30696, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearCompPhone();
                return this;
            }

            /**
             * Invalid UTF-8 throws IllegalArgumentException and compPhone is unchanged.
             */
            public Builder setCompPhoneBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30697, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setCompPhoneBytes(value);
                return this;
            }

            /**
             * Field 44, tag 354.
             */
            public String getHomePhone() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30698, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getHomePhone();
            }

            public ByteString getHomePhoneBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30699, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getHomePhoneBytes();
            }

            /**
             * Stores homePhone, independent of compPhone and mobile.
             */
            public Builder setHomePhone(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30700, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setHomePhone(value);
                return this;
            }

            /**
             * Resets homePhone to empty so it is omitted from the encoding.
             */
            public Builder clearHomePhone() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30701, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearHomePhone();
                return this;
            }

            public Builder setHomePhoneBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30702, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setHomePhoneBytes(value);
                return this;
            }

            /**
             * Field 45, varint under tag 360, the only int field numbered above 8.
             */
            public int getBizId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30703, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return this.instance.getBizId();
            }

            /**
             * Boxed for the hook; any int is stored, and 0 is indistinguishable from unset after
             * encoding.
             */
            public Builder setBizId(int value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30704, new Class[]{Integer.TYPE}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setBizId(value);
                return this;
            }

            /**
             * Puts bizId back to 0 on the working instance.
             */
            public Builder clearBizId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30705, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearBizId();
                return this;
            }

            /**
             * Field 46, tag 370.
             */
            public String getRemark() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30706, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getRemark();
            }

            public ByteString getRemarkBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30707, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getRemarkBytes();
            }

            /**
             * Stores remark; null throws after copyOnWrite.
             */
            public Builder setRemark(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30708, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setRemark(value);
                return this;
            }

            public Builder clearRemark() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30709, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearRemark();
                return this;
            }

            /**
             * UTF-8 validated before remark is replaced.
             */
            public Builder setRemarkBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30710, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setRemarkBytes(value);
                return this;
            }

            /**
             * Field 47, tag 378.
             */
            public String getMarkIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30711, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getMarkIcon();
            }

            public ByteString getMarkIconBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30712, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getMarkIconBytes();
            }

            /**
             * Stores markIcon as given.
             */
            public Builder setMarkIcon(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30713, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setMarkIcon(value);
                return this;
            }

            public Builder clearMarkIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30714, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearMarkIcon();
                return this;
            }

            /**
             * Same UTF-8 rule as the other byte setters.
             */
            public Builder setMarkIconBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30715, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setMarkIconBytes(value);
                return this;
            }

            /**
             * Field 48, tag 386, the highest field number in this message.
             */
            public String getTextIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30716, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return this.instance.getTextIcon();
            }

            public ByteString getTextIconBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30717, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                return this.instance.getTextIconBytes();
            }

            /**
             * Stores textIcon, independent of markIcon.
             */
            public Builder setTextIcon(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30718, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setTextIcon(value);
                return this;
            }

            /**
             * Clears textIcon back to empty.
             */
            public Builder clearTextIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30719, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.clearTextIcon();
                return this;
            }

            /**
             * Last byte setter; invalid UTF-8 throws and textIcon keeps its value.
             */
            public Builder setTextIconBytes(ByteString value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30720, new Class[]{ByteString.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                copyOnWrite();
                this.instance.setTextIconBytes(value);
                return this;
            }
        }

        /**
         * Private: instances come only from DEFAULT_INSTANCE's creation and the
         * NEW_MUTABLE_INSTANCE case of dynamicMethod, each starting with every field empty or
         * zero.
         */
        private UserInfo() {
        }

        /**
         * Plain field read with no hook call, unlike getUcidBytes. It never returns null because
         * every write path rejects or avoids null.
         */
        public String getUcid() {
            return this.ucid_;
        }

        /**
         * Encodes the stored string to UTF-8 on every call, with no cache. "ab" gives 2 bytes, and
         * "é" also gives 2 because that one character needs two UTF-8 bytes.
         */
        public ByteString getUcidBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30486, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.ucid_);
        }

        /**
         * Private: reached only through Builder.setUcid after copyOnWrite. requireNonNull throws
         * before the assignment, so a null leaves the old value in place.
         */
        private void setUcid(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30487, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.ucid_ = value;
        }

        /**
         * Reads the default from getDefaultInstance rather than writing a literal, so the cleared
         * value always equals what an untouched message reports.
         */
        private void clearUcid() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30488, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.ucid_ = getDefaultInstance().getUcid();
        }

        /**
         * Order matters: the null check, then the UTF-8 check, then the decode. Either failure
         * throws before ucid_ changes.
         */
        private void setUcidBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30489, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.ucid_ = value.toStringUtf8();
        }

        /**
         * Direct read with no hook; 0 when unset.
         */
        public int getType() {
            return this.type_;
        }

        /**
         * Writes with no hook call; only Builder.setType calls it, after copyOnWrite.
         */
        private void setType(int value) {
            this.type_ = value;
        }

        /**
         * Uses the literal 0 where the string clears read the default instance; both yield the
         * default for their type.
         */
        private void clearType() {
            this.type_ = 0;
        }

        public String getName() {
            return this.name_;
        }

        /**
         * Fresh UTF-8 copy of name_ on each call.
         */
        public ByteString getNameBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30490, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.name_);
        }

        /**
         * Called only by Builder.setName; rejects null before assigning.
         */
        private void setName(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30491, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.name_ = value;
        }

        private void clearName() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30492, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores name_ to the default instance's value.
            this.name_ = getDefaultInstance().getName();
        }

        /**
         * Validates, then decodes; an invalid sequence throws with name_ untouched.
         */
        private void setNameBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30493, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        public String getNamePinyin() {
            return this.namePinyin_;
        }

        public ByteString getNamePinyinBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30494, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            // A namePinyin_ of "abc" yields 3 bytes here, the payload that computeStringSize later
            // prefixes with a length byte and a tag byte.
            return ByteString.copyFromUtf8(this.namePinyin_);
        }

        /**
         * Called only by Builder.setNamePinyin; rejects null before assigning.
         */
        private void setNamePinyin(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30495, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.namePinyin_ = value;
        }

        private void clearNamePinyin() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30496, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.namePinyin_ = getDefaultInstance().getNamePinyin();
        }

        private void setNamePinyinBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30497, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.namePinyin_ = value.toStringUtf8();
        }

        public String getAvatar() {
            return this.avatar_;
        }

        public ByteString getAvatarBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30498, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            // UTF-8 encoding of avatar_; an empty avatar_ gives an empty ByteString.
            return ByteString.copyFromUtf8(this.avatar_);
        }

        /**
         * Called only by Builder.setAvatar; rejects null before assigning.
         */
        private void setAvatar(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30499, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.avatar_ = value;
        }

        private void clearAvatar() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30500, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.avatar_ = getDefaultInstance().getAvatar();
        }

        /**
         * Validates, then decodes into avatar_.
         */
        private void setAvatarBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30501, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.avatar_ = value.toStringUtf8();
        }

        /**
         * Direct read of sex_; 0 when unset.
         */
        public int getSex() {
            return this.sex_;
        }

        /**
         * No hook and no check; any int is kept.
         */
        private void setSex(int value) {
            this.sex_ = value;
        }

        private void clearSex() {
            this.sex_ = 0;
        }

        public String getMobile() {
            return this.mobile_;
        }

        /**
         * Fresh UTF-8 copy of mobile_ on each call.
         */
        public ByteString getMobileBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30502, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.mobile_);
        }

        /**
         * Called only by Builder.setMobile; rejects null before assigning.
         */
        private void setMobile(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30503, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.mobile_ = value;
        }

        private void clearMobile() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30504, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores mobile_ to the default instance's value.
            this.mobile_ = getDefaultInstance().getMobile();
        }

        private void setMobileBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30505, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.mobile_ = value.toStringUtf8();
        }

        /**
         * Direct read of status_; 0 when unset.
         */
        public int getStatus() {
            return this.status_;
        }

        /**
         * No hook and no check; only Builder.setStatus calls it, after copyOnWrite.
         */
        private void setStatus(int value) {
            this.status_ = value;
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        public String getEmail() {
            return this.email_;
        }

        /**
         * Fresh UTF-8 copy of email_.
         */
        public ByteString getEmailBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30506, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.email_);
        }

        /**
         * Rejects null before assigning email_.
         */
        private void setEmail(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30507, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.email_ = value;
        }

        private void clearEmail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30508, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.email_ = getDefaultInstance().getEmail();
        }

        /**
         * Validates, then decodes into email_.
         */
        private void setEmailBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30509, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.email_ = value.toStringUtf8();
        }

        /**
         * Direct read of ucCode_, never null.
         */
        public String getUcCode() {
            return this.ucCode_;
        }

        public ByteString getUcCodeBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30510, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.ucCode_);
        }

        /**
         * Rejects null before assigning ucCode_.
         */
        private void setUcCode(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30511, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.ucCode_ = value;
        }

        private void clearUcCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30512, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores ucCode_ to the default value.
            this.ucCode_ = getDefaultInstance().getUcCode();
        }

        private void setUcCodeBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30513, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.ucCode_ = value.toStringUtf8();
        }

        public String getOrg() {
            return this.org_;
        }

        /**
         * Fresh UTF-8 copy of org_.
         */
        public ByteString getOrgBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30514, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.org_);
        }

        /**
         * Rejects null before assigning org_.
         */
        private void setOrg(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30515, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.org_ = value;
        }

        private void clearOrg() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30516, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.org_ = getDefaultInstance().getOrg();
        }

        /**
         * Validates, then decodes into org_.
         */
        private void setOrgBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30517, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.org_ = value.toStringUtf8();
        }

        public String getOrgCode() {
            return this.orgCode_;
        }

        /**
         * Fresh UTF-8 copy of orgCode_.
         */
        public ByteString getOrgCodeBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30518, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.orgCode_);
        }

        /**
         * Rejects null before assigning orgCode_.
         */
        private void setOrgCode(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30519, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.orgCode_ = value;
        }

        private void clearOrgCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30520, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores orgCode_ to the default value.
            this.orgCode_ = getDefaultInstance().getOrgCode();
        }

        private void setOrgCodeBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30521, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.orgCode_ = value.toStringUtf8();
        }

        public String getPosition() {
            return this.position_;
        }

        /**
         * Fresh UTF-8 copy of position_.
         */
        public ByteString getPositionBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30522, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.position_);
        }

        /**
         * Rejects null before assigning position_.
         */
        private void setPosition(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30523, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.position_ = value;
        }

        private void clearPosition() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30524, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.position_ = getDefaultInstance().getPosition();
        }

        /**
         * Validates, then decodes into position_.
         */
        private void setPositionBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30525, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.position_ = value.toStringUtf8();
        }

        public String getPositionCode() {
            return this.positionCode_;
        }

        /**
         * Fresh UTF-8 copy of positionCode_.
         */
        public ByteString getPositionCodeBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30526, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.positionCode_);
        }

        /**
         * Rejects null before assigning positionCode_.
         */
        private void setPositionCode(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30527, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.positionCode_ = value;
        }

        private void clearPositionCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30528, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores positionCode_ to the default value.
            this.positionCode_ = getDefaultInstance().getPositionCode();
        }

        private void setPositionCodeBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30529, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.positionCode_ = value.toStringUtf8();
        }

        public String getCompCode() {
            return this.compCode_;
        }

        /**
         * Fresh UTF-8 copy of compCode_.
         */
        public ByteString getCompCodeBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30530, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.compCode_);
        }

        /**
         * Rejects null before assigning compCode_.
         */
        private void setCompCode(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30531, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.compCode_ = value;
        }

        private void clearCompCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30532, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.compCode_ = getDefaultInstance().getCompCode();
        }

        /**
         * Validates, then decodes into compCode_.
         */
        private void setCompCodeBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30533, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.compCode_ = value.toStringUtf8();
        }

        public String getCity() {
            return this.city_;
        }

        /**
         * Fresh UTF-8 copy of city_.
         */
        public ByteString getCityBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30534, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.city_);
        }

        /**
         * Rejects null before assigning city_.
         */
        private void setCity(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30535, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.city_ = value;
        }

        private void clearCity() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30536, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores city_ to the default value.
            this.city_ = getDefaultInstance().getCity();
        }

        private void setCityBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30537, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.city_ = value.toStringUtf8();
        }

        public String getCityCode() {
            return this.cityCode_;
        }

        /**
         * Fresh UTF-8 copy of cityCode_.
         */
        public ByteString getCityCodeBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30538, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.cityCode_);
        }

        /**
         * Rejects null before assigning cityCode_.
         */
        private void setCityCode(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30539, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.cityCode_ = value;
        }

        private void clearCityCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30540, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.cityCode_ = getDefaultInstance().getCityCode();
        }

        /**
         * Validates, then decodes into cityCode_.
         */
        private void setCityCodeBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30541, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.cityCode_ = value.toStringUtf8();
        }

        public String getBrandName() {
            return this.brandName_;
        }

        /**
         * Fresh UTF-8 copy of brandName_.
         */
        public ByteString getBrandNameBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30542, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.brandName_);
        }

        /**
         * Rejects null before assigning brandName_.
         */
        private void setBrandName(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30543, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.brandName_ = value;
        }

        private void clearBrandName() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30544, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores brandName_ to the default value.
            this.brandName_ = getDefaultInstance().getBrandName();
        }

        private void setBrandNameBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30545, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.brandName_ = value.toStringUtf8();
        }

        public String getNickName() {
            return this.nickName_;
        }

        /**
         * Fresh UTF-8 copy of nickName_.
         */
        public ByteString getNickNameBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30546, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.nickName_);
        }

        /**
         * Rejects null before assigning nickName_.
         */
        private void setNickName(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30547, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.nickName_ = value;
        }

        private void clearNickName() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30548, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.nickName_ = getDefaultInstance().getNickName();
        }

        /**
         * Validates, then decodes into nickName_.
         */
        private void setNickNameBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30549, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.nickName_ = value.toStringUtf8();
        }

        public String getRealUcid() {
            return this.realUcid_;
        }

        /**
         * Fresh UTF-8 copy of realUcid_.
         */
        public ByteString getRealUcidBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30550, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.realUcid_);
        }

        /**
         * Rejects null before assigning realUcid_.
         */
        private void setRealUcid(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30551, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.realUcid_ = value;
        }

        private void clearRealUcid() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30552, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores realUcid_ to the default value.
            this.realUcid_ = getDefaultInstance().getRealUcid();
        }

        private void setRealUcidBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30553, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.realUcid_ = value.toStringUtf8();
        }

        public String getSign() {
            return this.sign_;
        }

        /**
         * Fresh UTF-8 copy of sign_.
         */
        public ByteString getSignBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30554, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.sign_);
        }

        /**
         * Rejects null before assigning sign_.
         */
        private void setSign(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30555, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.sign_ = value;
        }

        private void clearSign() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30556, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.sign_ = getDefaultInstance().getSign();
        }

        /**
         * Validates, then decodes into sign_.
         */
        private void setSignBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30557, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.sign_ = value.toStringUtf8();
        }

        public String getCompPhone() {
            return this.compPhone_;
        }

        /**
         * Fresh UTF-8 copy of compPhone_.
         */
        public ByteString getCompPhoneBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30558, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.compPhone_);
        }

        /**
         * Rejects null before assigning compPhone_.
         */
        private void setCompPhone(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30559, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.compPhone_ = value;
        }

        private void clearCompPhone() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30560, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores compPhone_ to the default value.
            this.compPhone_ = getDefaultInstance().getCompPhone();
        }

        private void setCompPhoneBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30561, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.compPhone_ = value.toStringUtf8();
        }

        public String getHomePhone() {
            return this.homePhone_;
        }

        /**
         * Fresh UTF-8 copy of homePhone_.
         */
        public ByteString getHomePhoneBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30562, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.homePhone_);
        }

        /**
         * Rejects null before assigning homePhone_.
         */
        private void setHomePhone(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30563, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.homePhone_ = value;
        }

        private void clearHomePhone() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30564, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.homePhone_ = getDefaultInstance().getHomePhone();
        }

        /**
         * Validates, then decodes into homePhone_.
         */
        private void setHomePhoneBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30565, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.homePhone_ = value.toStringUtf8();
        }

        /**
         * Direct read of bizId_; 0 when unset.
         */
        public int getBizId() {
            return this.bizId_;
        }

        /**
         * No hook and no check; only Builder.setBizId calls it, after copyOnWrite.
         */
        private void setBizId(int value) {
            this.bizId_ = value;
        }

        /**
         * Puts bizId_ back to 0, which drops it from the encoding.
         */
        private void clearBizId() {
            this.bizId_ = 0;
        }

        public String getRemark() {
            return this.remark_;
        }

        /**
         * Fresh UTF-8 copy of remark_.
         */
        public ByteString getRemarkBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30566, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.remark_);
        }

        /**
         * Rejects null before assigning remark_.
         */
        private void setRemark(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30567, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.remark_ = value;
        }

        private void clearRemark() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30568, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores remark_ to the default value.
            this.remark_ = getDefaultInstance().getRemark();
        }

        private void setRemarkBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30569, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.remark_ = value.toStringUtf8();
        }

        public String getMarkIcon() {
            return this.markIcon_;
        }

        /**
         * Fresh UTF-8 copy of markIcon_.
         */
        public ByteString getMarkIconBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30570, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.markIcon_);
        }

        /**
         * Rejects null before assigning markIcon_.
         */
        private void setMarkIcon(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30571, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.markIcon_ = value;
        }

        private void clearMarkIcon() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30572, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.markIcon_ = getDefaultInstance().getMarkIcon();
        }

        /**
         * Validates, then decodes into markIcon_.
         */
        private void setMarkIconBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30573, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.markIcon_ = value.toStringUtf8();
        }

        public String getTextIcon() {
            return this.textIcon_;
        }

        /**
         * Fresh UTF-8 copy of textIcon_.
         */
        public ByteString getTextIconBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30574, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            return ByteString.copyFromUtf8(this.textIcon_);
        }

        /**
         * Rejects null before assigning textIcon_.
         */
        private void setTextIcon(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30575, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            this.textIcon_ = value;
        }

        private void clearTextIcon() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30576, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Restores textIcon_ to the default value.
            this.textIcon_ = getDefaultInstance().getTextIcon();
        }

        /**
         * Validates, then decodes into textIcon_.
         */
        private void setTextIconBytes(ByteString value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30577, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.textIcon_ = value.toStringUtf8();
        }

        /**
         * Writes each non-default field as tag plus value, in ascending field number. The bytes
         * produced must total exactly what getSerializedSize reports, so a field added here needs
         * the same condition and number there and a matching case in the parse switch. An
         * all-default message writes nothing at all.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 30578, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty string is omitted. The decoder then sees no tag and leaves the field at its
            // empty default, so the round trip still yields "".
            if (!this.ucid_.isEmpty()) {
                output.writeString(1, getUcid());
            }
            // Zero is omitted for the same reason. A negative int32 is written as a ten-byte
            // varint, so type -1 costs 11 bytes with its tag.
            if (this.type_ != 0) {
                output.writeInt32(2, this.type_);
            }
            if (!this.name_.isEmpty()) {
                output.writeString(3, getName());
            }
            if (!this.namePinyin_.isEmpty()) {
                output.writeString(4, getNamePinyin());
            }
            if (!this.avatar_.isEmpty()) {
                output.writeString(5, getAvatar());
            }
            if (this.sex_ != 0) {
                output.writeInt32(6, this.sex_);
            }
            if (!this.mobile_.isEmpty()) {
                output.writeString(7, getMobile());
            }
            if (this.status_ != 0) {
                output.writeInt32(8, this.status_);
            }
            if (!this.email_.isEmpty()) {
                output.writeString(9, getEmail());
            }
            // Numbering jumps from 9 to 16 here; from this field on, each tag takes two bytes.
            if (!this.ucCode_.isEmpty()) {
                output.writeString(16, getUcCode());
            }
            if (!this.org_.isEmpty()) {
                output.writeString(17, getOrg());
            }
            if (!this.orgCode_.isEmpty()) {
                output.writeString(18, getOrgCode());
            }
            if (!this.position_.isEmpty()) {
                output.writeString(19, getPosition());
            }
            if (!this.positionCode_.isEmpty()) {
                output.writeString(20, getPositionCode());
            }
            if (!this.compCode_.isEmpty()) {
                output.writeString(21, getCompCode());
            }
            if (!this.city_.isEmpty()) {
                output.writeString(22, getCity());
            }
            if (!this.cityCode_.isEmpty()) {
                output.writeString(23, getCityCode());
            }
            if (!this.brandName_.isEmpty()) {
                output.writeString(24, getBrandName());
            }
            if (!this.nickName_.isEmpty()) {
                output.writeString(25, getNickName());
            }
            // Next jump, 25 to 41; the parser skips any tag for numbers in between.
            if (!this.realUcid_.isEmpty()) {
                output.writeString(41, getRealUcid());
            }
            if (!this.sign_.isEmpty()) {
                output.writeString(42, getSign());
            }
            if (!this.compPhone_.isEmpty()) {
                output.writeString(43, getCompPhone());
            }
            if (!this.homePhone_.isEmpty()) {
                output.writeString(44, getHomePhone());
            }
            // The only int field in the upper block; zero is skipped like the others.
            if (this.bizId_ != 0) {
                output.writeInt32(45, this.bizId_);
            }
            if (!this.remark_.isEmpty()) {
                output.writeString(46, getRemark());
            }
            if (!this.markIcon_.isEmpty()) {
                output.writeString(47, getMarkIcon());
            }
            // Last field. Only the 27 known fields are written: the parse loop discards unknown
            // fields through skipField, so they do not survive a decode and re-encode.
            if (!this.textIcon_.isEmpty()) {
                output.writeString(48, getTextIcon());
            }
        }

        /**
         * Computes the encoded length with the same conditions and numbers as writeTo and caches
         * it in the library's memoizedSerializedSize, where -1 means not yet computed.
         */
        public int getSerializedSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30579, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Returns the cached value on any call after the first.
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int size;
            // The first field starts the sum; an empty ucid_ starts it at 0.
            if (this.ucid_.isEmpty()) {
                size = 0;
            } else {
                // computeStringSize counts tag bytes, a varint length prefix and the UTF-8 bytes:
                // ucid "u1" gives 1 + 1 + 2 = 4.
                size = CodedOutputStream.computeStringSize(1, getUcid()) + 0;
            }
            // computeInt32Size adds tag and varint: type 3 gives 1 + 1 = 2, so a message with only
            // ucid "u1" and type 3 totals 6.
            if (this.type_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.type_);
            }
            if (!this.name_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getName());
            }
            if (!this.namePinyin_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getNamePinyin());
            }
            if (!this.avatar_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getAvatar());
            }
            if (this.sex_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, this.sex_);
            }
            if (!this.mobile_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getMobile());
            }
            if (this.status_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, this.status_);
            }
            if (!this.email_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getEmail());
            }
            if (!this.ucCode_.isEmpty()) {
                // Two tag bytes from here: ucCode "abc" gives 2 + 1 + 3 = 6.
                size += CodedOutputStream.computeStringSize(16, getUcCode());
            }
            if (!this.org_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(17, getOrg());
            }
            if (!this.orgCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(18, getOrgCode());
            }
            if (!this.position_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(19, getPosition());
            }
            if (!this.positionCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(20, getPositionCode());
            }
            if (!this.compCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(21, getCompCode());
            }
            if (!this.city_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(22, getCity());
            }
            if (!this.cityCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(23, getCityCode());
            }
            if (!this.brandName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(24, getBrandName());
            }
            if (!this.nickName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(25, getNickName());
            }
            if (!this.realUcid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(41, getRealUcid());
            }
            if (!this.sign_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(42, getSign());
            }
            if (!this.compPhone_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(43, getCompPhone());
            }
            if (!this.homePhone_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(44, getHomePhone());
            }
            // bizId 300 gives 2 tag bytes + 2 varint bytes = 4.
            if (this.bizId_ != 0) {
                size += CodedOutputStream.computeInt32Size(45, this.bizId_);
            }
            if (!this.remark_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(46, getRemark());
            }
            if (!this.markIcon_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(47, getMarkIcon());
            }
            if (!this.textIcon_.isEmpty()) {
                // A 200-byte textIcon needs a two-byte length prefix: 2 + 2 + 200 = 204.
                size += CodedOutputStream.computeStringSize(48, getTextIcon());
            }
            // Cached on this instance and returned on later calls without recomputing.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes a whole ByteString through the library, which drives the MERGE_FROM_STREAM
         * branch below. Malformed input, or a string field that is not valid UTF-8, throws
         * InvalidProtocolBufferException. Static methods pass null as the hook's receiver and true
         * as its static flag.
         */
        public static UserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30580, new Class[]{ByteString.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same as the overload above; the registry is forwarded, though no extension is defined
         * here.
         */
        public static UserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30581, new Class[]{ByteString.class, ExtensionRegistryLite.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Decodes the full array; trailing bytes are read as further fields, not ignored.
         */
        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30582, new Class[]{byte[].class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30583, new Class[]{byte[].class, ExtensionRegistryLite.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Consumes the stream to its end as one message, so it cannot read several messages from a
         * shared stream; the delimited form below can.
         */
        public static UserInfo parseFrom(InputStream input) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30584, new Class[]{InputStream.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UserInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30585, new Class[]{InputStream.class, ExtensionRegistryLite.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so consecutive messages
         * can share one stream. Returns null when the stream is already at its end before the
         * prefix.
         */
        public static UserInfo parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30586, new Class[]{InputStream.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Delimited read with a forwarded registry.
         */
        public static UserInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30587, new Class[]{InputStream.class, ExtensionRegistryLite.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from an existing CodedInputStream until its end, or until a tag of 0 or an
         * end-group tag stops the loop below.
         */
        public static UserInfo parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30588, new Class[]{CodedInputStream.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30589, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, UserInfo.class);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Each call returns a new builder starting from the frozen default, so builders never
         * share state.
         */
        public static Builder newBuilder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30590, new Class[0], Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields into a new builder. Because the merge skips
         * empty and zero values, the result equals the prototype: every field it leaves unset is
         * already empty or zero in the default start.
         */
        public static Builder newBuilder(UserInfo prototype) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 30591, new Class[]{UserInfo.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the library calls for allocation, merging, parsing and parser lookup;
         * the MethodToInvoke value picks the branch. The parse and merge branches mutate this
         * instance, so the library calls them only on mutable instances.
         */
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{method, arg0, arg1}, this, changeQuickRedirect, false, 30592, new Class[]{MethodToInvoke.class, Object.class, Object.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // New mutable message with every field empty or zero; parsing fills such an
                    // instance.
                    return new UserInfo();
                case IS_INITIALIZED:
                    // A non-null result means initialized; there are no required fields, so every
                    // UserInfo counts as initialized.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze: the fields are Strings and ints, with no lists or maps to
                    // wrap.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    // Applies a library visitor field by field, passing for each whether this and
                    // other hold a non-default value. For a merge, a non-empty other value
                    // replaces this one and an empty or zero one leaves it: city "x" merged with
                    // other city "" stays "x", but with other city "y" becomes "y".
                    Visitor visitor = (Visitor) arg0;
                    UserInfo other = (UserInfo) arg1;
                    this.ucid_ = visitor.visitString(!this.ucid_.isEmpty(), this.ucid_, !other.ucid_.isEmpty(), other.ucid_);
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                    this.namePinyin_ = visitor.visitString(!this.namePinyin_.isEmpty(), this.namePinyin_, !other.namePinyin_.isEmpty(), other.namePinyin_);
                    this.avatar_ = visitor.visitString(!this.avatar_.isEmpty(), this.avatar_, !other.avatar_.isEmpty(), other.avatar_);
                    this.sex_ = visitor.visitInt(this.sex_ != 0, this.sex_, other.sex_ != 0, other.sex_);
                    this.mobile_ = visitor.visitString(!this.mobile_.isEmpty(), this.mobile_, !other.mobile_.isEmpty(), other.mobile_);
                    this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                    this.email_ = visitor.visitString(!this.email_.isEmpty(), this.email_, !other.email_.isEmpty(), other.email_);
                    this.ucCode_ = visitor.visitString(!this.ucCode_.isEmpty(), this.ucCode_, !other.ucCode_.isEmpty(), other.ucCode_);
                    this.org_ = visitor.visitString(!this.org_.isEmpty(), this.org_, !other.org_.isEmpty(), other.org_);
                    this.orgCode_ = visitor.visitString(!this.orgCode_.isEmpty(), this.orgCode_, !other.orgCode_.isEmpty(), other.orgCode_);
                    this.position_ = visitor.visitString(!this.position_.isEmpty(), this.position_, !other.position_.isEmpty(), other.position_);
                    this.positionCode_ = visitor.visitString(!this.positionCode_.isEmpty(), this.positionCode_, !other.positionCode_.isEmpty(), other.positionCode_);
                    this.compCode_ = visitor.visitString(!this.compCode_.isEmpty(), this.compCode_, !other.compCode_.isEmpty(), other.compCode_);
                    this.city_ = visitor.visitString(!this.city_.isEmpty(), this.city_, !other.city_.isEmpty(), other.city_);
                    this.cityCode_ = visitor.visitString(!this.cityCode_.isEmpty(), this.cityCode_, !other.cityCode_.isEmpty(), other.cityCode_);
                    this.brandName_ = visitor.visitString(!this.brandName_.isEmpty(), this.brandName_, !other.brandName_.isEmpty(), other.brandName_);
                    this.nickName_ = visitor.visitString(!this.nickName_.isEmpty(), this.nickName_, !other.nickName_.isEmpty(), other.nickName_);
                    this.realUcid_ = visitor.visitString(!this.realUcid_.isEmpty(), this.realUcid_, !other.realUcid_.isEmpty(), other.realUcid_);
                    this.sign_ = visitor.visitString(!this.sign_.isEmpty(), this.sign_, !other.sign_.isEmpty(), other.sign_);
                    this.compPhone_ = visitor.visitString(!this.compPhone_.isEmpty(), this.compPhone_, !other.compPhone_.isEmpty(), other.compPhone_);
                    this.homePhone_ = visitor.visitString(!this.homePhone_.isEmpty(), this.homePhone_, !other.homePhone_.isEmpty(), other.homePhone_);
                    this.bizId_ = visitor.visitInt(this.bizId_ != 0, this.bizId_, other.bizId_ != 0, other.bizId_);
                    this.remark_ = visitor.visitString(!this.remark_.isEmpty(), this.remark_, !other.remark_.isEmpty(), other.remark_);
                    this.markIcon_ = visitor.visitString(!this.markIcon_.isEmpty(), this.markIcon_, !other.markIcon_.isEmpty(), other.markIcon_);
                    this.textIcon_ = visitor.visitString(!this.textIcon_.isEmpty(), this.textIcon_, !other.textIcon_.isEmpty(), other.textIcon_);
                    // Returns this so the caller gets the visited, updated message.
                    return this;
                case MERGE_FROM_STREAM:
                    // Reads tags until input ends, storing each known field. A field that appears
                    // twice keeps its last value, since each case simply assigns.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at end of input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 × 8 + 2).
                                // readStringRequireUtf8 throws on invalid UTF-8 rather than
                                // storing replacement characters.
                                case 10:
                                    this.ucid_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 16 is field 2 with wire type 0, a varint.
                                case 16:
                                    this.type_ = input.readInt32();
                                    break;
                                case 26:
                                    this.name_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.namePinyin_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.avatar_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 48 is field 6 as a varint. A field 6 arriving with another
                                // wire type, such as tag 50, matches no case and is skipped, not
                                // rejected.
                                case 48:
                                    this.sex_ = input.readInt32();
                                    break;
                                case 58:
                                    this.mobile_ = input.readStringRequireUtf8();
                                    break;
                                case 64:
                                    this.status_ = input.readInt32();
                                    break;
                                case 74:
                                    this.email_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 130 is field 16 with wire type 2; its varint spans two bytes
                                // on the wire.
                                case 130:
                                    this.ucCode_ = input.readStringRequireUtf8();
                                    break;
                                case 138:
                                    this.org_ = input.readStringRequireUtf8();
                                    break;
                                case 146:
                                    this.orgCode_ = input.readStringRequireUtf8();
                                    break;
                                case 154:
                                    this.position_ = input.readStringRequireUtf8();
                                    break;
                                case 162:
                                    this.positionCode_ = input.readStringRequireUtf8();
                                    break;
                                case 170:
                                    this.compCode_ = input.readStringRequireUtf8();
                                    break;
                                case 178:
                                    this.city_ = input.readStringRequireUtf8();
                                    break;
                                case 186:
                                    this.cityCode_ = input.readStringRequireUtf8();
                                    break;
                                case 194:
                                    this.brandName_ = input.readStringRequireUtf8();
                                    break;
                                case 202:
                                    this.nickName_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 330 is field 41 with wire type 2, the first of the upper
                                // block.
                                case 330:
                                    this.realUcid_ = input.readStringRequireUtf8();
                                    break;
                                case 338:
                                    this.sign_ = input.readStringRequireUtf8();
                                    break;
                                case 346:
                                    this.compPhone_ = input.readStringRequireUtf8();
                                    break;
                                case 354:
                                    this.homePhone_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 360 is field 45 as a varint.
                                case 360:
                                    this.bizId_ = input.readInt32();
                                    break;
                                case 370:
                                    this.remark_ = input.readStringRequireUtf8();
                                    break;
                                case 378:
                                    this.markIcon_ = input.readStringRequireUtf8();
                                    break;
                                case 386:
                                    this.textIcon_ = input.readStringRequireUtf8();
                                    break;
                                // Unknown or mismatched tags are discarded by skipField. It
                                // returns false on an end-group tag, which also ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the error is
                            // wrapped in RuntimeException, with the partly filled message attached
                            // for the library's parse entry points.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain I/O failures are first turned into
                            // InvalidProtocolBufferException, so callers see one exception type
                            // whatever failed.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The message has been filled in place; control falls to the final return.
                    break;
                case GET_DEFAULT_INSTANCE:
                    // Reaches the final return, which yields the shared default.
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized test keeps later calls lock-free,
                    // and the second test under the lock stops two threads from each building a
                    // parser.
                    if (PARSER == null) {
                        synchronized (UserInfo.class) {
                            if (PARSER == null) {
                                // The parser creates new messages from DEFAULT_INSTANCE and fills
                                // them through MERGE_FROM_STREAM.
                                PARSER = new DefaultInstanceBasedParser<UserInfo>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any other MethodToInvoke value is not handled by this message.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Shared frozen instance with no hook; clear methods and factories read it, and callers
         * may use it as an empty value but cannot change it.
         */
        public static UserInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the lazily built PARSER via the library's getParserForType, which reaches the
         * GET_PARSER branch.
         */
        public static Parser<UserInfo> parser() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30593, new Class[0], Parser.class);
            if (result.isSupported) {
                return (Parser) result.result;
            }
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Runs after DEFAULT_INSTANCE and PARSER are initialized and freezes the default, so
            // builders and clear methods always see it empty.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read-only view implemented by both UserInfo and Builder, so code that only reads fields can
     * take either a finished message or one still being built.
     */
    public interface UserInfoOrBuilder extends MessageLiteOrBuilder {
        /**
         * String fields come in pairs: the decoded String and a UTF-8 ByteString view.
         */
        String getAvatar();

        ByteString getAvatarBytes();

        /**
         * Int fields have a single accessor and no bytes variant.
         */
        int getBizId();

        String getBrandName();

        ByteString getBrandNameBytes();

        String getCity();

        ByteString getCityBytes();

        String getCityCode();

        ByteString getCityCodeBytes();

        String getCompCode();

        ByteString getCompCodeBytes();

        String getCompPhone();

        ByteString getCompPhoneBytes();

        String getEmail();

        ByteString getEmailBytes();

        String getHomePhone();

        ByteString getHomePhoneBytes();

        String getMarkIcon();

        ByteString getMarkIconBytes();

        String getMobile();

        ByteString getMobileBytes();

        String getName();

        ByteString getNameBytes();

        String getNamePinyin();

        ByteString getNamePinyinBytes();

        String getNickName();

        ByteString getNickNameBytes();

        String getOrg();

        ByteString getOrgBytes();

        String getOrgCode();

        ByteString getOrgCodeBytes();

        String getPosition();

        ByteString getPositionBytes();

        String getPositionCode();

        ByteString getPositionCodeBytes();

        String getRealUcid();

        ByteString getRealUcidBytes();

        String getRemark();

        ByteString getRemarkBytes();

        /**
         * 0 when unset, like every int accessor here.
         */
        int getSex();

        String getSign();

        ByteString getSignBytes();

        /**
         * Reads status; 0 when unset.
         */
        int getStatus();

        String getTextIcon();

        ByteString getTextIconBytes();

        /**
         * Reads type; 0 when unset.
         */
        int getType();

        String getUcCode();

        ByteString getUcCodeBytes();

        /**
         * Never null on either implementation; empty when unset.
         */
        String getUcid();

        /**
         * A freshly encoded UTF-8 form of getUcid on both implementations.
         */
        ByteString getUcidBytes();
    }
}
