package ralreno.www.frame.util;

import java.util.List;

/**
 * 分页对象的抽象类
 * <p>分页对象基类, 分页时, 只从数据中取出需要显示的页数的数据, 内存中只保留这些数据
 * 其初始化参数为总记录数
 * <p>将取出页的操作定义为一个抽象方法, 具体的实现在子对象中进行
 * 如果不提供每页行数, 则使用默认值
 */
public abstract class PageValueObject {
	int pageCount=1;																				// 总页数
	int pageSize=20;																				// 每页记录数
	int currentPageOrder=0;																			// 当前页的次序
	int beginRow = 0;
	int endRow = 0;
	int totalRow = 0;
	
	/**
	 * 构造方法
	 * @param iTotalRow 总记录数
	 */
	public PageValueObject(int iTotalRow) {
		init(iTotalRow, Config.PAGE_SIZE);
	}
	
	/**
	 * 构造方法
	 * @param iTotalRow 总记录数
	 * @param iPageSize 每页记录数
	 */
	public PageValueObject(int iTotalRow, int iPageSize) {
		init(iTotalRow, iPageSize);
	}
		
	private void init(int iTotalRow, int iPageSize) {
		totalRow = iTotalRow;
		pageSize = iPageSize;
		if (totalRow % pageSize == 0) {
			pageCount = totalRow / pageSize;	
		} else {
			pageCount = totalRow / pageSize + 1;
		}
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
	 * 得到某一页的数据List
	 * @return 该页的数据List
	 */			
	protected List getPage(int pageOrder) {
		if (pageOrder>pageCount || pageOrder<1) {
			return null;
		} else {
			currentPageOrder = pageOrder;
			beginRow =(pageOrder - 1) * pageSize;
			if (pageOrder < pageCount) {	// 不是最后一页
				endRow = pageOrder * pageSize;
			} else {								// 是最后一页
				endRow = totalRow;		
			}
		}
		return getPage(beginRow, endRow);
	}
	
	public List getAllPage() {
		return getPage(0, totalRow);
	}
	
	protected abstract List getPage(int begin, int end);
}
