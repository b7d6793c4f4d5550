/*
 * Checks conversions in DateUtils between strings, Date and Timestamp, and the SQL literal text it
 * builds: Oracle to_date calls, Sybase quoted strings, and single quotes doubled. The threaded
 * test runs the Timestamp and Date parsers on the same inputs from four threads at once. The last
 * test pins down that unparseable or null input gives null instead of an exception.
 */
package ralreno.www.frame.util;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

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
    public void timestampsParseRightOnManyThreadsAtOnce() throws InterruptedException {
        final AtomicInteger wrong = new AtomicInteger();
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 2000; i++) {
                    // Builds only valid dates, with years 2000 to 2029, months 1 to 12 and days 1
                    // to 28, so any mismatch points to a threading fault, not bad input; for
                    // example, i of 13 gives 2013-02-14.
                    String day = String.format("20%02d-%02d-%02d", i % 30, i % 12 + 1, i % 28 + 1);
                    try {
                        if (DateUtils.strToTimestamp(day + " 12:30:45").getTime() != DateUtils.stringToDate(day + " 12:30:45").getTime()
                            || DateUtils.simpleStrToTimestamp(day).getTime() != DateUtils.simpleStringToDate(day).getTime())
                            wrong.incrementAndGet();
                    } catch (RuntimeException ex) {
                        // An exception also counts as wrong, because one thrown inside a worker
                        // thread would otherwise never fail the test.
                        wrong.incrementAndGet();
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads)
            thread.join();
        assertEquals(0, wrong.get());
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
