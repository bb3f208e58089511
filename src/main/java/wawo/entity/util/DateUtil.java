/*
 * Formats dates for display and shifts or converts them in the JVM's default time zone. One shared
 * instance serves the formatting calls, which lock on it because the static formatters and the
 * year field position are mutable. formatDateTime backs every locale-aware method, printing the
 * locale's short date with the full year and, when given, a time. The static helpers move a date
 * by calendar units or convert between Date and the java.time local types, always through
 * ZoneId.systemDefault().
 */
package wawo.entity.util;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import wawo.entity.config.Config;

/**
 * This is utility class for date manipulation
 */
public class DateUtil {

    /**
     * Created at class load; with the constructor private, instance() is the only way in, so every
     * synchronized method locks on this one object.
     */
    private static final DateUtil dateUtil = new DateUtil();

    private DateUtil() {
    }

    public static DateUtil instance() {
        return dateUtil;
    }
    /**
     * Filled from Config.systemLocale on the first call that passes no locale and kept afterwards,
     * so later changes to that setting are not picked up.
     */
    private static Locale defLocale;
    /**
     * Each format call writes the begin and end index of the year into this shared object, which
     * is why formatDateTime must not run on two threads at once.
     */
    private static final FieldPosition yearPosition;
    private static final DateFormat time24;
    private static final DateFormat time12;

    static {
        yearPosition = new FieldPosition(DateFormat.YEAR_FIELD);
        // Built with the JVM's default locale and zone; HH gives hours 00 to 23, while hh gives 01
        // to 12 and aaa adds the am/pm marker.
        time24 = new SimpleDateFormat("HH:mm:ss");
        time12 = new SimpleDateFormat("hh:mm:ss aaa");
    }

    // The shared formatters and year position are used by one thread at a time
    public synchronized String time24(Date date) {
        return time24.format(date);
    }

    public synchronized String time12(Date date) {
        return time12.format(date);
    }

    public String dateTime24(Date date, Locale locale, TimeZone timeZone) {
        return formatDateTime(date, locale, timeZone, time24);
    }

    public String dateTime12(Date date, Locale locale, TimeZone timeZone) {
        return formatDateTime(date, locale, timeZone, time12);
    }

    public String date(Date date, Locale locale, TimeZone timeZone) {
        return formatDateTime(date, locale, timeZone, null);
    }

    public String date(Date date) {
        return formatDateTime(date, null, null, null);
    }

    private synchronized String formatDateTime(Date date, Locale locale, TimeZone timeZone, DateFormat time) {
        // A null date yields null instead of throwing.
        if (date == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        if (locale == null) {
            if (defLocale == null) {
                defLocale = Config.systemLocale;
            }
            locale = defLocale;
        }
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        // The calendar uses the target zone so that the year written below matches the zone the
        // date is printed in.
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        calendar.setTime(date);

        // Short locale date, with the year field widened to the full year
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        dateFormat.setTimeZone(timeZone);
        StringBuffer format = dateFormat.format(calendar.getTime(), buffer, yearPosition);
        // Many short patterns print only two year digits; the span recorded in yearPosition is
        // overwritten with the calendar's full year, so two digits become four.
        format.replace(yearPosition.getBeginIndex(), yearPosition.getEndIndex(), String.valueOf(calendar.get(Calendar.YEAR)));
        if (time != null) {
            // A copy takes the zone, so the shared formatters stay as they are
            time = (DateFormat) time.clone();
            time.setTimeZone(timeZone);
            format.append(" ").append(time.format(date));
        }
        return format.toString();
    }

    /**
     * Move date by months.
     *
     * @param date date
     * @param plusOrMinus value may be either plus or minus.
     * @return
     */
    public static Date moveMonths(Date date, int plusOrMinus) {
        // plusMonths clamps to the last valid day, so the 31st moved one month lands on the 30th
        // or the end of February; the local time of day is kept, and a null date throws
        // NullPointerException.
        LocalDateTime ldt = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plusMonths(plusOrMinus);
        return Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static Date moveDays(Date date, int plusOrMinus) {
        // Days are counted on the local calendar, so across a daylight-saving change the clock
        // time stays the same while the elapsed hours differ from 24 per day.
        LocalDateTime ldt = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plusDays(plusOrMinus);
        return Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }
    
     public static Date moveYears(Date date, int plusOrMinus) {
        LocalDateTime ldt = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plusYears(plusOrMinus);
        return Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static Date moveWeeks(Date date, int plusOrMinus) {
        LocalDateTime ldt = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plusWeeks(plusOrMinus);
        return Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static Date moveMonthsToLastDay(Date date, int plusOrMinus) {
        LocalDateTime ldt = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plusMonths(plusOrMinus);
        // The time of day is dropped: the result is midnight at the start of the last day of the
        // shifted month in the default zone.
        LocalDate localDate = ldt.with(TemporalAdjusters.lastDayOfMonth()).toLocalDate();
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());

    }

    public static Date moveMonthsToFirsttDay(Date date, int plusOrMinus) {
        LocalDateTime ldt = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plusMonths(plusOrMinus);
        LocalDate localDate = ldt.with(TemporalAdjusters.firstDayOfMonth()).toLocalDate();
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static int getMonth(Date date) {
        Calendar toCal = Calendar.getInstance();
        toCal.setTime(date);
        // Calendar.MONTH is zero-based, so January gives 0 and December 11, read in the default
        // zone.
        return toCal.get(Calendar.MONTH);
    }

    public static int getYear(Date date) {
        Calendar toCal = Calendar.getInstance();
        toCal.setTime(date);
        return toCal.get(Calendar.YEAR);
    }
    
    public static int getDate(Date date) {
        Calendar toCal = Calendar.getInstance();
        toCal.setTime(date);
        return toCal.get(Calendar.DATE);
    }

    public static Date asDate(LocalDate localDate) {
        return Date.from(localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
    }

    public static Date asDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDate asLocalDate(Date date) {
        // Reads the instant's calendar date in the default zone, so the same Date can give a
        // different day on a JVM set to another zone.
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static LocalDateTime asLocalDateTime(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

}
