package ralreno.www.frame.demo;

import ralreno.www.frame.keygen.KeyGenerator;

/**
 * 测试主键生成器在多线程下是否产生重复键的线程
 */
class ClassThread extends Thread
{
	int index = 0;
	ClassThread(int i)
	{
		index = i;
	}
	
	/**
	 * Each thread takes 10 keys for "PO_NUMBER" and reports an error if KeyDemo.map already holds
	 * the key, so duplicates across threads show up.
	 */
	public void run()
	{
		long time1 = System.currentTimeMillis();
		KeyGenerator.getInstance();
		for(int j=0;j<10;j++)
		{
			String key = String.valueOf(KeyGenerator.getKey("PO_NUMBER"));
			// put returns the earlier value in the same step, so two threads cannot both miss it
			if(KeyDemo.map.put(key,"") != null)
				System.out.println("<ERROR> 存在重复的键＝" + key);
            System.out.println("key＝" + key);
		}
		long time2 = System.currentTimeMillis();
		System.out.println("Thread " + index + " total used secends " + (time2-time1));		
	}				
}
