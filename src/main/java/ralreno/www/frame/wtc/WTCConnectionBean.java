/*
 * Wraps one WTC TuxedoConnection for a single logical request. setElement fills an FML or FML32
 * request buffer, call sends it to a service named with the server id suffix, and the get methods
 * read string fields out of the reply. With request/reply, the reply is held in myRtn and copied
 * into myDataBack or myDataBack32 by whichever getter runs first; with a conversation, getArray in
 * session mode pulls batches through myConversation. Buffers persist across calls until
 * clearBuffer, and close ends the connection. A failed first attempt can be retried once against
 * the backup server id from configuration.
 */
package ralreno.www.frame.wtc;

import java.util.ArrayList;

import javax.naming.Context;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.wtc.gwt.TuxedoConnection;
import weblogic.wtc.jatmi.Conversation;
import weblogic.wtc.jatmi.Ferror;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPReplyException;
import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedFML;
import weblogic.wtc.jatmi.TypedFML32;
import weblogic.wtc.jatmi.TypedString;

/**
 * 功能，与Tuxedo进行连接
 *
 * @Title: WTCConnectionBean
 */

public class WTCConnectionBean implements BeaConnection {
	private static final Log log = LogFactory.getLog(WTCConnectionBean.class);
	Context ctx;
	/**
	 * Connection handed in by the creator; close terminates it and sets this to null.
	 */
	TuxedoConnection myTux = null;
	TypedFML myData = null;
	/**
	 * Reply buffers cached from myRtn by the first getter. While they are set, later reads use
	 * them rather than a newer reply, so clearBuffer is needed between calls on the same bean.
	 */
	TypedFML myDataBack = null;
	TypedFML32 myData32 = null;
	TypedFML32 myDataBack32 = null;
	Conversation myConversation;
	TypedString sendBuf;
	/**
	 * Reply of the last tpcall, or of the last tprecv in session mode; the getters read from it,
	 * so they work only after call.
	 */
	Reply myRtn;
	private String serverID = "";
	/**
	 * Server id used as the service suffix when fail-over is enabled, read from the server's
	 * fail_over key at construction.
	 */
	private String backServerID = "";

	public WTCConnectionBean(TuxedoConnection myTuxConn, String servID) {
		super();
		myTux = myTuxConn;
		serverID = servID;
		backServerID = TuxedoConfig.getBackServerID(serverID);
		if (this.log.isDebugEnabled()) {
			this.log.debug("init WTCConnectionBean, serverID = " + servID);
			this.log.debug("init WTCConnectionBean, backServerID = " + backServerID);
		}
	}

	/**
	 * 设置数据到Tuxedo
	 *
	 * @param ElementName
	 *            String 数据名称。暂时未使用
	 * @param index
	 *            int 索引
	 * @param rawData
	 *            String 数据内容
	 * @param ElementNameInt
	 *            int 数据名称,数字形式
	 * @param bufferType
	 *            int 缓冲区类型。0-FMLTYPE
	 * @throws TuxedoException
	 */
	public void setElement(String ElementName, int index, String rawData,
			int ElementNameInt, int bufferType) throws TuxedoException {

		// FMLTYPE selects the 16-bit FML buffer and every other value goes to FML32. The buffer is
		// created on first use and keeps collecting fields until clearBuffer, and Fchg writes
		// rawData into occurrence index of field ElementNameInt.
		if (bufferType == TuxedoConfig.FMLTYPE) {
			if (myData == null) {
				// new FML buffer
				myData = new TypedFML(new BossFieldTable());
			}
			try {
				myData.Fchg(ElementNameInt, index, rawData);
			} catch (Ferror fe) {
				throw new TuxedoException(900001,
						"ERROR:An error occured putting data into the FML buffr."
						, fe );
			}
		} else {
			if (myData32 == null) {
				// new FML buffer
				myData32 = new TypedFML32(new BossFieldTable32());
			}
			try {
				myData32.Fchg(ElementNameInt, index, rawData);
			} catch (Ferror fe) {
				throw new TuxedoException(900001,
						"ERROR:An error occured putting data into the FML buffr."
						, fe );
			}
		}
	}

