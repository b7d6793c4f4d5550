/*
 * Carries the result of findTblViewVo: the rows selected and the descriptions of the viewable
 * columns.
 */
package ralreno.www.frame.tbl;

import java.util.List;

public class TblViewVo {
  private List viewRowList;
  /**
   * Descriptions are in the same order as the columns of each row in viewRowList.
   */
  private List viewDscrbList;
  public TblViewVo() {
  }

  public List getViewDscrbList() {
    return viewDscrbList;
  }

  public void setViewDscrbList(List viewDscrbList) {
    this.viewDscrbList = viewDscrbList;
  }

  public List getViewRowList() {
    return viewRowList;
  }

  public void setViewRowList(List viewRowList) {
    this.viewRowList = viewRowList;
  }

}
