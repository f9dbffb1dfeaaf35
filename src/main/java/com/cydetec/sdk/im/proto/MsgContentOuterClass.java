/*
 * Holds one protobuf-lite message type, MsgContent, with thirteen scalar and string fields, public
 * getters, private setters, and a Builder through which outside code changes field values. Data
 * comes in through the static parseFrom and parseDelimitedFrom overloads or through Builder
 * setters, and both paths end by writing the private fields of a MsgContent instance. Data goes
 * out through writeTo, whose byte layout getSerializedSize must predict exactly. The protobuf
 * runtime drives instance creation, merging, stream parsing and parser lookup through
 * dynamicMethod. Many methods first ask PatchProxy for a replacement result and return it instead
 * of running their own body when it reports isSupported.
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

/**
 * Outer holder class with no instances. It only groups the MsgContentOrBuilder interface and the
 * MsgContent message under one name.
 */
public final class MsgContentOuterClass {
    /**
     * Hook slot passed to every PatchProxy.proxy call made from static or outer-level code in this
     * holder. The Builder and MsgContent declare their own slots of the same name, and each of
     * those shadows this one inside its own class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so the holder cannot be instantiated; all its members are static.
     */
    private MsgContentOuterClass() {
    }

    /**
     * Intentionally empty because MsgContent declares no extensions, so there is nothing to add to
     * the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by MsgContent and its Builder, so callers can read fields from either
     * without caring which one they hold. Each string field has two getters: one returns the Java
     * String, and the *Bytes one returns its UTF-8 encoding.
     */
    public interface MsgContentOrBuilder extends MessageLiteOrBuilder {
        long getConvId();

        int getConvType();

        boolean getStrongReminder();

        long getSendTime();

        String getSound();

        ByteString getSoundBytes();

        String getFromUcid();

        ByteString getFromUcidBytes();

        long getMsgLocalId();

        int getMsgType();

        String getMsgPayload();

        ByteString getMsgPayloadBytes();

        String getMsgSummary();

        ByteString getMsgSummaryBytes();

        int getMsgUnreadDelta();

        String getMsgAttr();

        ByteString getMsgAttrBytes();

        long getMsgId();
    }

    /**
     * Immutable-from-outside message. The private setters and clearers are called only by the
     * Builder on its own working instance and by the parse and merge paths in dynamicMethod.
     * Absence follows proto3 rules: a field that is zero, false or empty counts as unset, is not
     * written to the wire, and does not override a value during merge.
     */
    public static final class MsgContent extends GeneratedMessageLite<MsgContent, MsgContent.Builder> implements MsgContentOrBuilder {
        /**
         * Wire field numbers. The tag written for a field is (number << 3) | wireType, so convId
         * gives tag 8 and fromUcid, which is length-delimited (type 2), gives 26. Declaration
         * order here differs from number order, but encoding always follows number order 1 through
         * 13.
         */
        public static final int CONV_ID_FIELD_NUMBER = 1;
        public static final int CONV_TYPE_FIELD_NUMBER = 2;
        public static final int FROM_UCID_FIELD_NUMBER = 3;
        public static final int MSG_ATTR_FIELD_NUMBER = 9;
        public static final int MSG_ID_FIELD_NUMBER = 10;
        public static final int MSG_LOCAL_ID_FIELD_NUMBER = 4;
        public static final int MSG_PAYLOAD_FIELD_NUMBER = 6;
        public static final int MSG_SUMMARY_FIELD_NUMBER = 7;
        public static final int MSG_TYPE_FIELD_NUMBER = 5;
        public static final int MSG_UNREAD_DELTA_FIELD_NUMBER = 8;
        /**
         * Lazily created once in dynamicMethod GET_PARSER. It is volatile so the double-checked
         * locking there publishes a fully built parser to other threads.
         */
        private static volatile Parser<MsgContent> PARSER;
        public static final int SEND_TIME_FIELD_NUMBER = 11;
        public static final int SOUND_FIELD_NUMBER = 12;
        public static final int STRONG_REMINDER_FIELD_NUMBER = 13;
        /**
         * Per-class hook slot consulted by the PatchProxy calls inside MsgContent's own methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Single shared prototype. It is used as the parse template, the Builder's starting point
         * and the source of default string values for the clear* methods. Once the static block
         * runs it must never be mutated.
         */
        private static final MsgContent DEFAULT_INSTANCE = new MsgContent();
        /**
         * Backing fields start at the proto3 defaults (0, false and the empty string), which is
         * exactly the state that writeTo skips and that the VISIT presence checks treat as absent.
         */
        private long convId_;
        private int convType_;
        private String fromUcid_ = "";
        private long msgId_;
        private long msgLocalId_;
        private String msgPayload_ = "";
        private String msgSummary_ = "";
        private int msgType_;
        private int msgUnreadDelta_;
        private String msgAttr_ = "";
        private long sendTime_;
        private String sound_ = "";
        private boolean strongReminder_;