	/**
	 * The numeric field id comes from the name via BossFieldTable32.getFieldId.
	 */
	public void setElement(String ElementName, int index, String rawData)
			throws TuxedoException {
		// 强制使用32位
		this.setElement(ElementName, index, rawData,
				BossFieldTable32.getFieldId(ElementName),
				TuxedoConfig.FML32TYPE);

	}

	/**
	 * 同步调用服务程序
	 *
	 * @param serviceName
	 *            String 服务名称
	 * @throws TuxedoException
	 */
	public void call(String serviceName) throws TuxedoException {
		// Defaults to an FML32 buffer and a synchronous request/reply call.
		this.call(serviceName, TuxedoConfig.FML32TYPE,
				TuxedoConfig.REQACK_CONN);

	}

	/**
	 * 同步调用服务程序
	 *
	 * @param serviceName
	 *            String 服务名称
	 * @param bufferType
	 *            int 缓冲区类型。0-FML;1-FML32
	 * @param connType
	 *            int 连接类型。0-同步调用;1-会话调用
	 * @throws TuxedoException
	 */
	public void call(String serviceName, int bufferType, int connType)
			throws TuxedoException {
		// The target service is the name plus the server id; for example, QRY with server 01
		// becomes QRY01.
		String service = serviceName + serverID;
		// Sends whatever setElement built for the chosen buffer type: FMLTYPE uses myData and any
		// other type uses myData32.
		TypedBuffer requestBuffer = this.myData32;
		if (bufferType == TuxedoConfig.FMLTYPE)
			requestBuffer = this.myData;

		try {
			switch (connType) {
				case TuxedoConfig.REQACK_CONN:
					try {
						// flag 8: TPNOTRAN
						myRtn = myTux.tpcall(service, requestBuffer,
								8);
					} catch (TPException ex) {
						// After a failed first attempt, the server's WTC-mode setting decides
						// whether to fail over. If it is enabled, the same buffer is sent once to
						// the name with the backup suffix, and a failure there reaches the outer
						// handler; otherwise the original exception is rethrown.
						if (TuxedoConfig.isFailOver(
								TuxedoConfig.WTC_CONN_MODE, serverID)) {
							log.error("WTC: call default service FAILED = " + service, ex);
							service = serviceName + backServerID;

							myRtn = myTux.tpcall(service,
									requestBuffer,
									8);
						} else
							throw ex;
					}

					break;
				// Opens a conversation instead; the handle is kept in myConversation for
				// getResultFromSession, and no reply is read here.
				case TuxedoConfig.SESSION_CONN:
					try {
						// flag 4096: TPRECVONLY
						myConversation = myTux.tpconnect(service,
								requestBuffer,
								4096);
					} catch (TPException ex) {
						// Same single fail-over retry as the request/reply case, with the
						// conversation opened on the backup service.
						if (TuxedoConfig.isFailOver(
								TuxedoConfig.WTC_CONN_MODE, serverID)) {
							log.error("WTC: call default service FAILED = " + service, ex);
							service = serviceName + backServerID;

							myConversation = myTux.tpconnect(service,
									requestBuffer,
									4096);
						} else
							throw ex;
					}
					break;
				default:
					// An unknown connType escapes unwrapped as IllegalArgumentException, since
					// only TPException is caught below.
					throw new IllegalArgumentException("connType="
							+ connType);
			}

			if (this.log.isDebugEnabled())
				this.log.debug("WTC: call service SUCCEED = " + service);
		} catch (TPException tpexp) {
			log.error("WTC: call service FAILED = " + service);
			throw new TuxedoException(900001, "call service " + service
					+ " failed,error no " + tpexp.gettperrno(), tpexp);
		}

	}

