/*
 * Declares the operations a caller uses against one Tuxedo server: set request fields by name and
 * occurrence index, call a named service, then read reply fields one at a time or as a
 * two-dimensional array, along with the service code and message. BeaConnectionFactory returns its
 * implementations, each built for one server id. The shorter overloads leave out the field id,
 * buffer type, connection type or default value that the longest form of each method takes.
 */
package ralreno.www.frame.wtc;

public interface BeaConnection {

  public abstract void setElement(String fieldName, int index, String value, int fieldId, int bufferType)
    throws TuxedoException;

  public abstract void setElement(String fieldName, int index, String value)
    throws TuxedoException;

  public abstract void call(String serviceName, int bufferType, int connType)
    throws TuxedoException;

  public abstract void call(String serviceName)
    throws TuxedoException;

  public abstract String getElement(String fieldName, int index, String defaultValue, int bufferType, int connType)
    throws TuxedoException;

  public abstract String getElement(String fieldName, int index)
    throws TuxedoException;

  public abstract String getElement(String fieldName, int index, String defaultValue)
    throws TuxedoException;

  public abstract String[][] getSrvCodeMsg(int bufferType)
    throws TuxedoException;

  public abstract String getSrvCode(int bufferType)
    throws TuxedoException;

  public abstract String getSrvMsg(int bufferType)
    throws TuxedoException;

  public abstract String[][] getArray(int startField, int fieldCount, String defaultValue, int bufferType, int connType)
    throws TuxedoException;

  public abstract String[][] getArray(int startField, int fieldCount, int bufferType)
    throws TuxedoException;

  public abstract String[][] getArray(int startField, int fieldCount, String defaultValue)
    throws TuxedoException;

  public abstract String[][] getArray(int startField, int fieldCount)
    throws TuxedoException;

  public abstract void clearBuffer();

  public abstract void close();

  public abstract String getServerID();
}
