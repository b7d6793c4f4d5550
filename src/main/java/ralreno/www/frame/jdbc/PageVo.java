/*
 * Pairs a total row count with the rows of one page; the count can be changed later, but the list
 * is fixed by the constructor and is stored as given.
 */
package ralreno.www.frame.jdbc;

import java.util.List;

/**
 * 分页查询的结果: 总记录数和当前页的记录.
 */
public class PageVo {
	private int count;
	private List list;

	public PageVo(int count, List list) {
		this.count = count;
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List getList() {
		return list;
	}
}
