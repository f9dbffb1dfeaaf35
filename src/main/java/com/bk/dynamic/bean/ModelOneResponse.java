package com.bk.dynamic.bean;

/**
 * Answer of model/get_by_name: errno "0" means data holds the module.
 */
public class ModelOneResponse {
    public String errno;
    public String errmsg;
    public String request_id;
    public ModuleItem data;
}
