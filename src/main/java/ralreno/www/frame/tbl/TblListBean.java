/*
 * Bean with one string property, whose setter ignores null and keeps the previous value.
 */
package ralreno.www.frame.tbl;

public class TblListBean {
  private String sample = "Start value";

  public TblListBean() {
  }

  public String getSample() {
    return sample;
  }

  public void setSample(String newValue) {
    if (newValue != null) {
      this.sample = newValue;
    }
  }

}
