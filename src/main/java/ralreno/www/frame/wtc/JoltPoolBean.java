/*
 * Wraps a Jolt SessionPool as a BeaConnection. Callers fill a DataSet with setElement, run call to
 * send it to a named service, then read the stored Result with getElement or getArray. Strings are
 * converted between GBK and ISO8859_1 on the way in and on the way out. The request DataSet
 * persists across calls until clearBuffer replaces it, and each call replaces the Result, so the
 * order is set, then call, then read. In failover mode a failed call switches the bean to a backup
 * server and pool, which it keeps for later calls.
 */
package ralreno.www.frame.wtc;

import bea.jolt.pool.DataSet;
import bea.jolt.pool.Result;
import bea.jolt.pool.SessionPool;

import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JoltPoolBean implements BeaConnection {

  //~ Instance fields .........................................................................

  private SessionPool pool = null;
  /**
   * Request buffer shared by every setElement call; values accumulate until clearBuffer swaps in a
   * fresh DataSet.
   */
  private DataSet  set = new DataSet();
  private Result  result = null;
  /**
   * Current server id; call may replace it with the backup id, and getServerID then reports the
   * replacement.
   */
  private String 	serverID = "";

  //~ Static fields/initializers ..............................................................

  private static final Log log = LogFactory.getLog (JoltPoolBean.class);

  //~ Constructors ............................................................................

  public JoltPoolBean (SessionPool sessionPool,String serverID) {
    if (null == sessionPool)
      throw new IllegalArgumentException (" pool is null,SessionPool="+sessionPool);
      this.serverID = serverID;
    if (log.isDebugEnabled ())
    {
    	log.debug("init JoltPoolBean, serverID = "+serverID);
    	log.debug("init JoltPoolBean, backServerID = "+TuxedoConfig.getBackServerID(serverID));
    }
    this.pool = sessionPool;
  }
  
  //~ Methods .................................................................................

  // 赋值
  public void setElement(String elementName, int row, String value,int fieldId,int bufferType) {
		try {
      // Encodes to GBK bytes and reads them back as ISO8859_1, one char per byte, so a Chinese
      // character of two GBK bytes travels as two chars in 0 to 255; getElement reverses this.
      String value2 = new String(value.getBytes("GBK"),"ISO8859_1");
      set.setValue(elementName, row,value2);
		} catch (UnsupportedEncodingException ex) {
  		throw new TuxedoException("set value convert encoding error at elementName" + elementName+ ",row=" + row+",value=" + value,ex);
  	}
  }
	
  public void setElement(String elementName, int row, String value) {
	 setElement(elementName,row,value,0,0);
  }

  public void call(String serviceName) throws TuxedoException {
    call(serviceName, 0, 0);
  }
	
 

  public void call(String serviceName, int bufferType, int connType) throws TuxedoException {
    try {
      try
      {
      	result = pool.call(serviceName, set, null);
      }
      catch(Exception e)
      {
      	// Without failover the original exception is rethrown and then wrapped by the outer catch;
      	// with failover, the call is retried once on the backup server.
      	if(!TuxedoConfig.isFailOver(TuxedoConfig.JOLT_CONN_MODE,serverID)) throw e;	//如果没有采用failover方式,则直接抛出exception
      	log.error("JOLT: call default service FAILED="+serviceName+",serverID="+serverID,e);
	    // The new serverID and pool stay in place for later calls; if the retry also fails, it is
	    // not retried again and goes to the outer catch.
	    serverID = TuxedoConfig.getBackServerID(serverID);

        pool = BeaConnectionFactory.getSessionPool(serverID);
        	result = pool.call(serviceName, set, null);  
      }
    } catch (Exception e) {
      log.error(serviceName+serverID,e);
      throw new TuxedoException("error call service " + serviceName+",serverID="+serverID+",exception"+e.toString());
    }
    // A null Result and a Result with zero rows both count as failures, so a service that returns
    // nothing still raises TuxedoException.
    if (result == null) {
      log.error ("JOLT: call service FAILED = " + serviceName+",serverID="+serverID);
      throw new TuxedoException ("error call service " + serviceName+",serverID="+serverID+",no result");
    }
    if (result.size() == 0) {
      log.error ("JOLT: call service FAILED = " + serviceName+",serverID="+serverID);
      throw new TuxedoException ("error call service " + serviceName+",serverID="+serverID+",result rows is 0");
    }

	if (log.isDebugEnabled ())
	  log.debug ("JOLT: call service SUCCEED = " + serviceName+",serverID="+serverID);
    }
    
  public String getElement(String elementName, int row,String defaultValue,int bufferType, int connType) {
    try {
			// Needs a prior successful call, since result is null until then.
			String outValue = (String)result.getValue(elementName, row,defaultValue); 
      // Reverses setElement: the ISO8859_1 chars give back the original bytes, which are then
      // decoded as GBK.
      return new String(outValue.getBytes("ISO8859_1"),"GBK");
		} catch (UnsupportedEncodingException ex) {
			throw new TuxedoException("value convert failed at elementName" + elementName+ ",row=" + row,ex);
	}
  }

  public String getElement(String elementName, int row,String defaultValue) {
		return getElement(elementName,row,defaultValue,TuxedoConfig.FML32TYPE,TuxedoConfig.REQACK_CONN);
  }

  public String getElement(String elementName, int rowIndex) {
		return getElement(elementName,rowIndex,"N/A");
  }

  public String[][] getArray(int columnNum,int columns,String defaultValue, int bufferType,int connType) throws TuxedoException {
  	// FMLTYPE reads GPARM_ fields and any other value reads GPARM32_ fields. The row count
  	// comes from the first column only. columnNum=2 with columns=3 reads GPARM32_2 to GPARM32_4
  	// into [i][0..2].
  	String prefix = (bufferType==TuxedoConfig.FMLTYPE)?"GPARM_":"GPARM32_";
  	String retValues[][] = new String[result.getCount(prefix + columnNum)][columns];
	for(int i=0;i<retValues.length;i++) {
		for(int j=columnNum;j<columnNum+columns;j++) {
			// Each cell is read through getElement, so it is GBK-decoded like a single read, with
			// "N/A" passed as its default.
			retValues[i][j-columnNum] = getElement(prefix+j,i,"N/A",0,0);
		}
	}
    return retValues;
  }

  public String[][] getArray(int columnNum,int columns, int bufferType) throws TuxedoException {
		return getArray(columnNum,columns,"N/A",bufferType,TuxedoConfig.REQACK_CONN);
  }

  public String[][] getArray(int columnNum,int columns,String defaultValue) throws TuxedoException {
		return getArray(columnNum,columns,defaultValue,TuxedoConfig.FML32TYPE,TuxedoConfig.REQACK_CONN);
  }

  public String[][] getArray(int columnNum,int columns) throws TuxedoException {
	return getArray(columnNum,columns,"N/A",TuxedoConfig.FML32TYPE,TuxedoConfig.REQACK_CONN);
  }

  public void close()
  {
  	
  }
  
  public void clearBuffer()
  {
  	// Replacing the DataSet drops all queued values, so the next call sends only what is set
  	// afterwards; the last Result can still be read.
  	set = new DataSet();
  }
  
  public String getSrvMsg(int buffType)
  {
  	return "";
  }
  
  public String getSrvCode(int buffType)
  {
  	return "";
  }
  
  public String[][] getSrvCodeMsg(int buffType)
  {
  	return new String[0][];
  }
  
  public String getServerID()
  {
  	return serverID;
  }

}
