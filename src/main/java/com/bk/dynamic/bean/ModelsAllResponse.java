package com.bk.dynamic.bean;

import java.util.List;

/**
 * Answer of model/list: errno "0" means data.list holds every module.
 */
public class ModelsAllResponse {
    public String errno;
    public String errmsg;
    public String request_id;
    public Data data;

    public static class Data {
        public List<ModuleItem> list;
    }
}