	/**
	 * 从Tuxedo获得业务调用返回码
	 *
	 * @param bufferType
	 *            int 缓冲区类型。0-FML;1-FML32
	 * @return String
	 * @throws TuxedoException
	 */
	public String getSrvCode(int bufferType) throws TuxedoException {
		String myNewString = "N/A";
		if (bufferType == TuxedoConfig.FMLTYPE) {
			// The reply buffer is cast to the type requested here, so bufferType must match what
			// the service returned.
			if (this.myDataBack == null) {
				this.myDataBack = (TypedFML) this.myRtn.getReplyBuffer();
			}

		} else {
			if (this.myDataBack32 == null) {
				this.myDataBack32 = (TypedFML32) this.myRtn.getReplyBuffer();
			}
		}

		try {
			// Reads occurrence 0 of the service error-number field; a null value is returned as an
			// empty string.
			if (bufferType == TuxedoConfig.FMLTYPE)
				myNewString = (String) this.myDataBack
						.Fget(BossFieldTable.SVC_ERR_NO, 0);
			else
				myNewString = (String) this.myDataBack32
						.Fget(BossFieldTable32.SVC_ERR_NO32, 0);
			if (myNewString == null)
				myNewString = "";
		} catch (Ferror fe) {
			throw new TuxedoException(900001, "Fget:An error occured getting data from the FML buffer."
					, fe );
		}

		return myNewString;
	}

	/**
	 * 从Tuxedo获得业务调用返回消息
	 *
	 * @param bufferType
	 *            int 缓冲区类型。0-FML;1-FML32
	 * @return String
	 * @throws TuxedoException
	 */
	public String getSrvMsg(int bufferType) throws TuxedoException {
		String myNewString = "N/A";
		if (bufferType == TuxedoConfig.FMLTYPE) {
			if (this.myDataBack == null) {
				this.myDataBack = (TypedFML) this.myRtn.getReplyBuffer();
			}
		} else {
			if (this.myDataBack32 == null) {
				this.myDataBack32 = (TypedFML32) this.myRtn.getReplyBuffer();
			}
		}
		try {
			if (bufferType == TuxedoConfig.FMLTYPE) {
				// Same lookup as getSrvCode, but on the service error-message field.
				myNewString = (String) this.myDataBack
						.Fget(BossFieldTable.SVC_ERR_MSG, 0);
			} else {
				myNewString = (String) this.myDataBack32
						.Fget(BossFieldTable32.SVC_ERR_MSG32, 0);
			}

			if (myNewString == null)
				myNewString = "";
		} catch (Ferror fe) {
			throw new TuxedoException(900001, "Fget:An error occured getting data from the FML buffer."
					, fe );
		}

		return myNewString;
	}

	/**
	 * 从Tuxedo获得业务调用返回码,返回消息
	 *
	 * @param bufferType
	 *            int 缓冲区类型。0-FML;1-FML32
	 * @return String[][]
	 * @throws TuxedoException
	 */
	public String[][] getSrvCodeMsg(int bufferType) throws TuxedoException {
		String myNewString = "N/A";
		// One row holding the error number at [0][0] and the error message at [0][1], each null
		// mapped to an empty string.
		String[][] result = new String[1][2];
		if (bufferType == TuxedoConfig.FMLTYPE) {
			if (this.myDataBack == null) {
				this.myDataBack = (TypedFML) this.myRtn.getReplyBuffer();
			}
		} else {
			if (this.myDataBack32 == null) {
				this.myDataBack32 = (TypedFML32) this.myRtn.getReplyBuffer();
			}
		}

		try {
			if (bufferType == TuxedoConfig.FMLTYPE) {
				myNewString = (String) this.myDataBack
						.Fget(BossFieldTable.SVC_ERR_NO, 0);
				if (myNewString == null)
					myNewString = "";
				result[0][0] = myNewString;
				myNewString = (String) this.myDataBack
						.Fget(BossFieldTable.SVC_ERR_MSG, 0);
				if (myNewString == null)
					myNewString = "";
				result[0][1] = myNewString;
			} else {
				myNewString = (String) this.myDataBack32
						.Fget(BossFieldTable32.SVC_ERR_NO32, 0);
				if (myNewString == null)
					myNewString = "";
				result[0][0] = myNewString;
				myNewString = (String) this.myDataBack32
						.Fget(BossFieldTable32.SVC_ERR_MSG32, 0);
				if (myNewString == null)
					myNewString = "";
				result[0][1] = myNewString;
			}

		} catch (Ferror fe) {
			throw new TuxedoException(900001,"ERROR:111Fget:An error occured getting data from the FML buffer."
					, fe );
		}

		return result;
	}

