/*
 * Builds a TestSqlQuery, then sleeps 20 seconds, printing a marker before and after; any exception
 * is only printed.
 */
package ralreno.www.frame.demo;

/**
 * 创建TestSqlQuery后休眠一段时间的监控线程
 */
class MonitorThread extends Thread
{
	int times = 0;
	MonitorThread(int iTimes)
	{
		times = iTimes;	
	}
	
	public synchronized void run()
	{
		try
		{
			new TestSqlQuery();
			for(int i=0;i<times;i++)
			{
			}
			System.out.println("sleep...");
			Thread.sleep(20000);				
			System.out.println("end");
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}	
}
