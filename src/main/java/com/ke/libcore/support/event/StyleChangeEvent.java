/*
 * Empty marker type with no fields; only its type carries meaning.
 */
package com.ke.libcore.support.event;

public class StyleChangeEvent {}
