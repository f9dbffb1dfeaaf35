/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): the pairing modes.
 */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ,
    TY_AP,
    TY_QR
}
