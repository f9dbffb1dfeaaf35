/*
 * Integer codes for the new-home stages; NewHouseStatusFragment picks its child page by matching
 * against these.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

public class NewHouseStatus {

    public static final int ENDING = 1; //新家装后

    public static final int BEFORE = 3; //新家装前

    public static final int BEFORE_WORK = 4; //新家开工前

    public static final int BEFORE_FRAME = 5; //新家开工交底
}
