package ralreno.www.frame.util;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void formatsParsesAndWritesDatabaseLiterals() {
        Date date = DateUtils.stringToDate("2004-05-13 12:30:45");
        assertEquals("2004-05-13 12:30:45", DateUtils.dateToString(date));
        assertEquals("2004-05-13", DateUtils.dateToSimpleString(date));
        assertEquals("13/05/2004", DateUtils.dateToString(DateUtils.stringToDate("13/05/2004", "dd/MM/yyyy"), "dd/MM/yyyy"));
        assertEquals(date.getTime(), DateUtils.strToTimestamp("2004-05-13 12:30:45").getTime());
        assertEquals(DateUtils.simpleStringToDate("2004-05-13").getTime(), DateUtils.simpleStrToTimestamp("2004-05-13").getTime());
        assertEquals(" to_date('2004-05-13 12:30:45','yyyy-MM-dd HH24:mi:ss') ", DateUtils.toDBString(date));
        assertEquals(" to_date('2004-05-13','yyyy-MM-dd') ", DateUtils.toDBSimpleString(date));
        assertEquals(" '2004-05-13 12:30:45' ", DateUtils.toSybaseString(date));
        assertEquals("O''Brien''s", DateUtils.toDBString("O'Brien's"));
    }

    @Test
    public void badOrMissingInputGivesNull() {
        assertNull(DateUtils.stringToDate("2004/05/13"));
        assertNull(DateUtils.simpleStringToDate("13-05"));
        assertNull(DateUtils.strToTimestamp("x", "yyyy"));
        assertNull(DateUtils.dateToString(null));
        assertNull(DateUtils.toDBString((Date) null));
    }
}
