/*
 * Defines a message type that holds one repeated field of MsgBody items, plus the builder and
 * read-only interface around it, on top of the protobuf lite runtime. Parsing enters through the
 * static parseFrom and parseDelimitedFrom methods, which hand a prototype to the runtime, and the
 * runtime calls back into dynamicMethod to read tags into msgItems_. Writing goes through writeTo
 * and getSerializedSize, which walk the same list as field 1. Builders change their own copy of
 * the message through private list mutators and return it from build. Almost every method first
 * asks PatchProxy whether a replacement result is available and returns that result instead of
 * running its own body.
 */
package com.cydetec.sdk.im.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holder type only: its private constructor means it is never instantiated, and it just groups the
 * message, its builder and the accessor interface.
 */
public final class LcBodyOuterClass {
    /**
     * Not read by any code in this outer class; each nested type declares and passes its own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LcBodyOuterClass() {
    }

    /**
     * Left empty because nothing in this file declares extensions, so there is nothing to add to
     * the registry.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Message with a single repeated field; after MAKE_IMMUTABLE has frozen the list, instances
     * are read-only, and all changes go through Builder.
     */
    public static final class LcBody extends
            com.google.protobuf.GeneratedMessageLite<
                    LcBody, LcBody.Builder> implements
            LcBodyOrBuilder {
        /**
         * Passed as the redirect argument to every PatchProxy.proxy call in this class, including
         * the static ones.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private LcBody() {
        }

        /**
         * Field number written by writeTo and getSerializedSize, and combined with wire type 2 to
         * form the tag 10 that the parse loop matches.
         */
        public static final int MSG_ITEMS_FIELD_NUMBER = 1;
        /**
         * Built lazily in the GET_PARSER branch; volatile so the double-checked locking there
         * publishes a fully constructed parser to other threads.
         */
        private static volatile com.google.protobuf.Parser<LcBody> PARSER;
        /**
         * Starts as the shared immutable empty list; every mutator swaps it for a modifiable copy
         * before writing, so the shared empty list is never changed.
         */
        private com.google.protobuf.Internal.ProtobufList<MsgBodyOuterClass.MsgBody> msgItems_ = emptyProtobufList();

        @Override
        public List<MsgBodyOuterClass.MsgBody> getMsgItemsList() {
            // Hands out the internal list itself rather than a copy; once the message has been
            // made immutable, callers cannot change it through this reference.
            return msgItems_;
        }

        public List<? extends MsgBodyOuterClass.MsgBodyOrBuilder>
        getMsgItemsOrBuilderList() {
            return msgItems_;
        }

        @Override
        public int getMsgItemsCount() {
            // When the proxy result reports isSupported, its result replaces the normal return
            // value; otherwise the plain list size is returned. The same shape is repeated in the
            // methods below.
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 30302, new Class[0], Integer.TYPE);
            return proxy.isSupported
                    ? (Integer) proxy.result : msgItems_.size();
        }

