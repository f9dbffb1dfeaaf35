/*
 * Declares two boolean queries, isHead and isItem, for implementing types to answer.
 */
package com.cydetec.apt;

public interface HeadOrItemInterface {

    public  boolean isHead();
    public  boolean isItem();

}
