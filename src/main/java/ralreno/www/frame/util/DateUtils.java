/*
 * Converts between java.util.Date and strings in the "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"
 * layouts or a caller-given pattern, and parses strings into Date or java.sql.Timestamp. Nearly
 * every method returns null for null input, and the parsers also return null on a ParseException.
 * Most methods build a new SimpleDateFormat on each call, while the two one-argument Timestamp
 * parsers share the static formatters under the class lock. The rest build SQL text: quote-doubled
 * strings, and date literals in an Oracle to_date(...) form or a quoted Sybase form, chosen by the
 * Config flags.
 */
package ralreno.www.frame.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类, 处理日期有关操作
 *
 */

public class DateUtils {
    // SimpleDateFormat is not thread-safe: the methods that share these two are synchronized
    private static SimpleDateFormat shortFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Only strToTimestamp(String) uses longFormatter, and only simpleStrToTimestamp(String) uses
     * shortFormatter.
     */
    private static SimpleDateFormat longFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 取当前系统时间yyyy-MM-dd HH:mm:ss
     * @return
     */
    public final static String getNowTime() {
        // A new formatter on each call means no shared state, so this overload needs no locking.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * 取当前系统时间
     * @param pattern 日期的型式
     * @return
     */
    public final static String getNowTime(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date());
    }

    /**
     * 取当前系统时间
     * @param formatter 日期的型式
     * @return
     */
    public final static String getNowTime(SimpleDateFormat formatter) {
        // The caller's formatter is used directly and without a lock, so a formatter shared across
        // threads must be guarded by the caller.
        return formatter.format(new Date());
    }

    /**
     * 取简短格式化日期字符串
     * 
     * @param dDate 格式化长日期
     * @return 取简短格式化日期的String，若输入dDate为null，则返回null
     */
    public static String dateToSimpleString(Date dDate) {
        if (dDate == null)
            return null;
        return dateToString(dDate, "yyyy-MM-dd");
    }

