/*
 * Keeps a file-private reference to the do-nothing receiver handler, typed as an any-argument
 * function.
 */
package com.ke.skel.extension

private val noOpFunction: (Any) -> Unit = NoOpReceiverHandler