        static {
            // Frozen during class initialisation so that the shared prototype rejects or ignores
            // later mutation attempts. It must run after DEFAULT_INSTANCE is assigned, which the
            // field initialiser order above guarantees.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private so instances only come from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE in
         * dynamicMethod, or parsing.
         */
        private MsgContent() {
        }

        /**
         * Plain field read with no PatchProxy check, unlike the Builder's counterpart; 0 means
         * either explicitly zero or never set, and the two are indistinguishable.
         */
        public long getConvId() {
            return this.convId_;
        }

        /**
         * Called only through Builder.setConvId after copyOnWrite, so it never touches a message
         * already handed out.
         */
        private void setConvId(long value) {
            this.convId_ = value;
        }

        /**
         * Resets to 0, which also removes the field from the encoded output because writeTo skips
         * zero values.
         */
        private void clearConvId() {
            this.convId_ = 0;
        }

        public int getConvType() {
            return this.convType_;
        }

        private void setConvType(int value) {
            this.convType_ = value;
        }

        private void clearConvType() {
            this.convType_ = 0;
        }

        /**
         * Returns the stored String directly. It is never null, because every setter rejects null
         * and parsing always assigns a decoded string.
         */
        public String getFromUcid() {
            return this.fromUcid_;
        }

        /**
         * Encodes the String to UTF-8 on every call and keeps no cache, so repeated calls
         * re-encode. For example, a value of "ab" yields a 2-byte ByteString.
         */
        public ByteString getFromUcidBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30401, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.fromUcid_);
        }

