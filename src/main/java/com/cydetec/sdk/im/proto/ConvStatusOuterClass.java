/*
 * Defines the ConvStatus protocol buffer message on the protobuf lite runtime: one int32
 * read_status with field number 1. Outside code cannot change a message, because its setters are
 * private; changes go through Builder, which copies the wrapped instance on write. Serialization
 * writes the field only when it is non-zero. Parsing, creation, merging and the parser all run
 * through dynamicMethod, which the runtime calls with an operation code.
 */
package com.cydetec.sdk.im.proto;

import java.io.IOException;

/**
 * The peer's status in a conversation (conv_status.proto), in the form of the lite runtime that
 * the other messages of this package use: one int32 field, read_status = 1.
 */
public final class ConvStatusOuterClass {

    private ConvStatusOuterClass() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public interface ConvStatusOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        int getReadStatus();
    }

    public static final class ConvStatus extends
            com.google.protobuf.GeneratedMessageLite<ConvStatus, ConvStatus.Builder> implements
            ConvStatusOrBuilder {

        /**
         * Field number 1 with varint wire type 0 gives the tag (1 << 3) | 0 = 8, the case
         * MERGE_FROM_STREAM reads.
         */
        public static final int READ_STATUS_FIELD_NUMBER = 1;
        /**
         * Built lazily under a lock in GET_PARSER; volatile lets the double-checked null test see
         * a fully built parser.
         */
        private static volatile com.google.protobuf.Parser<ConvStatus> PARSER;
        private int readStatus_;

        private ConvStatus() {
        }

        @Override
        public int getReadStatus() {
            return readStatus_;
        }

        private void setReadStatus(int value) {
            readStatus_ = value;
        }

        private void clearReadStatus() {
            readStatus_ = 0;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Zero is the default and is not written, so read_status 0 serializes to no bytes and
            // is parsed back as 0.
            if (readStatus_ != 0) {
                output.writeInt32(1, readStatus_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks a size not yet computed, so the size is worked out once and cached. E.g.
            // read_status 1 takes one tag byte plus one varint byte, 2 in all, while a negative
            // value takes 11, as int32 varints are sign-extended to 10 bytes.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (readStatus_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, readStatus_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ConvStatus parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Parses with DEFAULT_INSTANCE as the prototype of the new message.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConvStatus parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConvStatus prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConvStatus();
                case IS_INITIALIZED:
                    // A non-null result means initialized; a single optional int field leaves
                    // nothing to check.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze, as the only field is a primitive int.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor =
                            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    ConvStatus other = (ConvStatus) arg1;
                    // In a merge, a non-zero read_status in other replaces this one, while a zero
                    // leaves this one unchanged.
                    readStatus_ = visitor.visitInt(readStatus_ != 0, readStatus_,
                            other.readStatus_ != 0, other.readStatus_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    readStatus_ = input.readInt32();
                                    break;
                                default:
                                    // Unknown fields are skipped so newer senders can be read;
                                    // skipField returns false on an end-group tag, which also ends
                                    // the message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse errors leave as RuntimeException wrapping
                        // InvalidProtocolBufferException, carrying the partly read message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // MERGE_FROM_STREAM has no return and falls through to this case after its loop
                // ends, so it returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        // Double-checked locking so only one parser is created even when threads
                        // race.
                        synchronized (ConvStatus.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ConvStatus>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
            }
            throw new UnsupportedOperationException();
        }

        private static final ConvStatus DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ConvStatus();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConvStatus getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ConvStatus> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<ConvStatus, Builder> implements
                ConvStatusOrBuilder {

            private Builder() {
                // Starts from the shared default; copyOnWrite makes a private copy before the
                // first change, so the default itself is never changed.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getReadStatus() {
                return instance.getReadStatus();
            }

            public Builder setReadStatus(int value) {
                // Copies first if build() has already handed out the current instance, so earlier
                // built messages keep their value.
                copyOnWrite();
                instance.setReadStatus(value);
                return this;
            }

            public Builder clearReadStatus() {
                copyOnWrite();
                instance.clearReadStatus();
                return this;
            }
        }
    }
}
