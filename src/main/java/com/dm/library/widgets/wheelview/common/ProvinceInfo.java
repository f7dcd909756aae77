/*
 * Three nested levels (province, city, area) that hold only names and child lists, with getters
 * and no setters.
 */
package com.dm.library.widgets.wheelview.common;

import java.util.List;

/**
 * 省：名称和所辖的市；市：名称和所辖的区。可由 Gson 从 {"name":…,"list":[…]} 解析。
 */
public class ProvinceInfo {

    private String name;
    /**
     * Returned as held; it is null when the JSON has no "list" key.
     */
    private List<CityInfo> list;

    public String getName() {
        return name;
    }

    public List<CityInfo> getList() {
        return list;
    }

    public static class CityInfo {

        private String name;
        /**
         * Null in the same way for a city without a "list" key.
         */
        private List<AreaInfo> list;

        public String getName() {
            return name;
        }

        public List<AreaInfo> getList() {
            return list;
        }

        public static class AreaInfo {

            /**
             * The leaf level has a name only.
             */
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
