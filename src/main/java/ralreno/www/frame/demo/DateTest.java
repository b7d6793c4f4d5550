/*
 * Prints time-of-day arithmetic and a formatted timestamp for 02:00 tomorrow, then logs one info
 * line through log4j.
 */
package ralreno.www.frame.demo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

public class DateTest 
{
	private static Logger logger = Logger.getLogger(DateTest.class);
	
	public static void main(String[] args) 
	{
		Date testDate = new Date();
		// Epoch milliseconds modulo 86,400,000 give the milliseconds since midnight UTC; dividing
		// by 3,600,000 gives whole hours, so 09:30 UTC yields 9.
		long liftTime = testDate.getTime() % (1000*60*60*24);
		System.out.println("liftTime=" + liftTime);
		System.out.println("liftTime/3600=" + (liftTime/(1000*60*60)));
		GregorianCalendar worldTour = new GregorianCalendar();
		// The date moves to tomorrow before the time is fixed at 02:00:00 local; milliseconds keep
		// their current value.
		worldTour.add(Calendar.DATE,1);	
		worldTour.set(Calendar.HOUR_OF_DAY,2);
		worldTour.set(Calendar.MINUTE,0);
		worldTour.set(Calendar.SECOND,0);
		System.out.println("worldTour="+worldTour);
		Date d = worldTour.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
		System.out.println("result date=" + formatter.format(d));
		if(logger.isInfoEnabled())
		{
			logger.info("test");
		}
	}
}
