/*
 * Result of an image-info update; updateImageInfo sets success whenever parse is reached.
 */
package com.cydetec.support.oss.model;

public class UpdateImageInfoResult extends OSSResult {
    public boolean success;
}