	/**
	 * 获取FML32缓冲区的数据
	 *
	 * @param ElementName
	 *            String 数据名称。暂时未使用
	 * @param index
	 *            int 索引
	 * @param devl
	 *            String 定界符。暂时未使用
	 * @param bufferType
	 *            int 缓冲区类型。0-FML;1-FML32
	 * @param connType
	 *            int 连接类型。暂时未使用
	 * @return String
	 * @throws TuxedoException
	 */
	public String getElement(String ElementName, int index, String devl,
			int bufferType, int connType) throws TuxedoException {
		// Stays N/A when the field has no occurrences, so callers can tell an absent field from a
		// null or empty one.
		String myNewString = "N/A";
		int rowCount = 0;
		if (bufferType == TuxedoConfig.FMLTYPE) {
			if (this.myDataBack == null) {
				this.myDataBack = (TypedFML) this.myRtn.getReplyBuffer();
			}
		} else {
			if (this.myDataBack32 == null) {
				this.myDataBack32 = (TypedFML32) this.myRtn.getReplyBuffer();
			}
		}
		// field ids are offsets from the first result field
		if (bufferType == TuxedoConfig.FMLTYPE)
			rowCount = this.myDataBack.Foccur(BossFieldTable.GPARM_0 + index);
		else
			rowCount = this.myDataBack32.Foccur(BossFieldTable32.GPARM32_0 + index);

		// With index 3 the field read is GPARM32_0 + 3 for FML32, and only occurrence 0 of it is
		// returned even when Foccur reports more.
		if (rowCount != 0)

			try {
				if (bufferType == TuxedoConfig.FMLTYPE)
					myNewString = (String) this.myDataBack.Fget(
							BossFieldTable.GPARM_0 + index, 0);
				else
					myNewString = (String) this.myDataBack32.Fget(
							BossFieldTable32.GPARM32_0 + index, 0);
				if (myNewString == null)
					myNewString = "";
			} catch (Ferror fe) {
				throw new TuxedoException(900001,"ERROR:111Fget:An error occured getting data from the FML buffer."
						, fe );
			}
		return myNewString;
	}

	/**
	 * 获取FML32缓冲区的数据
	 *
	 * @param ElementName
	 *            String 数据名称。暂时未使用
	 * @param index
	 *            int 索引
	 * @param devl
	 *            String 定界符。暂时未使用
	 * @return String
	 * @throws TuxedoException
	 */
	public String getElement(String ElementName, int index, String devl)
			throws TuxedoException {
		return getElement(ElementName, index, devl, TuxedoConfig.FML32TYPE,
				TuxedoConfig.REQACK_CONN);
	}

	/**
	 * 获取FML32缓冲区的数据
	 *
	 * @param ElementName
	 *            String 数据名称。暂时未使用
	 * @param index
	 *            int 索引
	 * @return String
	 * @throws TuxedoException
	 */
	public String getElement(String ElementName, int index)
			throws TuxedoException {
		return getElement(ElementName, index, "N/A",
				TuxedoConfig.FML32TYPE, TuxedoConfig.REQACK_CONN);
	}

	/**
	 * 获取FML32缓冲区的数据
	 *
	 * @param posi
	 *            int 起始位置
	 * @param colCount
	 *            int 字段数量
	 * @param devl
	 *            String 定界符。暂时未使用
	 * @param bufferType
	 *            int 缓冲区类型。0-FML;1-FML32
	 * @param connType
	 *            int 连接类型。0-同步调用;1-会话调用
	 * @return String[][]
	 * @throws TuxedoException
	 */
	public String[][] getArray(int posi, int colCount, String devl,
			int bufferType, int connType) throws TuxedoException {
		// REQACK_CONN reads the single reply already received; any other connType drives the
		// conversation opened by call.
		if (connType == TuxedoConfig.REQACK_CONN)
			return getResultFromReqRly(bufferType, colCount, posi);
		else
			return getResultFromSession(bufferType, colCount, posi);
	}

