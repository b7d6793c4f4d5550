/*
 * Splits an in-memory List into 1-based pages of a fixed size, using Config.PAGE_SIZE when none is
 * given. The page count is fixed by ceiling division at construction. getPage copies one slice
 * into a new list and records that page as current. getNextPage and getPreviousPage step from that
 * page, and hasNextPage and hasPreviousPage test it, so callers walk the list with those pairs.
 */
package ralreno.www.frame.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页安排类
 * 
 * <p>分页安排, 其初始化参数为完成数据的List
 * 如果不提供每页行数, 则使用默认值
 * 根据传入参数进行分页, 构造PageController对象,
 * 然后调用hasNextPage/hasPreviousPage/getNextPage/getPreviousPage操作就可以取得每页的记录元素
 */
public class PageController {
	/**
	 * The caller's list is stored as given, not copied. Changing its size later does not change
	 * pageCount.
	 */
	List list=null;																					// 保存所有的数据
	
	int pageCount=1;																				// 总页数
	int pageSize=20;																				// 每页记录数
	/**
	 * 0 means no page has been fetched yet, so the first getNextPage returns page 1.
	 */
	int currentPageOrder=0;																			// 当前页的次序
	
	/**
	 * 构造方法
	 * @param iList 总List
	 */
	public PageController(List iList) {
		init(iList, Config.PAGE_SIZE);
	}
	
	/**
	 * 构造方法
	 * @param iList 总List 
	 * @param iPageSize 每页记录数
	 */
	public PageController(List iList, int iPageSize) {
		init(iList, iPageSize);
	}
		
	private void init(List iList, int iPageSize) {
		list = iList;
		pageSize = iPageSize;
		// Ceiling division: 118 items at 20 per page give 5 full pages plus 1 partial page, so 6.
		// An empty list gives 0 pages, and a page size of 0 throws ArithmeticException.
		if (list.size() % pageSize == 0) {
			pageCount = list.size() / pageSize;	
		} else {
			pageCount = list.size() / pageSize + 1;
		}
	}
	
	/**
	 * 得到总页数
	 * @return 总页数
	 */
	public int getPageCount() {
		return pageCount;
	}
	
	/**
	 * 得到当前页的每页记录数
	 * @return 每页记录数
	 */	
	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * 得到当前页的次序
	 * @return 当前页的次序
	 */	
	public int getCurrentPageOrder() {
		return currentPageOrder;
	}
	
	/**
	 * 取得所有的总数据
	 * @return 所有的总数据List
	 */	
	public List getList() {
		return list;
	}
	
	/**
	 * 得到下一页的数据List
	 * @return 下一页的数据List
	 */	
	public List getNextPage() {
		return getPage(currentPageOrder+1);
	}
	
	/**
	 * 得到上一页的数据List
	 * @return 上一页的数据List
	 */		
	public List getPreviousPage() {
		return getPage(currentPageOrder-1);
	}
	
	/**
	 * 是否还有下一页
	 * @return 如果有则返回true
	 */	
	public boolean hasNextPage() {
		// True until the last page has been fetched. With an empty list this is false from the
		// start.
		if (currentPageOrder<pageCount) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否还有上一页
	 * @return 如果有则返回true
	 */		
	public boolean hasPreviousPage() {
		// Page 1 and the unfetched state (0) have no previous page.
		if (currentPageOrder>1) {
			return true;
		} else {
			return false;
		}		
	}
	
	/**
	 * 得到某一页的数据List
	 * @return 该页的数据List
	 */			
	public List getPage(int pageOrder) {
		// An out-of-range request returns null and leaves the current page unchanged.
		if (pageOrder>pageCount || pageOrder<1) {
			return null;
		}
		// pageCount here is only the initial capacity of the new list; the loops decide its real
		// size.
		List resultList = new ArrayList(pageCount);
		if (pageOrder < pageCount) {																		// 不是最后一页
			for (int i=(pageOrder -1) * pageSize; i<pageOrder * pageSize;i++) {
				resultList.add(list.get(i));
			}
		} else {																							// 是最后一页
			// The last page runs to the end of the list: with 118 items and 20 per page, page 6
			// holds indices 100 to 117, which is 18 items.
			for (int i=(pageOrder -1) * pageSize; i<list.size();i++) {
				resultList.add(list.get(i));
			}		
		}
		// The current page moves only after the slice has been built, so an exception from
		// list.get leaves it unchanged.
		currentPageOrder = pageOrder;
		return resultList;
	}
	
	
	/**
	 * for test
	 * @param args
	 */
	public static void main(String[] args) {
		int ITEMS = 118;
		ArrayList initList = new ArrayList(ITEMS);
        for (int i=0;i<ITEMS;i++) {
            initList.add(String.valueOf(i));
        }
        PageController control = new PageController(initList);
        
        System.out.println("pageCount="+control.getPageCount());
        System.out.println("pageSize="+control.getPageSize());
        System.out.println("currentPage="+control.getCurrentPageOrder());
        System.out.println("hasNextPage="+control.hasNextPage());
        
        System.out.println("PageController: list = "+control.getList());
		
		List tmpList = null;
		// Walks forward through pages 1 to 6, then backward from 5 to 1, since page 6 is current
		// when the second loop starts.
		while (control.hasNextPage()) {
			System.out.println("===========================================");	
			tmpList  = control.getNextPage();
			for (int i=0;i<tmpList.size();i++) {
				System.out.println(i+" next value = " + tmpList.get(i));			
			}
		}
		while (control.hasPreviousPage()) {
			System.out.println("*******************************************");
			tmpList = control.getPreviousPage();
			for (int i=0;i<tmpList.size();i++) {
				System.out.println(i+" previous value = " + tmpList.get(i));						
			}
		}
	}
}
