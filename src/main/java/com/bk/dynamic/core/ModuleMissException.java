package com.bk.dynamic.core;

/**
 * The server answered but does not know the module asked for.
 */
public class ModuleMissException extends Exception {
    public ModuleMissException() {
        super("module not found on the server");
    }
}
