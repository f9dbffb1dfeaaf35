/*
 * Defines MsgBody, a protocol buffer lite message with a 64-bit seq, three nested messages (msg,
 * conv, peer_conv_status) and a UTF-8 x_request_id string, along with its Builder. Callers fill a
 * value through the Builder. Each Builder setter first calls copyOnWrite and then calls the
 * message's private setter. Encoding runs through writeTo and getSerializedSize, which both skip
 * fields left at their defaults. Decoding runs from the static parseFrom overloads into the
 * MERGE_FROM_STREAM loop in dynamicMethod. Most methods first ask PatchProxy for a replacement and
 * return its result when isSupported is set, and one immutable DEFAULT_INSTANCE backs the getters,
 * the builders and the lazily created parser.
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
 * Holder for the MsgBody types. The private constructor keeps it from being instantiated, so it is
 * only used through its static nested members.
 */
public final class MsgBodyOuterClass {
    /**
     * Hook reference for the holder's own scope. MsgBody and its Builder each declare their own
     * field with this name, and that field hides this one inside their bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MsgBodyOuterClass() {
    }

    /**
     * Read-only view implemented by both MsgBody and MsgBody.Builder, so code that only reads can
     * accept either one. For the nested fields, hasX reports presence and getX never returns null.
     * For seq and x_request_id there is no presence method, so 0 or an empty string cannot be told
     * apart from "never set".
     */
    public interface MsgBodyOrBuilder extends MessageLiteOrBuilder {
        /**
         * <code>int64 seq = 1;</code>
         */
        long getSeq();

        /**
         * <code>msg = 2;</code>
         */
        boolean hasMsg();

        /**
         * Returns the MsgContent default instance rather than null when field 2 is absent, so
         * callers must use hasMsg to tell an empty value from a missing one.
         */
        MsgContentOuterClass.MsgContent getMsg();

        /**
         * <code>conv = 3;</code>
         */
        boolean hasConv();

        ConvInfoOuterClass.ConvInfo getConv();

        /**
         * <code>peer_conv_status = 4;</code>
         */
        boolean hasPeerConvStatus();

        ConvStatusOuterClass.ConvStatus getPeerConvStatus();

        /**
         * <pre>
         *此次请求的x-request-id
         * </pre>
         *
         * <code>string x_request_id = 5;</code>
         */
        java.lang.String getXRequestId();

        /**
         * <pre>
         *此次请求的x-request-id
         * </pre>
         *
         * <code>string x_request_id = 5;</code>
         */
        com.google.protobuf.ByteString getXRequestIdBytes();
    }

    /**
     * The message value itself. Its setters are private and are reached only through Builder,
     * which copies before each write. The three message references use null to mean absent.
     * xRequestId_ is kept non-null by the constructor, the setters and the stream parser.
     */
    public static final class MsgBody extends
            GeneratedMessageLite<MsgBody, MsgBody.Builder> implements MsgBodyOrBuilder {
        /**
         * Hook reference read by the PatchProxy calls in MsgBody's own methods; the nested Builder
         * declares a separate field of the same name, which hides this one inside it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private MsgBody() {
            // Starts the string as empty instead of null, because writeTo, getSerializedSize and
            // the VISIT case call isEmpty on it without a null check. The message fields stay
            // null, which means absent.
            xRequestId_ = "";
        }

        /**
         * Field numbers are combined with the wire type to form the tags read in
         * MERGE_FROM_STREAM: tag = number << 3 | wire type, so field 1 as a varint gives tag 8.
         */
        public static final int SEQ_FIELD_NUMBER = 1;
        /**
         * Defaults to 0. Since writeTo omits 0, a seq of 0 never appears on the wire.
         */
        private long seq_;

        /**
         * <code>int64 seq = 1;</code>
         */
        public long getSeq() {
            // Plain read with no hook; an unset value reads as 0.
            return seq_;
        }

        /**
         * <code>int64 seq = 1;</code>
         */
        private void setSeq(long value) {

            // Reached only from Builder.setSeq, after the builder has copied its instance.
            seq_ = value;
        }

        /**
         * <code>int64 seq = 1;</code>
         */
        private void clearSeq() {

            // Resets to 0, which writeTo then omits, so a cleared seq and one that was never set
            // encode the same way.
            seq_ = 0L;
        }

        public static final int MSG_FIELD_NUMBER = 2;
        /**
         * Null means field 2 is absent; every presence check and every skip in writeTo and
         * getSerializedSize tests exactly this reference.
         */
        private MsgContentOuterClass.MsgContent msg_;

        /**
         * <code>msg = 2;</code>
         */
        public boolean hasMsg() {
            // Presence is just a reference check. An explicitly stored empty MsgContent still
            // counts as present and is written as a zero-length field.
            return msg_ != null;
        }

        /**
         * <code>msg = 2;</code>
         */
        public MsgContentOuterClass.MsgContent getMsg() {
            PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30343, new Class[0], MsgContentOuterClass.MsgContent.class);
            if (privates.isSupported) {
                return (MsgContentOuterClass.MsgContent) privates.result;
            } else {
                // Falls back to the shared immutable default when the field is absent, so the
                // result is never null.
                return msg_ == null ? MsgContentOuterClass.MsgContent.getDefaultInstance() : msg_;
            }
        }

