package com.ixtavan.live.data.model;

import java.util.LinkedHashMap;

import z6.c_2;

/**
 * 省市LinkedHashMap
 */
public class AreaListModel {
    /**
     * LinkedHashMap keeps entries in insertion order, so iterating areaModelMap yields them in the
     * order they were added.
     */
    @c_2("area_list")
    public LinkedHashMap<String, AreaModel> areaModelMap;
}
