/*
 * Holds one sign's fortune reading as a read-only tree: the sign's name, date range and summary,
 * plus one nested bean per period. Every field has only a getter, so values can only be filled by
 * something that writes fields directly, and any part left unfilled stays null. TomorrowBean
 * reuses DayBean's fields by extending it, while WeekBean, MonthBean and YearBean each declare
 * their own field sets. Ratings and indexes are kept as strings, so numeric use needs parsing by
 * the caller.
 */
package com.ku6.kankan.entity;

/**
 * 星座运势: a sign's date range and summary, with its day, tomorrow, week, month and year readings
 * (stars as numeric strings, year indexes like "85分").
 */
public class ConstellationEntity {

    private String name;
    private String daterange;
    private String summary;
    /**
     * Each period bean may be null when that part was not filled, so check it before calling its
     * getters.
     */
    private DayBean day;
    private TomorrowBean tomorrow;
    private WeekBean week;
    private MonthBean month;
    private YearBean year;

    public String getName() {
        return name;
    }

    public String getDaterange() {
        return daterange;
    }

    public String getSummary() {
        return summary;
    }

    public DayBean getDay() {
        return day;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public WeekBean getWeek() {
        return week;
    }

    public MonthBean getMonth() {
        return month;
    }

    public YearBean getYear() {
        return year;
    }

    /**
     * Field names keep their underscores, and each getter mirrors its field name exactly, so
     * renaming a field without its getter breaks the match.
     */
    public static class DayBean {
        private String day_notice;
        private String general_txt;
        private String grxz;
        /**
         * Star ratings are Strings, so Integer.parseInt on an empty or non-numeric value throws
         * NumberFormatException; parse defensively.
         */
        private String love_star;
        private String love_txt;
        private String lucky_color;
        private String lucky_direction;
        private String lucky_num;
        private String lucky_time;
        private String money_star;
        private String money_txt;
        private String summary_star;
        private String time;
        private String work_star;
        private String work_txt;

        public String getDay_notice() {
            return day_notice;
        }

        public String getGeneral_txt() {
            return general_txt;
        }

        public String getGrxz() {
            return grxz;
        }

        public String getLove_star() {
            return love_star;
        }

        public String getLove_txt() {
            return love_txt;
        }

        public String getLucky_color() {
            return lucky_color;
        }

        public String getLucky_direction() {
            return lucky_direction;
        }

        public String getLucky_num() {
            return lucky_num;
        }

        public String getLucky_time() {
            return lucky_time;
        }

        public String getMoney_star() {
            return money_star;
        }

        public String getMoney_txt() {
            return money_txt;
        }

        public String getSummary_star() {
            return summary_star;
        }

        public String getTime() {
            return time;
        }

        public String getWork_star() {
            return work_star;
        }

        public String getWork_txt() {
            return work_txt;
        }
    }

    /**
     * Adds nothing to DayBean, so tomorrow's reading has exactly the daily fields and getters,
     * including getDay_notice, and any code that takes a DayBean also accepts it.
     */
    public static class TomorrowBean extends DayBean {
    }

    /**
     * Not a subclass of DayBean, so a method typed for DayBean can't take it. Compared with
     * DayBean it adds lucky_day, week_notice and xrxz and has no lucky_time.
     */
    public static class WeekBean {
        private String general_txt;
        private String grxz;
        private String love_star;
        private String love_txt;
        private String lucky_color;
        private String lucky_day;
        private String lucky_direction;
        private String lucky_num;
        private String money_star;
        private String money_txt;
        private String summary_star;
        private String time;
        private String week_notice;
        private String work_star;
        private String work_txt;
        private String xrxz;

        public String getGeneral_txt() {
            return general_txt;
        }

        public String getGrxz() {
            return grxz;
        }

        public String getLove_star() {
            return love_star;
        }

        public String getLove_txt() {
            return love_txt;
        }

        public String getLucky_color() {
            return lucky_color;
        }

        public String getLucky_day() {
            return lucky_day;
        }

        public String getLucky_direction() {
            return lucky_direction;
        }

        public String getLucky_num() {
            return lucky_num;
        }

        public String getMoney_star() {
            return money_star;
        }

        public String getMoney_txt() {
            return money_txt;
        }

        public String getSummary_star() {
            return summary_star;
        }

        public String getTime() {
            return time;
        }

        public String getWeek_notice() {
            return week_notice;
        }

        public String getWork_star() {
            return work_star;
        }

        public String getWork_txt() {
            return work_txt;
        }

        public String getXrxz() {
            return xrxz;
        }
    }

    /**
     * Compared with WeekBean it has no lucky_color, lucky_num or lucky_day, and adds
     * month_advantage, month_weakness and yfxz.
     */
    public static class MonthBean {
        private String general_txt;
        private String grxz;
        private String love_star;
        private String love_txt;
        private String lucky_direction;
        private String money_star;
        private String money_txt;
        private String month_advantage;
        private String month_weakness;
        private String summary_star;
        private String time;
        private String work_star;
        private String work_txt;
        private String xrxz;
        private String yfxz;

        public String getGeneral_txt() {
            return general_txt;
        }

        public String getGrxz() {
            return grxz;
        }

        public String getLove_star() {
            return love_star;
        }

        public String getLove_txt() {
            return love_txt;
        }

        public String getLucky_direction() {
            return lucky_direction;
        }

        public String getMoney_star() {
            return money_star;
        }

        public String getMoney_txt() {
            return money_txt;
        }

        public String getMonth_advantage() {
            return month_advantage;
        }

        public String getMonth_weakness() {
            return month_weakness;
        }

        public String getSummary_star() {
            return summary_star;
        }

        public String getTime() {
            return time;
        }

        public String getWork_star() {
            return work_star;
        }

        public String getWork_txt() {
            return work_txt;
        }

        public String getXrxz() {
            return xrxz;
        }

        public String getYfxz() {
            return yfxz;
        }
    }

    /**
     * Uses *_index text in place of the *_star ratings of the other periods and adds oneword, with
     * no lucky fields.
     */
    public static class YearBean {
        /**
         * An index is text such as a number followed by a suffix, so Integer.parseInt on the whole
         * string throws; strip non-digits first.
         */
        private String general_index;
        private String general_txt;
        private String love_index;
        private String love_txt;
        private String money_index;
        private String money_txt;
        private String oneword;
        private String time;
        private String work_index;
        private String work_txt;

        public String getGeneral_index() {
            return general_index;
        }

        public String getGeneral_txt() {
            return general_txt;
        }

        public String getLove_index() {
            return love_index;
        }

        public String getLove_txt() {
            return love_txt;
        }

        public String getMoney_index() {
            return money_index;
        }

        public String getMoney_txt() {
            return money_txt;
        }

        public String getOneword() {
            return oneword;
        }

        public String getTime() {
            return time;
        }

        public String getWork_index() {
            return work_index;
        }

        public String getWork_txt() {
            return work_txt;
        }
    }
}
