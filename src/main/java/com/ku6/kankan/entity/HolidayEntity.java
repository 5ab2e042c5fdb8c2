package com.ku6.kankan.entity;

import java.util.List;

/**
 * 节假日: each item is a date ("yyyy年MM月dd日", DataUtil.dateFormater) with status 1 (day off) or 2 (make-up workday).
 */
public class HolidayEntity {

    private List<HolidayItemsBean> holidayItems;

    public List<HolidayItemsBean> getHolidayItems() {
        return holidayItems;
    }

    public static class HolidayItemsBean {
        private String date;
        private int status;

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }
    }
}
