/*
 * Starts five ClassThread instances that all share the static map, waits for each of them to
 * finish, and then prints the map's size; map is a Hashtable, so puts from several threads at once
 * are synchronized.
 */
package ralreno.www.frame.demo;

import java.util.Hashtable;
import java.util.Map;

/**
 * 多线程取主键的示例: 启动若干ClassThread, 每个线程取10个"PO_NUMBER"的键,
 * 所有取得的键记入map, 重复的键由ClassThread打印为&lt;ERROR&gt;.
 */
public class KeyDemo
{
	/** 已取得的键, 各线程共用 */
	static Map map = new Hashtable();

	public static void main(String[] args) throws InterruptedException
	{
		ClassThread[] threads = new ClassThread[5];
		for(int i=0;i<threads.length;i++)
		{
			threads[i] = new ClassThread(i);
			threads[i].start();
		}
		// map.size() is read only after every thread has been joined, so the printed count covers
		// all threads; five threads of ten keys each gives 50.
		for(int i=0;i<threads.length;i++)
		{
			threads[i].join();
		}
		System.out.println("keys=" + map.size());
	}
}
