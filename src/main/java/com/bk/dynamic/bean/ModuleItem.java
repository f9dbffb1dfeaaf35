package com.bk.dynamic.bean;

import java.io.Serializable;

/**
 * One template module as the server lists it. The list is kept on disk (bk_dv_meta.json) by Java
 * serialization, so the class stays Serializable.
 */
public class ModuleItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Server id of this version of the module; loadModule looks modules up by it or by name. */
    public String id;
    public String name;
    public int version;
    /** Where the compiled template file is downloaded from. */
    public String url;
    /** Lowest SDK version (for example "1.0.0") that can render this module; empty means any. */
    public String sdkVersion;
    /** Name of the cached file under the modules folder, set from ModuleUtils.getFileName. */
    public String fileName;
    public boolean isEnabled;
    /** Notes, e.g. the JSON of an entry that could not be read as a module. */
    public String memo;
}
