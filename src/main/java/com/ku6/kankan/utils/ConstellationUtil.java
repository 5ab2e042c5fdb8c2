package com.ku6.kankan.utils;

import com.ku6.kankan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 星座: the twelve signs with their date ranges (MIN/MAX month and day) and pictures.
 */
public class ConstellationUtil {

    private static final String[] NAMES = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The first day of each sign, indexed like NAMES: {month, day}. */
    private static final int[][] STARTS = {{1, 20}, {2, 19}, {3, 21}, {4, 20}, {5, 21}, {6, 22},
            {7, 23}, {8, 23}, {9, 23}, {10, 24}, {11, 23}, {12, 22}};

    /** The twelve signs' maps, from 水瓶座. */
    public static List<Map<String, Object>> getXingZuoList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : NAMES) {
            list.add(getXingZuoMap(name));
        }
        return list;
    }

    /** The sign's map; an unknown name gives the map of 白羊座. */
    public static Map<String, Object> getXingZuoMap(String name) {
        int i = 0;
        while (i < NAMES.length && !NAMES[i].equals(name)) {
            i++;
        }
        if (i == NAMES.length) {
            i = 2;
        }
        int[] next = STARTS[(i + 1) % 12];
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.set(2001, next[0] - 1, next[1]);
        end.add(java.util.Calendar.DATE, -1);
        Map<String, Object> map = new HashMap<>();
        map.put("XINGZUO_NAME", NAMES[i]);
        map.put("XINGZUO_PIC", R.drawable.alarm_constellation_icon);
        map.put("XINGZUO_HEAD_PIC", R.drawable.alarm_constellation_icon);
        map.put("XINGZUO_DETAIL_PIC", R.drawable.alarm_constellation_icon);
        map.put("XINGZUO_DETAIL_BG", R.drawable.alarm_constellation_bg);
        map.put("MIN_MONTH", STARTS[i][0]);
        map.put("MIN_DAY", STARTS[i][1]);
        map.put("MAX_MONTH", end.get(java.util.Calendar.MONTH) + 1);
        map.put("MAX_DAY", end.get(java.util.Calendar.DAY_OF_MONTH));
        return map;
    }

    /** The sign of a birthday (month 1-12). */
    public static String getXingZuoName(int month, int day) {
        int i = month - 1;
        if (day < STARTS[i][1]) {
            i = (i + 11) % 12;
        }
        return NAMES[i];
    }
}