	/**
	 * 获取FML32缓冲区的数据
	 *
	 * @param posi
	 *            int 起始位置
	 * @param colCount
	 *            int 字段数量
	 * @param bufferType
	 *            int 缓冲区类型。0-FML;1-FML32
	 * @return String[][]
	 * @throws TuxedoException
	 */
	public String[][] getArray(int posi, int colCount, int bufferType)
			throws TuxedoException {
		return getArray(posi, colCount, "N/A", bufferType,
				TuxedoConfig.REQACK_CONN);
	}

	/**
	 * 获取FML32缓冲区的数据
	 *
	 * @param posi
	 *            int 起始位置
	 * @param colCount
	 *            int 字段数量
	 * @param devl
	 *            String 定界符
	 * @return String[][]
	 * @throws TuxedoException
	 */
	public String[][] getArray(int posi, int colCount, String devl)
			throws TuxedoException {
		return getArray(posi, colCount, devl, TuxedoConfig.FML32TYPE,
				TuxedoConfig.REQACK_CONN);
	}

	/**
	 * 获取FML32缓冲区的数据
	 *
	 * @param posi
	 *            int 起始位置
	 * @param colCount
	 *            int 字段数量
	 * @return String[][]
	 * @throws TuxedoException
	 */
	public String[][] getArray(int posi, int colCount) throws TuxedoException {
		return getArray(posi, colCount, "N/A", TuxedoConfig.FML32TYPE,
				TuxedoConfig.REQACK_CONN);
	}

	/**
	 * getResultFromReqRly 从请求/响应中检索值
	 *
	 * @param bufferType
	 *            int
	 * @param colCount
	 *            int
	 * @param posi
	 *            int
	 * @throws TuxedoException
	 * @return String[][]
	 */
	private String[][] getResultFromReqRly(int bufferType, int colCount,
			int posi) throws TuxedoException {
		try {
			int rowCount = 0;
			// 响应
			switch (bufferType) {
				case TuxedoConfig.FMLTYPE:
					if (myDataBack == null) {
						myDataBack = (TypedFML) myRtn.getReplyBuffer();
					}
					// The row count is the occurrence count of the first column's field only.
					rowCount = myDataBack.Foccur(BossFieldTable.GPARM_0 + posi);
					break;
				case TuxedoConfig.FML32TYPE:
					if (myDataBack32 == null) {
						myDataBack32 = (TypedFML32) myRtn.getReplyBuffer();
					}
					rowCount = myDataBack32.Foccur(BossFieldTable32.GPARM32_0 + posi);
					break;
				default:
					// An unknown bufferType escapes as IllegalArgumentException, since only Ferror
					// is wrapped below.
					throw new IllegalArgumentException("bufferType="
							+ bufferType);
			}

			// Columns are consecutive field ids starting at posi. With posi 2, colCount 3 and 4
			// occurrences of GPARM32_0 + 2, the result is 4 by 3 and result[i][j] is occurrence i
			// of GPARM32_0 + 2 + j. Zero occurrences give an empty array.
			String[][] result = new String[rowCount][colCount];

			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < colCount; j++) {
					if (bufferType == TuxedoConfig.FMLTYPE)
						result[i][j] = (String) this.myDataBack.Fget(
								BossFieldTable.GPARM_0 + posi + j, i);
					else
						result[i][j] = (String) this.myDataBack32.Fget(
								BossFieldTable32.GPARM32_0 + posi + j, i);

				}
			}

