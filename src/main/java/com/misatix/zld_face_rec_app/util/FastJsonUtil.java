/*
 * Thin fastjson wrappers that do not throw. getObject yields null, and getArray an empty list,
 * when the input cannot be parsed.
 */
package com.misatix.zld_face_rec_app.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 解析
 * <p>
 * 基于阿里的 fastjson ，但封装为更好用的 util
 */

public class FastJsonUtil {

    public static <T> T getObject(String json, Class<T> clazz) {
        T object = null;
        try {
            object = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            // 解析失败时返回 null
        }
        return object;
    }

    public static <T> List<T> getArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            List<T> parsed = JSON.parseArray(json, clazz);
            // A null parse result also leaves the empty list, so getArray never returns null.
            if (parsed != null) {
                list = parsed;
            }
        } catch (Exception e) {
            // 解析失败时返回空列表
        }
        return list;
    }
}