        /**
         * Null is rejected with NullPointerException and the field keeps its old value. Any
         * non-null string, including an empty one, is stored as given.
         */
        private void setFromUcid(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30402, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value != null) {
                this.fromUcid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Takes the value from the frozen default instance rather than a literal, so a clear
         * always matches what an unset field reads as.
         */
        private void clearFromUcid() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30403, new Class[0], Void.TYPE).isSupported) {
                this.fromUcid_ = getDefaultInstance().getFromUcid();
            }
        }

        /**
         * Byte-level setter. The bytes must be valid UTF-8, because the field is stored and later
         * re-encoded as a Java String.
         */
        private void setFromUcidBytes(ByteString value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30404, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                if (value != null) {
                    // Throws before the assignment when the bytes are not valid UTF-8, so a
                    // rejected call leaves fromUcid_ unchanged rather than holding a lossy decode.
                    checkByteStringIsUtf8(value);
                    this.fromUcid_ = value.toStringUtf8();
                    return;
                }
                throw new NullPointerException();
            }
        }

        /**
         * Read without a PatchProxy check, like the other numeric getters on the message itself.
         */
        public long getMsgLocalId() {
            return this.msgLocalId_;
        }

        /**
         * Only reachable through the Builder, which guarantees copyOnWrite has run first.
         */
        private void setMsgLocalId(long value) {
            this.msgLocalId_ = value;
        }

        private void clearMsgLocalId() {
            this.msgLocalId_ = 0;
        }

        /**
         * Stored as a raw int with no enum mapping, so unknown numeric types pass through parse
         * and re-encode unchanged.
         */
        public int getMsgType() {
            return this.msgType_;
        }

        private void setMsgType(int value) {
            this.msgType_ = value;
        }

        /**
         * Back to 0, which writeTo treats as absent and omits.
         */
        private void clearMsgType() {
            this.msgType_ = 0;
        }

        /**
         * Returns the stored payload text unchanged; no validation or size check is applied here.
         */
        public String getMsgPayload() {
            return this.msgPayload_;
        }

        /**
         * Builds a fresh UTF-8 ByteString from the payload on each call, so large payloads cost
         * one full encoding per call.
         */
        public ByteString getMsgPayloadBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30405, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.msgPayload_);
        }

        /**
         * Same null contract as the other string setters: NullPointerException on null, with the
         * old payload kept.
         */
        private void setMsgPayload(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30406, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value != null) {
                this.msgPayload_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Restores the default instance's payload so the field drops out of the encoded output.
         */
        private void clearMsgPayload() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30407, new Class[0], Void.TYPE).isSupported) {
                this.msgPayload_ = getDefaultInstance().getMsgPayload();
            }
        }

        /**
         * Bytes are validated as UTF-8 before decoding, and invalid input throws without modifying
         * msgPayload_.
         */
        private void setMsgPayloadBytes(ByteString value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30408, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                if (value != null) {
                    checkByteStringIsUtf8(value);
                    this.msgPayload_ = value.toStringUtf8();
                    return;
                }
                throw new NullPointerException();
            }
        }

        /**
         * Summary text as last set or parsed, never null.
         */
        public String getMsgSummary() {
            return this.msgSummary_;
        }

        /**
         * Re-encodes msgSummary_ each time. The result equals the bytes that writeTo emits for
         * field 7, apart from the tag and length prefix.
         */
        public ByteString getMsgSummaryBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30409, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.msgSummary_);
        }

        /**
         * Rejects null; the empty string is accepted but then behaves as unset on the wire.
         */
        private void setMsgSummary(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30410, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value != null) {
                this.msgSummary_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Uses the default instance's value so cleared and never-set summaries compare equal.
         */
        private void clearMsgSummary() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30411, new Class[0], Void.TYPE).isSupported) {
                this.msgSummary_ = getDefaultInstance().getMsgSummary();
            }
        }

        /**
         * Validates and decodes the bytes. A failed UTF-8 check leaves the previous summary in
         * place.
         */
        private void setMsgSummaryBytes(ByteString value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30412, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                if (value != null) {
                    checkByteStringIsUtf8(value);
                    this.msgSummary_ = value.toStringUtf8();
                    return;
                }
                throw new NullPointerException();
            }
        }

        /**
         * Signed int; negative deltas are allowed and round-trip through the encoder.
         */
        public int getMsgUnreadDelta() {
            return this.msgUnreadDelta_;
        }

        /**
         * Any int is accepted with no range check, including negative values, which cost ten bytes
         * on the wire.
         */
        private void setMsgUnreadDelta(int value) {
            this.msgUnreadDelta_ = value;
        }

        private void clearMsgUnreadDelta() {
            this.msgUnreadDelta_ = 0;
        }

        /**
         * Attribute text as stored, never null.
         */
        public String getMsgAttr() {
            return this.msgAttr_;
        }

        /**
         * Fresh UTF-8 encoding per call, with no caching between calls.
         */
        public ByteString getMsgAttrBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30413, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.msgAttr_);
        }

        /**
         * Stores any non-null value, and null throws NullPointerException before any change.
         */
        private void setMsgAttr(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30414, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value != null) {
                this.msgAttr_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Reset through the default instance so that it matches the unset reading.
         */
        private void clearMsgAttr() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30415, new Class[0], Void.TYPE).isSupported) {
                this.msgAttr_ = getDefaultInstance().getMsgAttr();
            }
        }

        /**
         * UTF-8 check first, then decode. This order means invalid bytes never reach msgAttr_.
         */
        private void setMsgAttrBytes(ByteString value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30416, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                if (value != null) {
                    checkByteStringIsUtf8(value);
                    this.msgAttr_ = value.toStringUtf8();
                    return;
                }
                throw new NullPointerException();
            }
        }

        /**
         * Field 10 holds a 64-bit signed value, with zero meaning absent.
         */
        public long getMsgId() {
            return this.msgId_;
        }

        private void setMsgId(long value) {
            this.msgId_ = value;
        }

        private void clearMsgId() {
            this.msgId_ = 0;
        }

        /**
         * Raw 64-bit value with no unit conversion; 0 is indistinguishable from unset.
         */
        public long getSendTime() {
            return this.sendTime_;
        }

        /**
         * Stores any long. Negative values are legal but encode as ten-byte varints.
         */
        private void setSendTime(long value) {
            this.sendTime_ = value;
        }

        private void clearSendTime() {
            this.sendTime_ = 0;
        }

        /**
         * Sound text as stored, never null.
         */
        public String getSound() {
            return this.sound_;
        }

        /**
         * Each call encodes the stored string anew into UTF-8.
         */
        public ByteString getSoundBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30417, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            return ByteString.copyFromUtf8(this.sound_);
        }

        /**
         * Null throws and leaves sound_ untouched; other values are stored as given.
         */
        private void setSound(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30418, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value != null) {
                this.sound_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Clears by copying the default instance's value, which removes field 12 from the output.
         */
        private void clearSound() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30419, new Class[0], Void.TYPE).isSupported) {
                this.sound_ = getDefaultInstance().getSound();
            }
        }

        /**
         * Validated UTF-8 bytes become the stored String. Invalid bytes throw with no change.
         */
        private void setSoundBytes(ByteString value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30420, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                if (value != null) {
                    checkByteStringIsUtf8(value);
                    this.sound_ = value.toStringUtf8();
                    return;
                }
                throw new NullPointerException();
            }
        }

        /**
         * false is both the default and the "not set" state, so a message cannot carry an explicit
         * false on the wire.
         */
        public boolean getStrongReminder() {
            return this.strongReminder_;
        }

        private void setStrongReminder(boolean value) {
            this.strongReminder_ = value;
        }

        /**
         * Equivalent to setting false; after this the field is not written.
         */
        private void clearStrongReminder() {
            this.strongReminder_ = false;
        }

        /**
         * Writes only fields that differ from their default, always in ascending field-number
         * order. The skip conditions must stay identical to those in getSerializedSize, or the
         * precomputed size will not match the bytes written. When PatchProxy reports isSupported,
         * nothing is written here at all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 30421, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                // Values are copied into locals before the zero test, and each field is tested
                // independently, so any subset of the thirteen fields can appear.
                long convId = this.convId_;
                if (convId != 0) {
                    output.writeInt64(1, convId);
                }
                int convType = this.convType_;
                if (convType != 0) {
                    output.writeInt32(2, convType);
                }
                // Strings are written with the getter's value, but the emptiness test reads the
                // field directly; both see the same String.
                if (!this.fromUcid_.isEmpty()) {
                    output.writeString(3, getFromUcid());
                }
                long msgLocalId = this.msgLocalId_;
                if (msgLocalId != 0) {
                    output.writeInt64(4, msgLocalId);
                }
                // A negative int32 such as -1 is encoded as a sign-extended ten-byte varint, so
                // its field costs eleven bytes including the tag.
                int msgType = this.msgType_;
                if (msgType != 0) {
                    output.writeInt32(5, msgType);
                }
                if (!this.msgPayload_.isEmpty()) {
                    output.writeString(6, getMsgPayload());
                }
                if (!this.msgSummary_.isEmpty()) {
                    output.writeString(7, getMsgSummary());
                }
                int msgUnreadDelta = this.msgUnreadDelta_;
                if (msgUnreadDelta != 0) {
                    output.writeInt32(8, msgUnreadDelta);
                }
                if (!this.msgAttr_.isEmpty()) {
                    output.writeString(9, getMsgAttr());
                }
                long msgId = this.msgId_;
                if (msgId != 0) {
                    output.writeInt64(10, msgId);
                }
                long sendTime = this.sendTime_;
                if (sendTime != 0) {
                    output.writeInt64(11, sendTime);
                }
                if (!this.sound_.isEmpty()) {
                    output.writeString(12, getSound());
                }
                // Only true is written, as tag 104 followed by one byte, two bytes in total.
                boolean strongReminder = this.strongReminder_;
                if (strongReminder) {
                    output.writeBool(13, strongReminder);
                }
            }
        }

        /**
         * Returns the exact byte count that writeTo would produce and memoises it in
         * memoizedSerializedSize, where -1 marks "not yet computed". Each branch mirrors a writeTo
         * condition. For example, with only convId = 5 and strongReminder = true, the size is 2 +
         * 2 = 4.
         */
        @Override
        public int getSerializedSize() {
            // A proxied size is returned without being memoised, so every call asks the proxy
            // again.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30422, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Once computed, the cached size is reused. A later field change on this same instance
            // would therefore not be reflected, which is why mutation is confined to builder-owned
            // instances.
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // The first field initialises size: computeInt64Size(1, 5) is one tag byte plus one
            // varint byte, which is 2.
            long convId = this.convId_;
            int size = convId != 0 ? CodedOutputStream.computeInt64Size(1, convId) : 0;
            int convType = this.convType_;
            if (convType != 0) {
                size += CodedOutputStream.computeInt32Size(2, convType);
            }
            // A string field costs tag + length varint + UTF-8 byte count. For example, fromUcid
            // "abc" gives 1 + 1 + 3 = 5.
            if (!this.fromUcid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getFromUcid());
            }
            long msgLocalId = this.msgLocalId_;
            if (msgLocalId != 0) {
                size += CodedOutputStream.computeInt64Size(4, msgLocalId);
            }
            int msgType = this.msgType_;
            if (msgType != 0) {
                size += CodedOutputStream.computeInt32Size(5, msgType);
            }
            if (!this.msgPayload_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getMsgPayload());
            }
            if (!this.msgSummary_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getMsgSummary());
            }
            // Same encoding as convType, so a negative delta adds 11 bytes and a delta of 1 adds
            // 2.
            int msgUnreadDelta = this.msgUnreadDelta_;
            if (msgUnreadDelta != 0) {
                size += CodedOutputStream.computeInt32Size(8, msgUnreadDelta);
            }
            if (!this.msgAttr_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getMsgAttr());
            }
            long msgId = this.msgId_;
            if (msgId != 0) {
                size += CodedOutputStream.computeInt64Size(10, msgId);
            }
            long sendTime = this.sendTime_;
            if (sendTime != 0) {
                size += CodedOutputStream.computeInt64Size(11, sendTime);
            }
            if (!this.sound_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(12, getSound());
            }
            // computeBoolSize(13, true) is one tag byte plus one value byte.
            boolean strongReminder = this.strongReminder_;
            if (strongReminder) {
                size += CodedOutputStream.computeBoolSize(13, strongReminder);
            }
            // Stored before returning so the next call hits the early exit above.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the runtime using DEFAULT_INSTANCE as the template; malformed input
         * surfaces as InvalidProtocolBufferException. Fields missing from the data keep their
         * defaults.
         */
        public static MsgContent parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30423, new Class[]{ByteString.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same as the ByteString overload, but passes a registry through. The registry has no
         * effect here, because MsgContent declares no extensions.
         */
        public static MsgContent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30424, new Class[]{ByteString.class, ExtensionRegistryLite.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses a complete byte array as one message; trailing unknown fields are skipped by the
         * MERGE_FROM_STREAM loop.
         */
        public static MsgContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30425, new Class[]{byte[].class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Byte-array form with a registry, which MsgContent ignores in effect because it has no
         * extensions.
         */
        public static MsgContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30426, new Class[]{byte[].class, ExtensionRegistryLite.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as a single message, so the stream must not contain further
         * data meant for other readers.
         */
        public static MsgContent parseFrom(InputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30427, new Class[]{InputStream.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry, with the same read-to-end behaviour as the overload above.
         */
        public static MsgContent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30428, new Class[]{InputStream.class, ExtensionRegistryLite.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix before the message bytes and reads only that many, so
         * several messages can follow each other in one stream. At a clean end of stream it
         * returns null instead of throwing.
         */
        public static MsgContent parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30429, new Class[]{InputStream.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed read with a registry, otherwise identical to the one-argument form.
         */
        public static MsgContent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30430, new Class[]{InputStream.class, ExtensionRegistryLite.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from an existing CodedInputStream, consuming tags until the end of input or an
         * end-group tag.
         */
        public static MsgContent parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30431, new Class[]{CodedInputStream.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * CodedInputStream form with a registry, which has no effect for this extension-free
         * message.
         */
        public static MsgContent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30432, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, MsgContent.class);
            if (proxy.isSupported) {
                return (MsgContent) proxy.result;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * A builder starting from all defaults.
         */
        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30433, new Class[0], Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from defaults and then merges the prototype. Only the prototype's non-default
         * fields are copied, which for this message reproduces its full state.
         */
        public static Builder newBuilder(MsgContent prototype) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 30434, new Class[]{MsgContent.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point through which the protobuf-lite runtime performs per-type operations,
         * selected by the MethodToInvoke value. arg0 and arg1 carry operation-specific inputs: the
         * visitor and other message for VISIT, and the stream and registry for MERGE_FROM_STREAM.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // If a replacement is registered, it handles every operation, including parsing and
            // parser lookup.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{method, arg0, arg1}, this, changeQuickRedirect, false, 30435, new Class[]{GeneratedMessageLite.MethodToInvoke.class, Object.class, Object.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            switch (method) {
                // All callers share the one frozen prototype.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // A fresh, unfrozen instance that the runtime fills during parsing and that
                // builders use as their working copy.
                case NEW_MUTABLE_INSTANCE:
                    return new MsgContent();
                // Returns a non-null object, meaning "initialised". MsgContent has no required
                // fields, so no check is needed.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing to freeze because there are no repeated, map or nested message fields;
                // scalars and Strings are already immutable.
                case MAKE_IMMUTABLE:
                    return null;
                // Builder whose working instance comes from the MsgContent DEFAULT_INSTANCE
                // constructor path.
                case NEW_BUILDER:
                    return new Builder();
                // Field-by-field merge or comparison driven by the visitor. For each field, a
                // presence flag is computed as non-default for this instance and for the other
                // message, and the visitor picks the value to keep. With a merging visitor, a
                // this.convId_ of 5 and other.convId_ of 0 keep 5, while other.convId_ of 7
                // replaces it.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MsgContent other = (MsgContent) arg1;
                    long convId = this.convId_;
                    // Presence for numeric fields is simply "not zero", because proto3 scalars
                    // have no separate has-bit.
                    boolean hasConvId = convId != 0;
                    long otherConvId = other.convId_;
                    this.convId_ = visitor.visitLong(hasConvId, convId, otherConvId != 0, otherConvId);
                    int convType = this.convType_;
                    boolean hasConvType = convType != 0;
                    int otherConvType = other.convType_;
                    this.convType_ = visitor.visitInt(hasConvType, convType, otherConvType != 0, otherConvType);
                    // For strings, "not empty" stands in for presence, so an empty string in other
                    // never overwrites a non-empty local value.
                    this.fromUcid_ = visitor.visitString(!this.fromUcid_.isEmpty(), this.fromUcid_, !other.fromUcid_.isEmpty(), other.fromUcid_);
                    long msgLocalId = this.msgLocalId_;
                    boolean hasMsgLocalId = msgLocalId != 0;
                    long otherMsgLocalId = other.msgLocalId_;
                    this.msgLocalId_ = visitor.visitLong(hasMsgLocalId, msgLocalId, otherMsgLocalId != 0, otherMsgLocalId);
                    int msgType = this.msgType_;
                    boolean hasMsgType = msgType != 0;
                    int otherMsgType = other.msgType_;
                    this.msgType_ = visitor.visitInt(hasMsgType, msgType, otherMsgType != 0, otherMsgType);
                    this.msgPayload_ = visitor.visitString(!this.msgPayload_.isEmpty(), this.msgPayload_, !other.msgPayload_.isEmpty(), other.msgPayload_);
                    this.msgSummary_ = visitor.visitString(!this.msgSummary_.isEmpty(), this.msgSummary_, !other.msgSummary_.isEmpty(), other.msgSummary_);
                    int msgUnreadDelta = this.msgUnreadDelta_;
                    boolean hasMsgUnreadDelta = msgUnreadDelta != 0;
                    int otherMsgUnreadDelta = other.msgUnreadDelta_;
                    this.msgUnreadDelta_ = visitor.visitInt(hasMsgUnreadDelta, msgUnreadDelta, otherMsgUnreadDelta != 0, otherMsgUnreadDelta);
                    this.msgAttr_ = visitor.visitString(!this.msgAttr_.isEmpty(), this.msgAttr_, !other.msgAttr_.isEmpty(), other.msgAttr_);
                    long msgId = this.msgId_;
                    boolean hasMsgId = msgId != 0;
                    long otherMsgId = other.msgId_;
                    this.msgId_ = visitor.visitLong(hasMsgId, msgId, otherMsgId != 0, otherMsgId);
                    long sendTime = this.sendTime_;
                    boolean hasSendTime = sendTime != 0;
                    long otherSendTime = other.sendTime_;
                    this.sendTime_ = visitor.visitLong(hasSendTime, sendTime, otherSendTime != 0, otherSendTime);
                    this.sound_ = visitor.visitString(!this.sound_.isEmpty(), this.sound_, !other.sound_.isEmpty(), other.sound_);
                    // For the boolean, the value doubles as its own presence flag: true counts as
                    // present and false as absent.
                    boolean strongReminder = this.strongReminder_;
                    boolean otherStrongReminder = other.strongReminder_;
                    this.strongReminder_ = visitor.visitBoolean(strongReminder, strongReminder, otherStrongReminder, otherStrongReminder);
                    return this;
                // Decodes the wire format from arg0 into this instance, overwriting fields as
                // their tags arrive. When a field number appears twice, the last occurrence wins.
                case MERGE_FROM_STREAM:
                    boolean done = false;
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops until the end of input or an end-group tag; each iteration consumes
                    // exactly one field.
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which ends the loop normally.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // Tag 8 is (1 << 3) | 0: field 1 as a varint.
                                this.convId_ = input.readInt64();
                            } else if (tag == 16) {
                                this.convType_ = input.readInt32();
                            } else if (tag == 26) {
                                // Tag 26 is (3 << 3) | 2: a length-delimited field. Invalid UTF-8
                                // makes readStringRequireUtf8 throw, and the parse fails.
                                this.fromUcid_ = input.readStringRequireUtf8();
                            } else if (tag == 32) {
                                // Tag 32 is (4 << 3) | 0, the local id varint.
                                this.msgLocalId_ = input.readInt64();
                            } else if (tag == 40) {
                                this.msgType_ = input.readInt32();
                            } else if (tag == 50) {
                                // Tag 50 is (6 << 3) | 2, the payload string.
                                this.msgPayload_ = input.readStringRequireUtf8();
                            } else if (tag == 58) {
                                this.msgSummary_ = input.readStringRequireUtf8();
                            } else if (tag == 64) {
                                // Tag 64 is (8 << 3) | 0: the varint is read back as a signed
                                // 32-bit value.
                                this.msgUnreadDelta_ = input.readInt32();
                            } else if (tag == 74) {
                                this.msgAttr_ = input.readStringRequireUtf8();
                            } else if (tag == 80) {
                                // Tag 80 is (10 << 3) | 0, the 64-bit id.
                                this.msgId_ = input.readInt64();
                            } else if (tag == 88) {
                                this.sendTime_ = input.readInt64();
                            } else if (tag == 98) {
                                // Tag 98 is (12 << 3) | 2, the sound string.
                                this.sound_ = input.readStringRequireUtf8();
                            } else if (tag == 104) {
                                // Tag 104 is (13 << 3) | 0; any non-zero varint decodes as true.
                                this.strongReminder_ = input.readBool();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled instance to the exception and wraps it
                            // unchecked, because dynamicMethod cannot declare checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are converted into InvalidProtocolBufferException
                            // first, so callers see a single failure type carrying the partial
                            // message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                // Lazily creates one parser shared by all threads. It is checked again inside the
                // lock so that two racing threads do not each install a parser.
                case GET_PARSER:
                    // The fast path reads the volatile field without locking once the parser
                    // exists.
                    if (PARSER == null) {
                        synchronized (MsgContent.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any operation not listed above is rejected outright.
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only after MERGE_FROM_STREAM breaks out of the switch. The parsed data lives
            // in this instance, not in the returned value.
            return DEFAULT_INSTANCE;
        }

        /**
         * The frozen prototype, with all fields at their defaults.
         */
        public static MsgContent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The parser is obtained through getParserForType, which leads back to GET_PARSER in
         * dynamicMethod and so returns the same lazily created object each time.
         */
        public static Parser<MsgContent> parser() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30436, new Class[0], Parser.class);
            if (proxy.isSupported) {
                return (Parser) proxy.result;
            }
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front end for MsgContent. Each getter reads from the builder's working instance,
         * and each setter or clearer calls copyOnWrite and then the matching private method on
         * that instance, returning this for chaining. Validation, such as null and UTF-8 checks,
         * happens in the instance methods, so a rejected value throws from the builder call.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MsgContent, Builder> implements MsgContentOrBuilder {
            /**
             * Separate hook slot for Builder methods, independent of MsgContent's slot.
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Private; builders are obtained through newBuilder or NEW_BUILDER in dynamicMethod,
             * both seeded from DEFAULT_INSTANCE.
             */
            private Builder() {
                super(MsgContent.DEFAULT_INSTANCE);
            }

            /**
             * Unlike MsgContent.getConvId, this getter consults PatchProxy before reading the
             * working instance.
             */
            @Override
            public long getConvId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30437, new Class[0], Long.TYPE);
                if (proxy.isSupported) {
                    return ((Long) proxy.result).longValue();
                }
                return this.instance.getConvId();
            }

            /**
             * copyOnWrite runs before the change so that the working instance is private to this
             * builder. Without it, a message already returned by build() could be altered
             * afterwards.
             */
            public Builder setConvId(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30438, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // Must precede the instance call; reversing the two would mutate a shared
                // instance.
                copyOnWrite();
                this.instance.setConvId(value);
                return this;
            }

            /**
             * Clears through the instance after copying on write, which leaves convId at 0 and
             * omitted from output.
             */
            public Builder clearConvId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30439, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvId();
                return this;
            }

            /**
             * Reads convType from the builder's current working instance.
             */
            @Override
            public int getConvType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30440, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return this.instance.getConvType();
            }

            /**
             * Any int, including negatives, is stored without range checks.
             */
            public Builder setConvType(int value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30441, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setConvType(value);
                return this;
            }

            public Builder clearConvType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30442, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearConvType();
                return this;
            }

            /**
             * Returns the working instance's current string, which is never null.
             */
            @Override
            public String getFromUcid() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30443, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return this.instance.getFromUcid();
            }

            /**
             * Delegates to the instance, so each call encodes a fresh UTF-8 ByteString.
             */
            @Override
            public ByteString getFromUcidBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30444, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                return this.instance.getFromUcidBytes();
            }

            /**
             * Null makes the instance setter throw NullPointerException after copyOnWrite has run;
             * the field value itself is left as it was.
             */
            public Builder setFromUcid(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30445, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setFromUcid(value);
                return this;
            }

            /**
             * Resets fromUcid to the default instance's value on the builder's own copy.
             */
            public Builder clearFromUcid() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30446, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearFromUcid();
                return this;
            }

            /**
             * Invalid UTF-8 throws from the instance setter, with no partial update of the field.
             */
            public Builder setFromUcidBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30447, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setFromUcidBytes(value);
                return this;
            }

            /**
             * Reads the local id from the working instance.
             */
            @Override
            public long getMsgLocalId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30448, new Class[0], Long.TYPE);
                if (proxy.isSupported) {
                    return ((Long) proxy.result).longValue();
                }
                return this.instance.getMsgLocalId();
            }

            public Builder setMsgLocalId(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30449, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgLocalId(value);
                return this;
            }

            public Builder clearMsgLocalId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30450, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMsgLocalId();
                return this;
            }

            /**
             * Returns the stored type number; unknown values are kept as-is.
             */
            @Override
            public int getMsgType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30451, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return this.instance.getMsgType();
            }

            public Builder setMsgType(int value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30452, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgType(value);
                return this;
            }

            public Builder clearMsgType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30453, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMsgType();
                return this;
            }

            /**
             * Current payload text of the working instance.
             */
            @Override
            public String getMsgPayload() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30454, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return this.instance.getMsgPayload();
            }

            @Override
            public ByteString getMsgPayloadBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30455, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                return this.instance.getMsgPayloadBytes();
            }

            /**
             * Copy on write, then store; a null payload throws NullPointerException.
             */
            public Builder setMsgPayload(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30456, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgPayload(value);
                return this;
            }

            public Builder clearMsgPayload() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30457, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMsgPayload();
                return this;
            }

            /**
             * UTF-8 bytes are validated and decoded by the instance; invalid bytes throw.
             */
            public Builder setMsgPayloadBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30458, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgPayloadBytes(value);
                return this;
            }

            @Override
            public String getMsgSummary() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30459, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return this.instance.getMsgSummary();
            }

            @Override
            public ByteString getMsgSummaryBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30460, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                return this.instance.getMsgSummaryBytes();
            }

            public Builder setMsgSummary(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30461, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgSummary(value);
                return this;
            }

            public Builder clearMsgSummary() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30462, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMsgSummary();
                return this;
            }

            public Builder setMsgSummaryBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30463, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgSummaryBytes(value);
                return this;
            }

            /**
             * Current unread delta, which may be negative.
             */
            @Override
            public int getMsgUnreadDelta() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30464, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return this.instance.getMsgUnreadDelta();
            }

            /**
             * Stores the delta after copyOnWrite; 0 makes the field absent on the wire.
             */
            public Builder setMsgUnreadDelta(int value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 30465, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgUnreadDelta(value);
                return this;
            }

            public Builder clearMsgUnreadDelta() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30466, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMsgUnreadDelta();
                return this;
            }

            /**
             * Attribute text from the working instance.
             */
            @Override
            public String getMsgAttr() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30467, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return this.instance.getMsgAttr();
            }

            @Override
            public ByteString getMsgAttrBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30468, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                return this.instance.getMsgAttrBytes();
            }

            /**
             * Null is rejected by the instance setter; empty is accepted and then not encoded.
             */
            public Builder setMsgAttr(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30469, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgAttr(value);
                return this;
            }

            public Builder clearMsgAttr() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30470, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMsgAttr();
                return this;
            }

            /**
             * Decodes validated UTF-8 bytes into the attribute field.
             */
            public Builder setMsgAttrBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30471, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgAttrBytes(value);
                return this;
            }

            /**
             * 64-bit id of the working instance, with 0 meaning unset.
             */
            @Override
            public long getMsgId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30472, new Class[0], Long.TYPE);
                if (proxy.isSupported) {
                    return ((Long) proxy.result).longValue();
                }
                return this.instance.getMsgId();
            }

            public Builder setMsgId(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30473, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setMsgId(value);
                return this;
            }

            public Builder clearMsgId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30474, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearMsgId();
                return this;
            }

            /**
             * Raw send time as stored, with no unit handling.
             */
            @Override
            public long getSendTime() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30475, new Class[0], Long.TYPE);
                if (proxy.isSupported) {
                    return ((Long) proxy.result).longValue();
                }
                return this.instance.getSendTime();
            }

            /**
             * Any long is stored; the encoded size grows with magnitude, and negative values take
             * ten bytes.
             */
            public Builder setSendTime(long value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30476, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setSendTime(value);
                return this;
            }

            public Builder clearSendTime() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30477, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearSendTime();
                return this;
            }

            /**
             * Sound text from the working instance.
             */
            @Override
            public String getSound() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30478, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return this.instance.getSound();
            }

            @Override
            public ByteString getSoundBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30479, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                return this.instance.getSoundBytes();
            }

            /**
             * Copy on write, then a null-checked store of the sound string.
             */
            public Builder setSound(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30480, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setSound(value);
                return this;
            }

            public Builder clearSound() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30481, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearSound();
                return this;
            }

            /**
             * Byte form of setSound, with the same UTF-8 validation as the other byte setters.
             */
            public Builder setSoundBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30482, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setSoundBytes(value);
                return this;
            }

            /**
             * Current flag; false also means the field will not be written.
             */
            @Override
            public boolean getStrongReminder() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30483, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return this.instance.getStrongReminder();
            }

            /**
             * Setting false is equivalent to clearStrongReminder, since both leave the field
             * absent on the wire.
             */
            public Builder setStrongReminder(boolean value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 30484, new Class[]{Boolean.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.setStrongReminder(value);
                return this;
            }

            /**
             * Last Builder mutator. Like the others, it copies on write before resetting the flag
             * to false.
             */
            public Builder clearStrongReminder() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30485, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                this.instance.clearStrongReminder();
                return this;
            }
        }
    }
}