			return result;
		} catch (Ferror ex) {
			throw new TuxedoException(900001, "error occured getting result from wtc buffer", ex );
		}
	}

	/**
	 * getResultFromSession 从会话中返回返回结果
	 *
	 * @param bufferType
	 *            int
	 * @param colCount
	 *            int
	 * @param posi
	 *            int
	 * @throws TuxedoException
	 * @return String[][]
	 */
	private String[][] getResultFromSession(int bufferType, int colCount,
			int posi) throws TuxedoException {
		ArrayList list = new ArrayList(100);
		boolean isContinue = true;
		// Receive the reply
		try {

			while (isContinue) {
				try {
					// Waits for the next message; service completion and a turn to send arrive as
					// TPReplyException rather than as a return value.
					myRtn = this.myConversation.tprecv(0);

				} catch (TPReplyException replyException) {
					// Only TPEEVENT errors carry a conversation event; any other error aborts the
					// whole receive.
					if (replyException.gettperrno() != TPException.TPEEVENT)
						throw replyException;

					System.out.println("receive getrevent = "
							+ replyException.getrevent());
					switch (replyException.getrevent()) {
						case TPReplyException.TPEV_SVCSUCC:
							// the service has finished
							System.out
									.println("receive TPEV_SVCSUCC from Tuxedo");
							// Service success ends the loop, and the rows gathered so far become
							// the result.
							isContinue = false;
							break;
						case TPReplyException.TPEV_SENDONLY:
							// 1. Receive the data from server
							System.out
									.println("receive TPEV_SENDONLY from Tuxedo = 32");
							int rowCount = 0;
							// This batch's reply replaces myRtn and the cached reply buffer. Its
							// rows are extracted with the same column layout as
							// getResultFromReqRly and appended in arrival order.
							this.myRtn = replyException.getExceptionReply();
							if (bufferType == TuxedoConfig.FMLTYPE) {
								this.myDataBack = (TypedFML) this.myRtn
										.getReplyBuffer();
								rowCount = this.myDataBack.Foccur(BossFieldTable.GPARM_0 + posi);
							} else if (bufferType == TuxedoConfig.FML32TYPE) {
								this.myDataBack32 = (TypedFML32) this.myRtn
										.getReplyBuffer();
								rowCount = this.myDataBack32.Foccur(BossFieldTable32.GPARM32_0 + posi);
							}

							for (int i = 0; i < rowCount; i++) {
								String[] rowArray = new String[colCount];
								for (int j = 0; j < colCount; j++) {
									if (bufferType == TuxedoConfig.FMLTYPE)
										rowArray[j] = (String) this.myDataBack
												.Fget(BossFieldTable.GPARM_0 + posi + j, i);
									else
										rowArray[j] = (String) this.myDataBack32
												.Fget(BossFieldTable32.GPARM32_0 + posi + j,
														i);
								}
								list.add(rowArray);
							}

							// 2. Send reply to server
							this.sendBuf = new TypedString("RecvOK");
							System.out.println("send RecvOK to Tuxedo");
							// Replies RecvOK with the same receive-only flag used by tpconnect,
							// handing control back so the server can send the next batch or
							// finish.
							myConversation.tpsend(sendBuf, 4096);
							break;
						default:
							// Any other event ends the receive with an error.
							throw replyException;
					}
				}
			}

			System.out.println("END receive data from Tuxedo");

			// Rows are taken over from the list in arrival order.
			String[][] result = new String[list.size()][colCount];
			for (int i = 0; i < result.length; i++) {
				result[i] = (String[]) list.get(i);
			}

			return result;
		} catch (Exception e) {
			// Every failure in the loop, including Ferror and rethrown reply exceptions, is
			// wrapped into one TuxedoException.
			throw new TuxedoException("error occured get tuxedo's data with session connection", e );
		}
	}

	/**
	 * Drops both request and reply buffers, so the next setElement starts an empty buffer and the
	 * next getter re-reads from myRtn; myRtn and myConversation are left as they are.
	 */
	public void clearBuffer() {
		if (myData != null) {
			myData = null;
		}
		if (myDataBack != null) {
			myDataBack = null;
		}
		if (myData32 != null) {
			myData32 = null;
		}
		if (myDataBack32 != null) {
			myDataBack32 = null;
		}
	}

	public void close() {
		if (myTux != null) {
			// tpterm ends the connection, and clearing myTux makes a second close do nothing.
			myTux.tpterm();
			myTux = null;
		}
	}

	public String getServerID() {
		return serverID;
	}
}
