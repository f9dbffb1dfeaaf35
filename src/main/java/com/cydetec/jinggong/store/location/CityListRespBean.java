/*
 * Shape of the city list response: a list of groups, each holding a groupId that serves as its
 * heading and index entry, plus its cities by name.
 */
package com.cydetec.jinggong.store.location;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class CityListRespBean extends BaseListBean {

    public List<CityListItem> list;

    public class CityListItem {

        public String groupId;
        public List<CityItem> list;
    }

    public class CityItem {

        public String cityName;
    }
}
