// Stand-in for Android-PickerView's ChinaDate: names of lunar days and of the years' stems,
// branches and animals.
package com.bigkoo.pickerview.utils;

public class ChinaDate {

    private static final String[] TEN = {"初", "十", "廿", "三"};
    private static final String[] NUM = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /** 1 → 初一, 10 → 初十, 20 → 二十, 21 → 廿一, 30 → 三十. */
    public static String getChinaDate(int day) {
        if (day < 1 || day > 30) {
            return "";
        }
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return TEN[day / 10] + NUM[(day - 1) % 10];
    }

    /** The stem-branch name of a lunar year, e.g. 2026 → 丙午. */
    public static String cyclical(int year) {
        int n = ((year - 4) % 60 + 60) % 60;
        return GAN[n % 10] + ZHI[n % 12];
    }

    public static String AnimalsYear(int year) {
        return ANIMALS[((year - 4) % 12 + 12) % 12];
    }
}