    /**
     * 取格式化日期字符串
     * 
     * @param dDate 格式化长日期
     * @return 取格式化日期的String，若输入dDate为null，则返回null
     */
    public static String dateToString(Date dDate) {
        if (dDate == null)
            return null;
        return dateToString(dDate, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 按照指定的format格式化输出日期
     * @param dDate 格式化长日期
     * @param pattern 日期的型式
     * @return 取出格式化日期, 有exception发生则返回null
     */
    public static String dateToString(Date dDate, String pattern) {
        if (dDate == null) {
            return null;
        }
        // An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException
        // here, outside the try, so it reaches the caller; only exceptions from format itself
        // become null.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            return formatter.format(dDate);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 从"yyyy-MM-dd"格式的字符串取日期格式变量Date
     * 
     * @param dateStr 格式化日期字符串
     * @return 取日期变量Date，若有exception发生则返回null
     */
    public static Date simpleStringToDate(String dateStr) {
        if (dateStr == null)
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing: "2004-13-01" parses as January 1, 2005. Text after a matching prefix is
            // also ignored.
            return formatter.parse(dateStr);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * 从"yyyy-MM-dd HH:mm:ss"格式的字符串取日期格式变量Date
     * 
     * @param dateStr 格式化日期字符串
     * @return 取日期变量Date，若有exception发生则返回null
     */
    public static Date stringToDate(String dateStr) {
        if (dateStr == null)
            return null;
        // A date-only string such as "2004-05-13" does not match this pattern and gives null;
        // simpleStringToDate handles that form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse(dateStr);
        } catch (ParseException ex) {
            return null;
        }
    }
    
    /**
     * 从格式化字符串取日期格式变量Date
     * @param dateStr 格式化日期字符串
     * @param pattern 格式化日期字符的格式
     * @return
     */
    public static Date stringToDate(String dateStr, String pattern) {
        if (dateStr == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            return formatter.parse(dateStr);
        } catch (ParseException ex) {
            return null;
        }
    }
    
    /**
     * 从”yyyy-MM-dd HH:mm:ss”格式的字符串取java.sql.TimeStamp（TimeStamp继承过java.util.DATE）
     * 
     * @param dateStr 格式化日期字符串
     * @return 格式化日期变量TimeStamp，若有exception发生则返回null
     */
    public static synchronized Timestamp strToTimestamp(String dateStr) {
        if (dateStr == null)
            return null;
        try {
            // The Date's millisecond value carries over unchanged; the pattern stops at seconds,
            // so the Timestamp has no fractional seconds.
            return new Timestamp(longFormatter.parse(dateStr).getTime());
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * 从”yyyy-MM-dd”格式的字符串取java.sql.TimeStamp（TimeStamp继承过java.util.DATE）
     * 
     * @param dateStr 格式化日期字符串
     * @return 格式化日期变量TimeStamp，若有exception发生则返回null
     */
    public static synchronized Timestamp simpleStrToTimestamp(String dateStr) {
        if (dateStr == null)
            return null;
        try {
            // Only the date is parsed, so the Timestamp falls at midnight in the JVM's default
            // time zone.
            return new Timestamp(shortFormatter.parse(dateStr).getTime());
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * 从格式化字符串取java.sql.TimeStamp（TimeStamp继承过java.util.DATE）
     * 
     * @param dateStr 格式化日期字符串
     * @return 格式化日期变量TimeStamp，若有exception发生则返回null
     */
    public static Timestamp strToTimestamp(String dateStr, String pattern) {
        if (dateStr == null)
            return null;
        // Unlike the one-argument variant, this builds its own formatter, so it is not
        // synchronized.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            return new Timestamp(formatter.parse(dateStr).getTime());
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * 取得 数据库 SQL语句安全表示字符串，Insert and Update install of str
     * @param str
     * @return
     */
    public static final String toDBString(String str) {
        if (str == null)
            return null;
        // Copies the text one character at a time and doubles each single quote, so "it's" becomes
        // "it''s". An empty string gives an empty string.
        String strsql = "";
        //do not perform well
        for (int i=0; i<str.length(); i++) {
            String sqldesc = str.substring(i,i+1);
            if (sqldesc.equals("'"))
                sqldesc = "''";
            strsql = strsql + sqldesc;
        }
        return strsql;
    }

    /**
     * 把Java Date变量转化为数据库支持的日期字符串
     * @param date Date变量，数据库日期要保存到这个日期变量中
     * @return 返回当前数据库支持的日期字符串格式, 若输入date为null，则返回null
     */
    public static String toDBString(Date date) {
        if (date == null)
            return null;
        // Oracle is checked first, so it wins if both flags are set. If neither flag is set, a
        // SysException is thrown instead of returning a value.
        if (Config.isOracleDefault) {
            return toOracleString(date);
        }
        if (Config.isSybaseDefault) {
            return toSybaseString(date);
        } 
        throw new SysException("not supported database,frame only can support oracle and sybase now");
    }

    /**
     * 把Java Date变量转化为数据库支持的简短日期字符串
     * @param date Date变量，数据库日期要保存到这个日期变量中
     * @return 返回当前数据库支持的简短日期字符串格式
     */
    public static String toDBSimpleString(Date date) {
        // Always produces the Oracle to_date form, whatever the Config database flags say.
        return toOracleString(date, "yyyy-MM-dd", "yyyy-MM-dd");
    }
    
    /**
     * 取得可以保存到ORACLE数据库的字符串值
     * 
     * @param date 长日期
     * @return 取Oracle日期字符串格式, 若输入date为null，则返回null
     */
    public static String toOracleString(Date date) {
        // The Java pattern HH:mm:ss and the Oracle mask HH24:mi:ss describe the same fields, so
        // Oracle reads back exactly what Java wrote.
        return toOracleString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH24:mi:ss");
    }

    /**
     * 取得可以保存到ORACLE数据库的简短日期字符串值
     * 
     * @param date 长日期
     * @return 取ORACLE简短日期字符串格式, 若输入date为null，则返回null
     */
    public static String toOracleSimpleString(Date date) {
        return toOracleString(date, "yyyy-MM-dd", "yyyy-MM-dd");
    }

    /**
     * 取得可以保存到SYBASE数据库的字符串值
     * 
     * @param date 长日期
     * @return Sybase日期字符串格式, 若输入date为null，则返回null
     */
    public static String toSybaseString(Date date) {
        return toSybaseString(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 取得可以保存到SYBASE数据库的简短日期字符串值
     * 
     * @param date 长日期
     * @return Sybase简短日期字符串格式, 若输入date为null，则返回null
     */
    public static String toSybaseSimpleString(Date date) {
        return toSybaseString(date, "yyyy-MM-dd");
    }

    private static String toSybaseString(Date date, String pattern) {
        if (date == null)
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // Pads the quoted value with a space on each side, e.g. " '2004-05-13 12:00:00' ", so it
        // can be joined into SQL text without extra spacing.
        return new StringBuffer().append(" '").append(formatter.format(date)).append("' ").toString();
    }

    private static String toOracleString(Date date, String javaPattern, String dbPattern) {
        if (date == null)
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat(javaPattern);
        // For noon on 2004-05-13 the long form gives " to_date('2004-05-13 12:00:00','yyyy-MM-dd
        // HH24:mi:ss') ".
        return new StringBuffer().append(" to_date('").append(formatter.format(date)).append("','").append(dbPattern).append("') ").toString();
    }

    /**
     * for test
     */
    public static void main(String[] args) {
        System.out.println("getNowTime=" + getNowTime());
        System.out.println("dateToString=" + dateToString(new Date()));
        System.out.println("stringToDate=" + stringToDate("2004-05-13 12:00:00"));
        // Output follows the Config flags through toDBString. If neither flag is set, the
        // SysException ends the run before the remaining lines print.
        System.out.println("toOracleString=" + DateUtils.toDBString(new java.util.Date()));
        System.out.println("toOracleSimpleString=" + DateUtils.toDBSimpleString(new java.util.Date()));
        System.out.println("toSybaseString=" + DateUtils.toSybaseString(new java.util.Date()));
        System.out.println("toSybaseSimpleString=" + DateUtils.toSybaseSimpleString(new java.util.Date()));

    }
}
