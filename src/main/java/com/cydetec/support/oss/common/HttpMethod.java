/*
 * The four HTTP request methods the upload code can name.
 */
package com.cydetec.support.oss.common;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
