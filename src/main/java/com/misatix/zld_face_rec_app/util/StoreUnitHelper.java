/*
 * Maps integer codes from store records to Chinese display labels by array index, and turns the
 * vehicle entries of an in/out record into car entries marked as selected.
 */
package com.misatix.zld_face_rec_app.util;

import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreUnitHelper {

    private static String[] unitArr = new String[]{"千克", "吨","米","平方米", "立方米", "车", "袋", "件", "条", "套"};
    //    0已过磅 1未过磅 2已作废
    private static String[] statusArr = new String[]{"已过磅", "未过磅", "已作废"};

    private static String[] typeOutArr = new String[]{"领料出库", "退回供应商", "销售出库", "其他"};
    //  采购入库 0   调拨入库 1   加工入库 2   退料入库 3   其他入库 4"
    private static String[] typeInArr = new String[]{"采购入库", "调拨入库", "加工入库", "退料入库", "其他入库"};
    // 称重状态
    private static final String[] mWeightStatus = {"未操作","已入库","已出库", "已作废"};

    /**
     * 单位字符串
     */
    public static String convertUnit2Str(int i) {
        // Valid indexes are 0 to 9; any other value throws ArrayIndexOutOfBoundsException, as do
        // the other index-based converters here.
        return unitArr[i];
    }

    public static List<String> getUnitList() {
        // The list is fixed-size and backed by unitArr: add or remove throws, and set changes what
        // convertUnit2Str returns.
        return Arrays.asList(unitArr);
    }


    /**
     * 过磅状态
     */
    public static String convertInAndOutStatus(int i) {
        return statusArr[i];
    }

    /**
     * 出库类型 String
     */
    public static String convertOutType(int i) {
        return typeOutArr[i];
    }

    /**
     * 入库类型 String
     */
    public static String convertInType(int i) {
        return typeInArr[i];
    }


    public static ArrayList<StoreSupplierOrCarEntity.ResultsBean> convertVehicle2Cars(List<StoreInOrOutEntity.ResultsBean.VehicleBean> vehicle) {
        if (vehicle == null) {
            // Null input gives null rather than an empty list; an empty list gives an empty
            // result.
            return null;
        }
        ArrayList<StoreSupplierOrCarEntity.ResultsBean> cars = new ArrayList<>();
        int size = vehicle.size();
        for (int i = 0; i < size; i++) {
            StoreInOrOutEntity.ResultsBean.VehicleBean v = vehicle.get(i);
            StoreSupplierOrCarEntity.ResultsBean car = new StoreSupplierOrCarEntity.ResultsBean();
            // Every converted car starts selected; only id, contact, number and phone are copied,
            // in input order.
            car.setSelected(true);
            car.setId(v.getId());
            car.setContact(v.getContact());
            car.setNumber(v.getNumber());
            car.setPhone(v.getPhone());
            cars.add(car);
        }
        return cars;
    }

    /**
     *  称重状态
     */
    public static String convertWeightStatus(int index){
        // Indexes 0 to 3 map to the four weighing-state labels in array order.
        return mWeightStatus[index];
    }
}
