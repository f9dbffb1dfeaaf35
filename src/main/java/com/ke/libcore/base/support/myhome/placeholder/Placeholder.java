/*
 * Declares an empty class with no fields or methods.
 */
package com.ke.libcore.base.support.myhome.placeholder;

public class Placeholder {

}
