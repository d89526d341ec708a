// Part of the AMap search-service stand-in: the small place list that district search and input
// tips answer from (a few real cities, districts and landmarks, AMap coordinates).
package com.amap.api.services;

import java.util.Arrays;
import java.util.List;

public class Places {

    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String POI = "poi";

    public static class Place {
        public final String name;
        public final String district;
        public final String kind;
        public final double latitude;
        public final double longitude;

        Place(String name, String district, String kind, double latitude, double longitude) {
            this.name = name;
            this.district = district;
            this.kind = kind;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static final List<Place> ALL = Arrays.asList(
            new Place("北京市", "北京市", CITY, 39.904989, 116.405285),
            new Place("东城区", "北京市", DISTRICT, 39.917544, 116.418757),
            new Place("朝阳区", "北京市", DISTRICT, 39.921489, 116.486409),
            new Place("海淀区", "北京市", DISTRICT, 39.956074, 116.310316),
            new Place("天安门", "北京市东城区", POI, 39.908722, 116.397496),
            new Place("北京西站", "北京市丰台区", POI, 39.894914, 116.321592),
            new Place("上海市", "上海市", CITY, 31.231706, 121.472644),
            new Place("浦东新区", "上海市", DISTRICT, 31.245944, 121.567706),
            new Place("东方明珠", "上海市浦东新区", POI, 31.239703, 121.499718),
            new Place("广州市", "广东省", CITY, 23.125178, 113.280637),
            new Place("天河区", "广东省广州市", DISTRICT, 23.135590, 113.361200),
            new Place("广州塔", "广东省广州市海珠区", POI, 23.106414, 113.324553),
            new Place("深圳市", "广东省", CITY, 22.547000, 114.085947),
            new Place("南山区", "广东省深圳市", DISTRICT, 22.531221, 113.930290),
            new Place("杭州市", "浙江省", CITY, 30.287459, 120.153576),
            new Place("西湖区", "浙江省杭州市", DISTRICT, 30.272934, 120.147376),
            new Place("西湖", "浙江省杭州市西湖区", POI, 30.242865, 120.148755),
            new Place("成都市", "四川省", CITY, 30.659462, 104.065735),
            new Place("武汉市", "湖北省", CITY, 30.584355, 114.298572),
            new Place("武汉站", "湖北省武汉市洪山区", POI, 30.607420, 114.424490));
}
