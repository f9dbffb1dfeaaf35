package com.ke.live.controller.im.entity;

/** Data of the "admin" custom message: a notice from the room's administrators. */
public class Admin {
    public String msg;
}