        @Override
        public MsgBodyOuterClass.MsgBody getMsgItems(int index) {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{index}, this, changeQuickRedirect, false, 30303, new Class[]{Integer.TYPE}, MsgBodyOuterClass.MsgBody.class);
            // An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
            return proxy.isSupported
                    ? (MsgBodyOuterClass.MsgBody) proxy.result : msgItems_.get(index);
        }

        public MsgBodyOuterClass.MsgBodyOrBuilder getMsgItemsOrBuilder(
                int index) {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{index}, this, changeQuickRedirect, false, 30304, new Class[]{Integer.TYPE}, MsgBodyOuterClass.MsgBodyOrBuilder.class);
            return proxy.isSupported
                    ? (MsgBodyOuterClass.MsgBodyOrBuilder) proxy.result : msgItems_.get(index);
        }

        /**
         * Called before every in-place change: if the list is frozen, whether it is the shared
         * empty list or one made immutable, it is replaced by a modifiable copy with the same
         * elements.
         */
        private void ensureMsgItemsIsMutable() {
            if (PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 30305, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!msgItems_.isModifiable()) {
                msgItems_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(msgItems_);
            }
        }

        private void setMsgItems(
                int index, MsgBodyOuterClass.MsgBody value) {
            if (PatchProxy
                    .proxy(new Object[]{index, value}, this, changeQuickRedirect, false, 30306, new Class[]{
                            Integer.TYPE, MsgBodyOuterClass.MsgBody.class}, Void.TYPE).isSupported) {
                return;
            }
            // Rejects null before touching the list, so a failed call leaves msgItems_ exactly as
            // it was.
            if (value == null) {
                throw new NullPointerException();
            }
            // Must run before set, because set on a frozen list would fail.
            ensureMsgItemsIsMutable();
            msgItems_.set(index, value);
        }

        private void setMsgItems(
                int index, MsgBodyOuterClass.MsgBody.Builder builderForValue) {
            if (PatchProxy
                    .proxy(new Object[]{index, builderForValue}, this, changeQuickRedirect, false, 30307, new Class[]{
                            Integer.TYPE, MsgBodyOuterClass.MsgBody.Builder.class}, Void.TYPE).isSupported) {
                return;
            }
            ensureMsgItemsIsMutable();
            // The builder is built at this point, so later changes to that builder do not reach
            // the stored element.
            msgItems_.set(index, builderForValue.build());
        }

        /**
         * Appends to the end; the indexed overload below inserts instead and shifts later items
         * one place to the right.
         */
        private void addMsgItems(MsgBodyOuterClass.MsgBody value) {
            if (PatchProxy
                    .proxy(new Object[]{value}, this, changeQuickRedirect, false, 30308, new Class[]{MsgBodyOuterClass.MsgBody.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMsgItemsIsMutable();
            msgItems_.add(value);
        }

        private void addMsgItems(
                int index, MsgBodyOuterClass.MsgBody value) {
            if (PatchProxy
                    .proxy(new Object[]{index, value}, this, changeQuickRedirect, false, 30309, new Class[]{
                            Integer.TYPE, MsgBodyOuterClass.MsgBody.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMsgItemsIsMutable();
            // Valid indexes run from 0 to size inclusive; index equal to size appends.
            msgItems_.add(index, value);
        }

        private void addMsgItems(
                MsgBodyOuterClass.MsgBody.Builder builderForValue) {
            if (PatchProxy
                    .proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30310, new Class[]{MsgBodyOuterClass.MsgBody.Builder.class}, Void.TYPE).isSupported) {
                return;
            }
            ensureMsgItemsIsMutable();
            msgItems_.add(builderForValue.build());
        }

        private void addMsgItems(
                int index, MsgBodyOuterClass.MsgBody.Builder builderForValue) {
            if (PatchProxy
                    .proxy(new Object[]{index, builderForValue}, this, changeQuickRedirect, false, 30311, new Class[]{
                            Integer.TYPE, MsgBodyOuterClass.MsgBody.Builder.class}, Void.TYPE).isSupported) {
                return;
            }
            ensureMsgItemsIsMutable();
            msgItems_.add(index, builderForValue.build());
        }

        private void addAllMsgItems(
                Iterable<? extends MsgBodyOuterClass.MsgBody> values) {
            if (PatchProxy
                    .proxy(new Object[]{values}, this, changeQuickRedirect, false, 30312, new Class[]{Iterable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Copied first so that the runtime's addAll writes into a modifiable list.
            ensureMsgItemsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, msgItems_);
        }

        /**
         * Clears by reassigning the shared empty list instead of clearing in place, so no copy is
         * made and any list handed out earlier keeps its contents.
         */
        private void clearMsgItems() {
            if (PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 30313, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            msgItems_ = emptyProtobufList();
        }

        /**
         * Removes one item and shifts later items down; an out-of-range index throws from the
         * list.
         */
        private void removeMsgItems(int index) {
            if (PatchProxy
                    .proxy(new Object[]{index}, this, changeQuickRedirect, false, 30314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ensureMsgItemsIsMutable();
            msgItems_.remove(index);
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (PatchProxy
                    .proxy(new Object[]{output}, this, changeQuickRedirect, false, 30315, new Class[]{com.google.protobuf.CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // Items are written in list order, each as its own length-delimited field 1 record; an
            // empty list writes no bytes at all.
            for (int i = 0; i < msgItems_.size(); i++) {
                output.writeMessage(1, msgItems_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            // The size is cached in the runtime's memoizedSerializedSize field, where -1 means it
            // has not been computed yet; the message is read-only once built, so the cached value
            // stays valid.
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 30316, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Each item costs a one-byte tag, a varint length and its body. For example, two items
            // whose bodies are 5 bytes each give 1 + 1 + 5 = 7 per item, so 14 in total.
            size = 0;
            for (int i = 0; i < msgItems_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, msgItems_.get(i));
            }
            // Stored so that writeTo and later calls skip the loop.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype to the runtime, which
         * makes a new instance and fills it through the MERGE_FROM_STREAM branch of dynamicMethod.
         */
        public static LcBody parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{data}, null, changeQuickRedirect, true, 30317, new Class[]{com.google.protobuf.ByteString.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed along to readMessage for the nested items; nothing in this
         * message uses it directly.
         */
        public static LcBody parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30318, new Class[]{
                            com.google.protobuf.ByteString.class, com.google.protobuf.ExtensionRegistryLite.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LcBody parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{data}, null, changeQuickRedirect, true, 30319, new Class[]{byte[].class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static LcBody parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 30320, new Class[]{byte[].class,
                    com.google.protobuf.ExtensionRegistryLite.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream as one whole message with no length prefix.
         */
        public static LcBody parseFrom(java.io.InputStream input)
                throws IOException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{input}, null, changeQuickRedirect, true, 30321, new Class[]{InputStream.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LcBody parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30322, new Class[]{InputStream.class,
                            com.google.protobuf.ExtensionRegistryLite.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Unlike parseFrom, first reads a varint length prefix and then parses exactly that many
         * bytes, so several messages can follow one another on a single stream.
         */
        public static LcBody parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{input}, null, changeQuickRedirect, true, 30323, new Class[]{InputStream.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LcBody parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30324, new Class[]{InputStream.class,
                            com.google.protobuf.ExtensionRegistryLite.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result :
                    parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from an already positioned CodedInputStream.
         */
        public static LcBody parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{input}, null, changeQuickRedirect, true, 30325, new Class[]{com.google.protobuf.CodedInputStream.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LcBody parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 30326, new Class[]{
                            com.google.protobuf.CodedInputStream.class, com.google.protobuf.ExtensionRegistryLite.class}, LcBody.class);
            return proxy.isSupported
                    ? (LcBody) proxy.result : com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty default instance, so the new builder has no items.
         */
        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[0], null, changeQuickRedirect, true, 30327, new Class[0], Builder.class);
            return proxy.isSupported
                    ? (Builder) proxy.result : DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the items of the prototype into a fresh builder; the prototype itself is not
         * changed.
         */
        public static Builder newBuilder(LcBody prototype) {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 30328, new Class[]{LcBody.class}, Builder.class);
            return proxy.isSupported
                    ? (Builder) proxy.result :
                    DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the protobuf lite runtime calls for creation, freezing, merging,
         * parsing and parser lookup; the method argument picks the branch, and arg0 and arg1 mean
         * different things in each branch.
         */
        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{method, arg0, arg1}, this, changeQuickRedirect, false, 30329, new Class[]{
                    com.google.protobuf.GeneratedMessageLite.MethodToInvoke.class, Object.class, Object.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new mutable instance whose list is the shared empty list until the first
                    // add.
                    return new LcBody();
                }
                case IS_INITIALIZED: {
                    // The message has no required fields, so any non-null return marks it as
                    // initialized; the default instance is just a convenient non-null value.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list so that later writes must go through
                    // ensureMsgItemsIsMutable or a builder copy.
                    msgItems_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Lets the runtime's visitor combine this message's list with another message's
                // list, for example when merging or comparing them.
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor =
                            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    LcBody other = (LcBody) arg1;
                    msgItems_ = visitor.visitList(msgItems_,
                            other.msgItems_);
                    return this;
                }
                // arg0 is the input to read and arg1 the extension registry; items are added to
                // this instance as they are read.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag packs field number and wire type as (field << 3) | type; a
                            // return of 0 means the input has ended.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10;
                                // each such record is one MsgBody item.
                                case 10: {
                                    // The list may be frozen if this instance came from a copy, so
                                    // it is replaced with a modifiable copy before the add.
                                    if (!msgItems_.isModifiable()) {
                                        msgItems_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(
                                                        msgItems_);
                                    }
                                    msgItems_.add(
                                            input.readMessage(MsgBodyOuterClass.MsgBody
                                                    .parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped so that newer senders can add
                                    // fields; skipField returns false on an end-group tag, which
                                    // also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped,
                        // with the items read so far attached as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first turned into InvalidProtocolBufferException so
                        // that callers see one error type with the partial message attached.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    // Also the value returned after a stream merge, since the merge has already
                    // filled this instance in place.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // First check without the lock keeps the common path cheap; the second check
                    // inside the lock stops two threads from each creating a parser.
                    if (PARSER == null) {
                        synchronized (LcBody.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<LcBody>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke constant not listed in the switch above.
            throw new UnsupportedOperationException();
        }
        /**
         * Shared, frozen, empty instance that serves as the prototype for parsing and for new
         * builders.
         */
        private static final LcBody DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new LcBody();
            // Frozen right after construction so that the shared instance can never collect items.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static LcBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the parser cached in PARSER, which the runtime creates through the GET_PARSER
         * branch on first use.
         */
        public static com.google.protobuf.Parser<LcBody> parser() {
            PatchProxyResult proxy = PatchProxy
                    .proxy(new Object[0], null, changeQuickRedirect, true, 30330, new Class[0], com.google.protobuf.Parser.class);
            return proxy.isSupported
                    ? (com.google.protobuf.Parser) proxy.result :
                    DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front end: each change goes to the message the runtime keeps in the instance
         * field, through the message's private mutators.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        LcBody, Builder> implements
                LcBodyOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;

            private Builder() {
                // Begins from the empty default instance; the runtime copies it before the first
                // change, so the shared default is not changed.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public List<MsgBodyOuterClass.MsgBody> getMsgItemsList() {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 30331, new Class[0], List.class);
                // Wrapped so that callers cannot change the builder's list behind its back;
                // changes must go through the builder methods.
                return proxy.isSupported
                        ? (List) proxy.result :
                        java.util.Collections.unmodifiableList(
                                instance.getMsgItemsList());
            }

            @Override
            public int getMsgItemsCount() {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 30332, new Class[0], Integer.TYPE);
                return proxy.isSupported
                        ? (Integer) proxy.result :
                        instance.getMsgItemsCount();
            }

            @Override
            public MsgBodyOuterClass.MsgBody getMsgItems(int index) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{index}, this, changeQuickRedirect, false, 30333, new Class[]{Integer.TYPE}, MsgBodyOuterClass.MsgBody.class);
                return proxy.isSupported
                        ? (MsgBodyOuterClass.MsgBody) proxy.result : instance.getMsgItems(index);
            }

            public Builder setMsgItems(
                    int index, MsgBodyOuterClass.MsgBody value) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{index, value}, this, changeQuickRedirect, false, 30334, new Class[]{
                                Integer.TYPE, MsgBodyOuterClass.MsgBody.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // Makes sure the builder owns an instance that has not been handed out by build,
                // so messages built earlier keep their contents.
                copyOnWrite();
                // Goes through the message's private setter, which checks for null and ensures the
                // list is mutable.
                instance.setMsgItems(index, value);
                return this;
            }

            public Builder setMsgItems(
                    int index, MsgBodyOuterClass.MsgBody.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{index, builderForValue}, this, changeQuickRedirect, false, 30335, new Class[]{
                                Integer.TYPE, MsgBodyOuterClass.MsgBody.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                instance.setMsgItems(index, builderForValue);
                return this;
            }

            public Builder addMsgItems(MsgBodyOuterClass.MsgBody value) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{value}, this, changeQuickRedirect, false, 30336, new Class[]{MsgBodyOuterClass.MsgBody.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // A null value throws NullPointerException from the private addMsgItems after
                // copyOnWrite has run, but the list is left as it was.
                instance.addMsgItems(value);
                return this;
            }

            public Builder addMsgItems(
                    int index, MsgBodyOuterClass.MsgBody value) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{index, value}, this, changeQuickRedirect, false, 30337, new Class[]{
                                Integer.TYPE, MsgBodyOuterClass.MsgBody.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                instance.addMsgItems(index, value);
                return this;
            }

            public Builder addMsgItems(
                    MsgBodyOuterClass.MsgBody.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 30338, new Class[]{MsgBodyOuterClass.MsgBody.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                instance.addMsgItems(builderForValue);
                return this;
            }

            public Builder addMsgItems(
                    int index, MsgBodyOuterClass.MsgBody.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{index, builderForValue}, this, changeQuickRedirect, false, 30339, new Class[]{
                                Integer.TYPE, MsgBodyOuterClass.MsgBody.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                instance.addMsgItems(index, builderForValue);
                return this;
            }

            public Builder addAllMsgItems(
                    Iterable<? extends MsgBodyOuterClass.MsgBody> values) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{values}, this, changeQuickRedirect, false, 30340, new Class[]{Iterable.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // The elements of values are appended in iteration order after any existing items.
                instance.addAllMsgItems(values);
                return this;
            }

            public Builder clearMsgItems() {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 30341, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Resets the list to the shared empty list rather than removing items one by one.
                instance.clearMsgItems();
                return this;
            }

            public Builder removeMsgItems(int index) {
                PatchProxyResult proxy = PatchProxy
                        .proxy(new Object[]{index}, this, changeQuickRedirect, false, 30342, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                copyOnWrite();
                // Later items move down by one; an index outside the list throws from the
                // underlying list.
                instance.removeMsgItems(index);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the message and its builder, so code that only reads items can take
     * either one.
     */
    public interface LcBodyOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        List<MsgBodyOuterClass.MsgBody>
        getMsgItemsList();

        MsgBodyOuterClass.MsgBody getMsgItems(int index);

        int getMsgItemsCount();
    }
}
