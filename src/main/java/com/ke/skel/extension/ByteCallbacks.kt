/*
 * Names the function type used for callbacks that receive a byte array.
 */
package com.ke.skel.extension

typealias ByteCallback = (ByteArray) -> Unit