        /**
         * <code>msg = 2;</code>
         */
        private void setMsg(MsgContentOuterClass.MsgContent value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30344, new Class[]{MsgContentOuterClass.MsgContent.class}, Void.TYPE).isSupported) {
                // Null is rejected, so the only way to make the field absent is clearMsg.
                if (value == null) {
                    throw new NullPointerException();
                }
                msg_ = value;
            }

        }

        /**
         * <code>msg = 2;</code>
         */
        private void setMsg(
                MsgContentOuterClass.MsgContent.Builder builderForValue) {
            if (!PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30345, new Class[]{MsgContentOuterClass.MsgContent.Builder.class}, Void.TYPE).isSupported) {
                // Stores whatever builderForValue.build() returns at this moment; a null builder
                // fails with NullPointerException on that call.
                msg_ = builderForValue.build();
            }

        }

        /**
         * <code>msg = 2;</code>
         */
        private void mergeMsg(MsgContentOuterClass.MsgContent value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30346, new Class[]{MsgContentOuterClass.MsgContent.class}, Void.TYPE).isSupported) {
                // When a non-default value is already stored, the incoming message is merged into
                // it field by field, and on scalar conflicts the incoming value's set fields
                // override. When the stored value is absent or is the default instance, the
                // incoming value simply replaces it.
                if (msg_ != null &&
                        msg_ != MsgContentOuterClass.MsgContent.getDefaultInstance()) {
                    msg_ =
                            MsgContentOuterClass.MsgContent.newBuilder(msg_).mergeFrom(value).buildPartial();
                } else {
                    msg_ = value;
                }
            }

        }

        /**
         * <code>msg = 2;</code>
         */
        private void clearMsg() {
            // Makes the field absent again: hasMsg turns false and getMsg returns the default
            // instance.
            msg_ = null;
        }

        public static final int CONV_FIELD_NUMBER = 3;
        /**
         * Null means field 3 is absent; the stored value is handled the same way as msg_.
         */
        private ConvInfoOuterClass.ConvInfo conv_;

        /**
         * <code>conv = 3;</code>
         */
        public boolean hasConv() {
            return conv_ != null;
        }

        /**
         * <code>conv = 3;</code>
         */
        public ConvInfoOuterClass.ConvInfo getConv() {
            PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30347, new Class[0], ConvInfoOuterClass.ConvInfo.class);
            if (privates.isSupported) {
                return (ConvInfoOuterClass.ConvInfo) privates.result;
            } else {
                // Returns the ConvInfo default instance in place of null, so reading getConv never
                // needs a null check.
                return conv_ == null ? ConvInfoOuterClass.ConvInfo.getDefaultInstance() : conv_;
            }

        }

        /**
         * <code>conv = 3;</code>
         */
        private void setConv(ConvInfoOuterClass.ConvInfo value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30348, new Class[]{ConvInfoOuterClass.ConvInfo.class}, Void.TYPE).isSupported) {
                // Rejects null; clearConv is the way to remove the field.
                if (value == null) {
                    throw new NullPointerException();
                }
                conv_ = value;
            }

        }

        /**
         * <code>conv = 3;</code>
         */
        private void setConv(
                ConvInfoOuterClass.ConvInfo.Builder builderForValue) {
            if (!PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30349, new Class[]{ConvInfoOuterClass.ConvInfo.Builder.class}, Void.TYPE).isSupported) {
                // Takes a snapshot of the nested builder by calling build() at this call.
                conv_ = builderForValue.build();
            }

        }

        /**
         * <code>conv = 3;</code>
         */
        private void mergeConv(ConvInfoOuterClass.ConvInfo value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30350, new Class[]{ConvInfoOuterClass.ConvInfo.class}, Void.TYPE).isSupported) {
                // Merges into an existing non-default ConvInfo with buildPartial; otherwise the
                // argument replaces the stored value.
                if (conv_ != null &&
                        conv_ != ConvInfoOuterClass.ConvInfo.getDefaultInstance()) {
                    conv_ =
                            ConvInfoOuterClass.ConvInfo.newBuilder(conv_).mergeFrom(value).buildPartial();
                } else {
                    conv_ = value;
                }
            }

        }

        /**
         * <code>conv = 3;</code>
         */
        private void clearConv() {
            // After this, hasConv returns false and writeTo skips field 3.
            conv_ = null;
        }

        public static final int PEER_CONV_STATUS_FIELD_NUMBER = 4;
        /**
         * Null means field 4 is absent; presence and merging follow the same pattern as the other
         * two message fields.
         */
        private ConvStatusOuterClass.ConvStatus peerConvStatus_;

        /**
         * <code>peer_conv_status = 4;</code>
         */
        public boolean hasPeerConvStatus() {
            return peerConvStatus_ != null;
        }

        /**
         * <code>peer_conv_status = 4;</code>
         */
        public ConvStatusOuterClass.ConvStatus getPeerConvStatus() {
            PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30351, new Class[0], ConvStatusOuterClass.ConvStatus.class);
            if (privates.isSupported) {
                return (ConvStatusOuterClass.ConvStatus) privates.result;
            } else {
                // The ConvStatus default instance stands in for an absent field.
                return peerConvStatus_ == null ? ConvStatusOuterClass.ConvStatus.getDefaultInstance() : peerConvStatus_;
            }

        }

        /**
         * <code>peer_conv_status = 4;</code>
         */
        private void setPeerConvStatus(ConvStatusOuterClass.ConvStatus value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30352, new Class[]{ConvStatusOuterClass.ConvStatus.class}, Void.TYPE).isSupported) {
                // Null is refused here and throws before any assignment, so the old value stays.
                if (value == null) {
                    throw new NullPointerException();
                }
                peerConvStatus_ = value;
            }


        }

        /**
         * <code>peer_conv_status = 4;</code>
         */
        private void setPeerConvStatus(
                ConvStatusOuterClass.ConvStatus.Builder builderForValue) {
            if (!PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30353, new Class[]{ConvStatusOuterClass.ConvStatus.Builder.class}, Void.TYPE).isSupported) {
                // Keeps the built result of the nested builder, not the builder itself.
                peerConvStatus_ = builderForValue.build();
            }


        }

        /**
         * <code>peer_conv_status = 4;</code>
         */
        private void mergePeerConvStatus(ConvStatusOuterClass.ConvStatus value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30354, new Class[]{ConvStatusOuterClass.ConvStatus.class}, Void.TYPE).isSupported) {
                // For a stored non-default status, the incoming one is merged into a copy built
                // from it. Otherwise the incoming status simply replaces the field.
                if (peerConvStatus_ != null &&
                        peerConvStatus_ != ConvStatusOuterClass.ConvStatus.getDefaultInstance()) {
                    peerConvStatus_ =
                            ConvStatusOuterClass.ConvStatus.newBuilder(peerConvStatus_).mergeFrom(value).buildPartial();
                } else {
                    peerConvStatus_ = value;
                }
            }


        }

        /**
         * <code>peer_conv_status = 4;</code>
         */
        private void clearPeerConvStatus() {
            // Clearing sets the reference back to null, so serialization leaves field 4 out.
            peerConvStatus_ = null;
        }

        public static final int X_REQUEST_ID_FIELD_NUMBER = 5;
        /**
         * Held as a decoded Java String; the UTF-8 bytes are produced only on demand.
         */
        private String xRequestId_;

        /**
         * <pre>
         *此次请求的x-request-id
         * </pre>
         */
        public String getXRequestId() {
            // Returns the stored string as is; an unset value is the empty string, never null.
            return xRequestId_;
        }

        /**
         * <pre>
         *此次请求的x-request-id
         * </pre>
         */
        public ByteString
        getXRequestIdBytes() {
            PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30355, new Class[0], ByteString.class);
            if (privates.isSupported) {
                return (ByteString) privates.result;
            } else {
                // Encodes a new ByteString on each call, for example "abc" becomes 3 bytes and a
                // two-byte UTF-8 character adds 2, so callers in loops pay for the encoding every
                // time.
                return ByteString.copyFromUtf8(xRequestId_);
            }
        }

        /**
         * <pre>
         *此次请求的x-request-id
         * </pre>
         */
        private void setXRequestId(
                String value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30356, new Class[]{String.class}, Void.TYPE).isSupported) {
                // Null throws before assignment and leaves the current value in place.
                if (value == null) {
                    throw new NullPointerException();
                }

                xRequestId_ = value;
            }

        }

        /**
         * <pre>
         *此次请求的x-request-id
         * </pre>
         */
        private void clearXRequestId() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30357, new Class[0], Void.TYPE).isSupported) {

                // Resets to the value the default instance holds, which is the same value the
                // constructor sets. writeTo then omits field 5.
                xRequestId_ = getDefaultInstance().getXRequestId();
            }

        }

        /**
         * <pre>
         *此次请求的x-request-id
         * </pre>
         */
        private void setXRequestIdBytes(
                ByteString value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30358, new Class[]{ByteString.class}, Void.TYPE).isSupported) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Checks the bytes are valid UTF-8 before decoding; invalid input throws and the
                // field keeps its old value.
                checkByteStringIsUtf8(value);
                xRequestId_ = value.toStringUtf8();
            }

        }

        /**
         * Writes the set fields in ascending field-number order and skips every value at its
         * default. These must be the same fields getSerializedSize counts, because callers size
         * their output from that method.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 30359, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                // Zero is skipped, so seq = 0 costs no bytes.
                if (seq_ != 0L) {
                    output.writeInt64(1, seq_);
                }
                if (msg_ != null) {
                    // Writes through getMsg, which returns msg_ here because msg_ is known to be
                    // non-null at this point.
                    output.writeMessage(2, getMsg());
                }
                if (conv_ != null) {
                    output.writeMessage(3, getConv());
                }
                if (peerConvStatus_ != null) {
                    output.writeMessage(4, getPeerConvStatus());
                }
                // Depends on xRequestId_ never being null; an empty string is treated as unset and
                // skipped.
                if (!xRequestId_.isEmpty()) {
                    output.writeString(5, getXRequestId());
                }
            }

        }

        /**
         * Computes the encoded length once and stores it on the instance for later calls.
         */
        public int getSerializedSize() {
            PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30360, new Class[0], Integer.TYPE);
            if (privates.isSupported) {
                return (Integer) privates.result;
            } else {
                int size = memoizedSerializedSize;
                // -1 marks "not yet computed"; any other cached value is returned without walking
                // the fields again.
                if (size != -1) return size;

                size = 0;
                if (seq_ != 0L) {
                    // The int64 cost is one tag byte plus the varint. For example seq = 5 takes 1
                    // + 1 = 2 bytes, while any negative seq takes 1 + 10 = 11 bytes.
                    size += CodedOutputStream
                            .computeInt64Size(1, seq_);
                }
                if (msg_ != null) {
                    // A nested message costs its tag, a varint length prefix and its own encoded
                    // size. For example a 10-byte MsgContent adds 1 + 1 + 10 = 12.
                    size += CodedOutputStream
                            .computeMessageSize(2, getMsg());
                }
                if (conv_ != null) {
                    size += CodedOutputStream
                            .computeMessageSize(3, getConv());
                }
                if (peerConvStatus_ != null) {
                    size += CodedOutputStream
                            .computeMessageSize(4, getPeerConvStatus());
                }
                if (!xRequestId_.isEmpty()) {
                    // A string costs a tag, a length varint and its UTF-8 bytes; for example "abc"
                    // adds 1 + 1 + 3 = 5.
                    size += CodedOutputStream
                            .computeStringSize(5, getXRequestId());
                }
                // Caches the total so later writeTo and size calls on this instance reuse it.
                memoizedSerializedSize = size;
                return size;
            }

        }

        /**
         * Each parseFrom overload hands the input to GeneratedMessageLite's static parser with
         * DEFAULT_INSTANCE as the prototype, which ends in the MERGE_FROM_STREAM case below. This
         * one reads a ByteString that must hold exactly one encoded MsgBody.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30361, new Class[]{ByteString.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

        }

        /**
         * The registry is passed down to the nested readMessage calls; since no extensions are
         * declared here, it has no effect on MsgBody's own fields.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30362, new Class[]{ByteString.class, ExtensionRegistryLite.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

        }

        /**
         * Parses a whole byte array as one message; malformed input raises
         * InvalidProtocolBufferException.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30363, new Class[]{byte[].class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

        }

        /**
         * Same as the array overload, but carries the extension registry through to nested
         * parsing.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30364, new Class[]{byte[].class, ExtensionRegistryLite.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

        }

        /**
         * Reads the stream to its end as a single message, so it cannot be used on a stream that
         * carries several messages back to back.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(InputStream input)
                throws IOException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30365, new Class[]{InputStream.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

        }

        /**
         * Stream overload that also forwards the extension registry.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30366, new Class[]{InputStream.class, ExtensionRegistryLite.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can follow one another in one stream. At a clean end of stream it returns null instead
         * of a message.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseDelimitedFrom(InputStream input)
                throws IOException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30367, new Class[]{InputStream.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

        }

        /**
         * Length-prefixed read with an extension registry passed to nested parsing.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30368, new Class[]{InputStream.class, ExtensionRegistryLite.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

        }

        /**
         * Reads from an already wrapped coded stream until readTag returns 0, which is the
         * stream's end or the end of its current limit.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(
                CodedInputStream input)
                throws IOException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 30369, new Class[]{CodedInputStream.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, input);
            }


        }

        /**
         * Coded-stream overload carrying the registry.
         */
        public static com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody parseFrom(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30370, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody.class);
            if (privates.isSupported) {
                return (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) privates.result;
            } else {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

        }

        /**
         * Starts a builder from DEFAULT_INSTANCE, so every field begins at its default: seq 0, an
         * empty id and no nested messages.
         */
        public static Builder newBuilder() {
            PatchProxyResult privates = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30371, new Class[0], Builder.class);
            if (privates.isSupported) {
                return (Builder) privates.result;
            } else {
                return DEFAULT_INSTANCE.toBuilder();
            }

        }

        public static Builder newBuilder(com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody prototype) {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 30372, new Class[]{MsgBody.class}, Builder.class);
            if (privates.isSupported) {
                return (Builder) privates.result;
            } else {
                // Copies the prototype by merging it into an empty builder. Because every field of
                // the empty side is default, the result matches the prototype's set fields.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

        }

        /**
         * Mutable builder over one MsgBody instance inherited from GeneratedMessageLite.Builder.
         * Reads go straight to that instance. Writes first call copyOnWrite, so a message already
         * returned by build(), or the shared default, is never changed afterwards.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody, Builder> implements
                MsgBodyOrBuilder {
            /**
             * Hook reference used by the Builder's own PatchProxy calls, separate from the one on
             * MsgBody.
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            private Builder() {
                // Starts from DEFAULT_INSTANCE, so every field begins at its default.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int64 seq = 1;</code>
             */
            public long getSeq() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30375, new Class[0], Long.TYPE);
                if (privates.isSupported) {
                    return (Long) privates.result;
                } else {
                    // Reads from the current instance; reads need no copy.
                    return instance.getSeq();
                }

            }

            /**
             * <code>int64 seq = 1;</code>
             */
            public Builder setSeq(long value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 30376, new Class[]{Long.TYPE}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // Copies the instance before changing it, so a message handed out earlier by
                    // build() keeps its old seq.
                    copyOnWrite();
                    // Calls the private setter that only nested-class access makes reachable from
                    // here.
                    instance.setSeq(value);
                    return this;
                }

            }

            /**
             * <code>int64 seq = 1;</code>
             */
            public Builder clearSeq() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30377, new Class[0], Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // Resets seq to 0 on the copied instance; 0 is also what writeTo omits.
                    instance.clearSeq();
                    return this;
                }

            }


            /**
             * <code>msg = 2;</code>
             */
            public boolean hasMsg() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30378, new Class[0], Boolean.TYPE);
                if (privates.isSupported) {
                    return (Boolean) privates.result;
                } else {
                    // Presence is read from the instance, whose reference check decides the
                    // answer.
                    return instance.hasMsg();
                }

            }

            /**
             * <code>msg = 2;</code>
             */
            public MsgContentOuterClass.MsgContent getMsg() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30379, new Class[0], MsgContentOuterClass.MsgContent.class);
                if (privates.isSupported) {
                    return (MsgContentOuterClass.MsgContent) privates.result;
                } else {
                    // Delegates to the instance, so the result is never null even when field 2 is
                    // absent.
                    return instance.getMsg();
                }

            }

            /**
             * <code>msg = 2;</code>
             */
            public Builder setMsg(MsgContentOuterClass.MsgContent value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30380, new Class[]{MsgContentOuterClass.MsgContent.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // The copy is made before the null check inside setMsg, so a null value throws
                    // after copying but leaves the field unchanged.
                    copyOnWrite();
                    instance.setMsg(value);
                    return this;
                }

            }

            /**
             * <code>msg = 2;</code>
             */
            public Builder setMsg(
                    MsgContentOuterClass.MsgContent.Builder builderForValue) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30381, new Class[]{MsgContentOuterClass.MsgContent.Builder.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // The nested builder is built inside the instance's setter, after the copy.
                    instance.setMsg(builderForValue);
                    return this;
                }

            }

            /**
             * <code>msg = 2;</code>
             */
            public Builder mergeMsg(MsgContentOuterClass.MsgContent value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30382, new Class[]{MsgContentOuterClass.MsgContent.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // Copies first, then merges as described in the instance's mergeMsg: combined
                    // with a stored non-default value, otherwise replaced.
                    copyOnWrite();
                    instance.mergeMsg(value);
                    return this;
                }

            }

            /**
             * <code>msg = 2;</code>
             */
            public Builder clearMsg() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30383, new Class[0], Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // Clearing on the copy makes field 2 absent for this builder only.
                    instance.clearMsg();
                    return this;
                }

            }

            /**
             * <code>conv = 3;</code>
             */
            public boolean hasConv() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30384, new Class[0], Boolean.TYPE);
                if (privates.isSupported) {
                    return (Boolean) privates.result;
                } else {
                    // Reports whether conv is set on the builder's current instance.
                    return instance.hasConv();
                }


            }

            /**
             * <code>conv = 3;</code>
             */
            public ConvInfoOuterClass.ConvInfo getConv() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30385, new Class[0], ConvInfoOuterClass.ConvInfo.class);
                if (privates.isSupported) {
                    return (ConvInfoOuterClass.ConvInfo) privates.result;
                } else {
                    // Returns the stored ConvInfo, or its default instance when absent.
                    return instance.getConv();
                }


            }

            /**
             * <code>conv = 3;</code>
             */
            public Builder setConv(ConvInfoOuterClass.ConvInfo value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30386, new Class[]{ConvInfoOuterClass.ConvInfo.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // Copy, then store; a null value throws from the instance setter.
                    copyOnWrite();
                    instance.setConv(value);
                    return this;
                }


            }

            /**
             * <code>conv = 3;</code>
             */
            public Builder setConv(
                    ConvInfoOuterClass.ConvInfo.Builder builderForValue) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30387, new Class[]{ConvInfoOuterClass.ConvInfo.Builder.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // Builds the nested ConvInfo builder inside the instance setter after the
                    // copy.
                    instance.setConv(builderForValue);
                    return this;
                }


            }

            /**
             * <code>conv = 3;</code>
             */
            public Builder mergeConv(ConvInfoOuterClass.ConvInfo value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30388, new Class[]{ConvInfoOuterClass.ConvInfo.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // Copy, then merge into any existing non-default ConvInfo.
                    copyOnWrite();
                    instance.mergeConv(value);
                    return this;
                }

            }

            /**
             * <code>conv = 3;</code>
             */
            public Builder clearConv() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30389, new Class[0], Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // Makes field 3 absent on the copied instance.
                    instance.clearConv();
                    return this;
                }

            }


            /**
             * <code>peer_conv_status = 4;</code>
             */
            public boolean hasPeerConvStatus() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30390, new Class[0], Boolean.TYPE);
                if (privates.isSupported) {
                    return (Boolean) privates.result;
                } else {
                    // Presence check forwarded to the instance.
                    return instance.hasPeerConvStatus();
                }


            }

            /**
             * <code>peer_conv_status = 4;</code>
             */
            public ConvStatusOuterClass.ConvStatus getPeerConvStatus() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30391, new Class[0], ConvStatusOuterClass.ConvStatus.class);
                if (privates.isSupported) {
                    return (ConvStatusOuterClass.ConvStatus) privates.result;
                } else {
                    // Never null; an absent status reads as the ConvStatus default.
                    return instance.getPeerConvStatus();
                }


            }

            /**
             * <code>peer_conv_status = 4;</code>
             */
            public Builder setPeerConvStatus(ConvStatusOuterClass.ConvStatus value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30392, new Class[]{ConvStatusOuterClass.ConvStatus.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // The copy comes first, so the null check inside setPeerConvStatus cannot
                    // disturb a message that was already built.
                    copyOnWrite();
                    instance.setPeerConvStatus(value);
                    return this;
                }


            }

            /**
             * <code>peer_conv_status = 4;</code>
             */
            public Builder setPeerConvStatus(
                    ConvStatusOuterClass.ConvStatus.Builder builderForValue) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30393, new Class[]{ConvStatusOuterClass.ConvStatus.Builder.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // Stores the result of building the nested status builder.
                    instance.setPeerConvStatus(builderForValue);
                    return this;
                }


            }

            /**
             * <code>peer_conv_status = 4;</code>
             */
            public Builder mergePeerConvStatus(ConvStatusOuterClass.ConvStatus value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30394, new Class[]{ConvStatusOuterClass.ConvStatus.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // Merges the given status into the current one after copying.
                    copyOnWrite();
                    instance.mergePeerConvStatus(value);
                    return this;
                }


            }

            /**
             * <code>peer_conv_status = 4;</code>
             */
            public Builder clearPeerConvStatus() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30395, new Class[0], Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // Clears field 4 only on this builder's copy.
                    instance.clearPeerConvStatus();
                    return this;
                }


            }


            /**
             * <pre>
             *此次请求的x-request-id
             * </pre>
             */
            public String getXRequestId() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30396, new Class[0], String.class);
                if (privates.isSupported) {
                    return (String) privates.result;
                } else {
                    // Returns the current string, empty when unset.
                    return instance.getXRequestId();
                }

            }

            /**
             * <pre>
             *此次请求的x-request-id
             * </pre>
             */
            public ByteString
            getXRequestIdBytes() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30397, new Class[0], ByteString.class);
                if (privates.isSupported) {
                    return (ByteString) privates.result;
                } else {
                    // Encodes the current string to UTF-8 bytes through the instance.
                    return instance.getXRequestIdBytes();
                }

            }

            /**
             * <pre>
             *此次请求的x-request-id
             * </pre>
             */
            public Builder setXRequestId(
                    String value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30398, new Class[]{String.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // Copy, then store; null throws inside the instance setter.
                    copyOnWrite();
                    instance.setXRequestId(value);
                    return this;
                }

            }

            /**
             * <pre>
             *此次请求的x-request-id
             * </pre>
             */
            public Builder clearXRequestId() {
                PatchProxyResult privates = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30399, new Class[0], Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    copyOnWrite();
                    // Resets the id to the default instance's value, which writeTo then leaves
                    // out.
                    instance.clearXRequestId();
                    return this;
                }

            }

            /**
             * <pre>
             *此次请求的x-request-id
             * </pre>
             */
            public Builder setXRequestIdBytes(
                    ByteString value) {
                PatchProxyResult privates = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30400, new Class[]{ByteString.class}, Builder.class);
                if (privates.isSupported) {
                    return (Builder) privates.result;
                } else {
                    // Copy, then validate the bytes as UTF-8 and decode them. On invalid bytes the
                    // exception leaves the copied field unchanged.
                    copyOnWrite();
                    instance.setXRequestIdBytes(value);
                    return this;
                }

            }
        }

        /**
         * Single entry point the lite runtime calls to create, merge, parse or look up this
         * message. What arg0 and arg1 mean depends on the case: a visitor and another message for
         * VISIT, a stream and a registry for MERGE_FROM_STREAM, unused otherwise.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            PatchProxyResult privates = PatchProxy.proxy(new Object[]{method, arg0, arg1}, this, changeQuickRedirect, false, 30373, new Class[]{MethodToInvoke.class, Object.class, Object.class}, Object.class);
            if (privates.isSupported) {
                return (Object) privates.result;
            } else {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        // Fresh mutable instance with the constructor's defaults; parsing and
                        // copyOnWrite fill such instances.
                        return new com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // There are no repeated or map fields to freeze, so nothing needs doing
                        // here.
                        return null;
                    }
                    case NEW_BUILDER: {
                        // Uses the private Builder constructor, which starts from
                        // DEFAULT_INSTANCE.
                        return new Builder();
                    }
                    case VISIT: {
                        // Combines this message with other field by field; the visitor decides how
                        // each pair is merged or compared.
                        Visitor visitor = (Visitor) arg0;
                        com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody other = (com.cydetec.sdk.im.proto.MsgBodyOuterClass.MsgBody) arg1;
                        // Passes whether each side is non-zero so the visitor can choose. For a
                        // merge, a non-zero other.seq_ replaces this one: 3 merged with 7 gives 7,
                        // and 3 merged with 0 stays 3.
                        seq_ = visitor.visitLong(seq_ != 0L, seq_,
                                other.seq_ != 0L, other.seq_);
                        // Nested messages go through visitMessage, which, in a merge, combines
                        // both sides rather than only replacing them.
                        msg_ = visitor.visitMessage(msg_, other.msg_);
                        conv_ = visitor.visitMessage(conv_, other.conv_);
                        peerConvStatus_ = visitor.visitMessage(peerConvStatus_, other.peerConvStatus_);
                        // Emptiness stands in for presence, so an empty id on the other side
                        // leaves this one unchanged.
                        xRequestId_ = visitor.visitString(!xRequestId_.isEmpty(), xRequestId_,
                                !other.xRequestId_.isEmpty(), other.xRequestId_);
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {
                        }
                        // The visit changes this instance in place and returns it.
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        // arg0 is the coded input and arg1 the extension registry passed to nested
                        // parsers.
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        try {
                            boolean done = false;
                            while (!done) {
                                // readTag returns 0 at the end of input or at the current length
                                // limit, which ends the loop.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        // Unknown tags are skipped and their data is not kept;
                                        // skipField returns false on an end-group tag, which also
                                        // stops the loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // Tag 8 is field 1 (1 << 3) with wire type 0, a varint.
                                    case 8: {
                                        // If seq appears more than once, the last occurrence wins.
                                        seq_ = input.readInt64();
                                        break;
                                    }
                                    // Tag 18 is field 2 (2 << 3) with wire type 2,
                                    // length-delimited.
                                    case 18: {
                                        MsgContentOuterClass.MsgContent.Builder subBuilder = null;
                                        // When field 2 has already been read, the new occurrence
                                        // is merged into the earlier one instead of replacing it.
                                        if (msg_ != null) {
                                            subBuilder = msg_.toBuilder();
                                        }
                                        // Parses the nested bytes with MsgContent's own parser,
                                        // passing the registry along.
                                        msg_ = input.readMessage(MsgContentOuterClass.MsgContent.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(msg_);
                                            // buildPartial keeps the merged result without any
                                            // initialization check.
                                            msg_ = subBuilder.buildPartial();
                                        }

                                        break;
                                    }
                                    // Tag 26 is field 3 (3 << 3 | 2); repeated occurrences merge
                                    // as for field 2.
                                    case 26: {
                                        ConvInfoOuterClass.ConvInfo.Builder subBuilder = null;
                                        if (conv_ != null) {
                                            subBuilder = conv_.toBuilder();
                                        }
                                        // ConvInfo is parsed with its own parser, then merged into
                                        // any earlier occurrence.
                                        conv_ = input.readMessage(ConvInfoOuterClass.ConvInfo.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(conv_);
                                            conv_ = subBuilder.buildPartial();
                                        }

                                        break;
                                    }
                                    // Tag 34 is field 4 (4 << 3 | 2), handled with the same
                                    // merge-on-repeat rule.
                                    case 34: {
                                        ConvStatusOuterClass.ConvStatus.Builder subBuilder = null;
                                        if (peerConvStatus_ != null) {
                                            subBuilder = peerConvStatus_.toBuilder();
                                        }
                                        // Reads the nested ConvStatus before merging it with any
                                        // earlier value.
                                        peerConvStatus_ = input.readMessage(ConvStatusOuterClass.ConvStatus.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(peerConvStatus_);
                                            peerConvStatus_ = subBuilder.buildPartial();
                                        }

                                        break;
                                    }
                                    // Tag 42 is field 5 (5 << 3 | 2); the UTF-8 check makes
                                    // malformed bytes fail the parse with
                                    // InvalidProtocolBufferException.
                                    case 42: {
                                        String s = input.readStringRequireUtf8();

                                        // A later occurrence of field 5 overwrites an earlier one.
                                        xRequestId_ = s;
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped in an unchecked one. The attached unfinished message is this
                            // instance, holding whatever fields were read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are turned into InvalidProtocolBufferException
                            // with the same message before wrapping, so callers see one error type
                            // for decode failures.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        // Returns the shared immutable instance built in the static block.
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Double-checked creation. The volatile PARSER lets other threads see a
                        // fully built parser without locking, and the second check inside the lock
                        // stops two threads from each creating one.
                        if (PARSER == null) {
                            synchronized (MsgBody.class) {
                                if (PARSER == null) {
                                    // This parser creates new mutable instances from
                                    // DEFAULT_INSTANCE and fills them through MERGE_FROM_STREAM.
                                    PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                // Reached for any MethodToInvoke value not handled above.
                throw new UnsupportedOperationException();
            }

        }


        /**
         * Shared default value: no nested messages, seq 0 and an empty id. It backs the getters'
         * fallbacks, newBuilder and the parser.
         */
        private static final MsgBody DEFAULT_INSTANCE;

        static {
            // Built with the private constructor, so xRequestId_ is non-null from the start.
            DEFAULT_INSTANCE = new MsgBody();
            // Frozen once here; the Builder's copy-on-write keeps it from being changed later.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MsgBody getDefaultInstance() {
            // Plain accessor with no hook; it returns the same object on every call.
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER request and then reused.
         */
        private static volatile Parser<MsgBody> PARSER;

        public static Parser<MsgBody> parser() {
            PatchProxyResult privates = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30374, new Class[0], Parser.class);
            if (privates.isSupported) {
                return (Parser) privates.result;
            } else {
                // Goes through getParserForType, which reaches the GET_PARSER case and its lazy
                // creation.
                return DEFAULT_INSTANCE.getParserForType();
            }

        }
    }


    /**
     * No extensions are declared for these types, so the body is empty and the given registry is
     * left unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
