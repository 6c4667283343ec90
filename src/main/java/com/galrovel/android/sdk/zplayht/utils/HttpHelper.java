/*
 * Runs one HTTP request per call on a new background thread and hands the response bytes to an
 * IHttpHelperListener. Each start method stores the URL, proxy flag, body and listener in instance
 * fields, sets the mode and starts a Thread on this object. run takes its own copies of those
 * fields before start returns and keeps its response in its own variable, so a later start
 * changes none of them; it then switches on the mode to HttpURLConnection or Apache HttpClient code, counts bytes and calls
 * onSuccess or onFail. addValue separately builds key=value pairs in r_params and returns the
 * buffer to the caller.
 */
package com.galrovel.android.sdk.zplayht.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper implements Runnable {
	/**
	 * run does nothing unless this is true; every start method sets it before starting the thread,
	 * and run clears it once it has taken the request's fields.
	 */
	private boolean running=false;
	private IHttpHelperListener callback;
	/**
	 * Set by run to HTTP_STATE_start while working, HTTP_STATE_end after a non-empty response, and
	 * HTTP_STATE_NULL after an exception or an empty body.
	 */
	private byte state;
	/**
	 * Chooses the branch in run; run with the null mode matches no case, leaves the body null and
	 * reports onFail.
	 */
	private byte connMode;

	private static final byte CONNECTION_MODE_NULL = 0;
	private static final byte CONNECTION_MODE_POST_URL = 1;
	private static final byte CONNECTION_MODE_POST_HTTPCLIENT = 2;
	private static final byte CONNECTION_MODE_GET_URL = 3;
	private static final byte CONNECTION_MODE_GET_HTTPCLIENT = 4;

	public static final byte HTTP_STATE_NULL = 0;
	public static final byte HTTP_STATE_start = 1;
	public static final byte HTTP_STATE_end = 2;

	private byte[] sendContent;
	private byte[] receiverContent;
	private String url;

	private static final String encoding = "UTF-8";
	private static final int proxy_port = 80;
	private static final String proxy_server = "10.0.0.127";
	private static final String USER_AGENT = "IFENG/269013000720 Platform/AndroidV1.5/480x800";
	/**
	 * Public and mutable; getStringFromBytes decodes with it, and the failure branch of run
	 * encodes ERROR_STR_NETWORK with it.
	 */
	public static String charsetName=encoding;

	/**
	 * When true, requests are routed through the fixed HTTP proxy at proxy_server:proxy_port.
	 */
	private boolean useProxy;
	/**
	 * Ten seconds. URL connections use it as the connect timeout, and HttpClient uses it as both
	 * the connect and the socket timeout.
	 */
	private static final int CONNECTION_TIMEOUT = 10 * 1000;
	private StringBuffer r_params;
	/**
	 * Bytes received for the latest request.
	 */
	private long flowSize;
	/**
	 * Running total of flowSize over every request made by this instance.
	 */
	private long httpFlowSize;

	/**
	 * Appends key=value, putting & before every pair after the first; values are appended exactly
	 * as given. Example: addValue("a",1) followed by addValue("b","x") builds a=1&b=x.
	 */
	public StringBuffer addValue(String key, String value) {
		if (r_params == null) {
			r_params = new StringBuffer();
			r_params.append(key);
			r_params.append("=");
			r_params.append(value);
		} else {
			r_params.append("&");
			r_params.append(key);
			r_params.append("=");
			r_params.append(value);
		}
		return r_params;
	}

	/**
	 * The numeric overloads format with String.valueOf, so a double 2 is appended as 2.0.
	 */
	public StringBuffer addValue(String key, int value) {
		return addValue(key,String.valueOf(value));
	}
	
	public StringBuffer addValue(String key, long value) {
		return addValue(key,String.valueOf(value));
	}
	
	public StringBuffer addValue(String key, double value) {
		return addValue(key,String.valueOf(value));
	}

	/**
	 * Decodes with the current charsetName and returns null if that charset is unsupported.
	 */
	public static String getStringFromBytes(byte[] data) {
		String s=null;
		try {
			s=new String(data,charsetName);
		} catch (UnsupportedEncodingException e) {
			Utils.log(e.toString());
		}
		return s;
	}

	public static HttpHelper createHttpHelper() {
		return new HttpHelper();
	}

	public IHttpHelperListener getCallback() {
		return callback;
	}

	public void setCallback(IHttpHelperListener callback) {
		this.callback = callback;
	}

	/**
	 * All four start methods follow the same order: store the request fields, set running, install
	 * the listener, then start the thread. They return once the thread has taken the request's
	 * fields, and the listener is called later on the worker thread.
	 */
	public synchronized void getContentFromUrl(String url, boolean useProxy,
			IHttpHelperListener callback) {
		this.connMode = CONNECTION_MODE_GET_URL;
		this.url = url;
		this.useProxy = useProxy;
		this.running=true;
		setCallback(callback);
		startWorker();
	}

	// 通过url connection对象post数据
	public synchronized void postContentFromUrl(String url, boolean useProxy,
			byte[] content, IHttpHelperListener callback) {
		// The array is kept by reference, not copied.
		this.connMode = CONNECTION_MODE_POST_URL;
		this.url = url;
		this.useProxy = useProxy;
		this.sendContent = content;
		this.running=true;
		setCallback(callback);
		startWorker();
	}

	public synchronized void getContentFromHttpClient(String url, boolean useProxy,
			IHttpHelperListener callback) {
		this.connMode = CONNECTION_MODE_GET_HTTPCLIENT;
		this.url = url;
		this.useProxy = useProxy;
		this.running=true;
		setCallback(callback);
		startWorker();
	}

	public synchronized void postContentFromHttpClient(String url, boolean useProxy,
			byte[] content, IHttpHelperListener callback) {
		this.connMode = CONNECTION_MODE_POST_HTTPCLIENT;
		this.url = url;
		this.useProxy = useProxy;
		this.sendContent = content;
		this.running=true;
		setCallback(callback);
		startWorker();
	}

	/** Starts the worker and waits until it has taken the request's fields. */
	private void startWorker() {
		new Thread(this).start();
		while (running) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	/**
	 * Wraps the last response bytes in a new DataInputStream on each call, or returns null when no
	 * body was kept.
	 */
	public DataInputStream getResultInputStream() {
		return receiverContent == null ? null : getDataInputStream(receiverContent);
	}
	
	public byte[] getReceiverByteArray(){
		return receiverContent;
	}

	/**
	 * Opens a POST connection with output enabled and sets the timeout and User-Agent. On any
	 * exception it logs and returns what it has, possibly null; run uses the result inside its
	 * try, so that failure ends in the exception path.
	 */
	private HttpURLConnection postUrlConnection(String url, boolean useProxy) {
		HttpURLConnection connection = null;
		try {
			java.net.URL httpUrl = new java.net.URL(url);
			if (useProxy) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						proxy_server, proxy_port));
				connection = (HttpURLConnection) httpUrl.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) httpUrl.openConnection();
			}

			if (connection != null) {
				connection.setConnectTimeout(CONNECTION_TIMEOUT);
				connection.addRequestProperty("User-Agent", USER_AGENT);
			}

			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.usingProxy();

		} catch (Exception ex) {
			Utils.log(ex.toString());
		}
		return connection;
	}

	/**
	 * Builds a new client on every call, with connect and read timeouts and the User-Agent, and
	 * adds the proxy route only when useProxy is set.
	 */
	public static DefaultHttpClient getHttpClient(boolean useProxy) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT);
		HttpProtocolParams.setUserAgent(params, USER_AGENT);

		DefaultHttpClient httpclient = new DefaultHttpClient(params);

		// 设置代理
		if (useProxy) {
			HttpHost proxy = new HttpHost(proxy_server, proxy_port);
			httpclient.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return httpclient;
	}

	/**
	 * Same setup as postUrlConnection, but keeps the default request method and no output; a
	 * failure to open likewise returns null.
	 */
	private HttpURLConnection getUrlConnection(String url, boolean useProxy) {
		HttpURLConnection connection = null;

		try {
			java.net.URL httpUrl = new java.net.URL(url);
			if (useProxy) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						proxy_server, proxy_port));
				connection = (HttpURLConnection) httpUrl.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) httpUrl.openConnection();
			}

			if (connection != null) {
				connection.setConnectTimeout(CONNECTION_TIMEOUT);
				connection.addRequestProperty("User-Agent", USER_AGENT);
			}
			connection.usingProxy();

		} catch (Exception ex) {
			Utils.log(ex.toString());
		}
		return connection;
	}

	/**
	 * Reads in 1024-byte chunks until end of stream, then closes both streams. A read error is
	 * logged and gives null, so any data already read is dropped.
	 */
	private byte[] getByteArrayFromStream(InputStream inputStream) {
		byte[] result = null;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {
			while (true) {
				int len = inputStream.read(buf);
				if (len == -1)
					break;

				outputStream.write(buf, 0, len);
			}

			outputStream.flush();
			result = outputStream.toByteArray();
			outputStream.close();
			inputStream.close();

		} catch (Exception ex) {
			Utils.log(ex.toString());
		}

		return result;

	}

	private DataInputStream getDataInputStream(byte[] content) {
		return new DataInputStream(new ByteArrayInputStream(content));
	}

	/**
	 * Takes the request's fields, performs the request for connMode, adds flowSize to
	 * httpFlowSize, keeps the body for getReceiverByteArray, then picks the callback. An
	 * exception, or a null or empty body, means failure. Otherwise status 200 goes to onSuccess and any other status goes
	 * to onFail with the body.
	 */
	@Override
	public void run() {
		if(this.running){
			byte connMode;
			String url;
			boolean useProxy;
			byte[] sendContent;
			IHttpHelperListener callback;
			synchronized (this) {
				connMode = this.connMode;
				url = this.url;
				useProxy = this.useProxy;
				sendContent = this.sendContent;
				callback = this.callback;
				running = false;
				notifyAll();
			}
			state=HTTP_STATE_start;
			byte[] receiverContent=null;
			flowSize=0;
			boolean isException = false;
			
			Utils.log("http线程开始...请求数据...url："+url);
			// Stays -1 when the request fails before a status is read.
			int responseCode=-1;
			switch (connMode) {
			case CONNECTION_MODE_POST_URL:
			{
				HttpURLConnection con = postUrlConnection(url, useProxy);
				try {
				
					OutputStream out = con.getOutputStream();
					out.write(sendContent);
					out.flush();
					out.close();
					
 					// The body is read before the status. An error status (400 and up) makes
 					// getInputStream throw, so such a response ends in the exception path with no
 					// body.
 					receiverContent = getByteArrayFromStream(con.getInputStream());
 					flowSize=receiverContent.length;
 					responseCode = con.getResponseCode(); 
					
				}catch (Exception ex) {
						isException = true;
						Utils.log("postContentFromUrl EX:"+ex.toString());
				}finally{
					if(con != null){
						con.disconnect();
					}
				}
				break;
			}
			case CONNECTION_MODE_POST_HTTPCLIENT:
			{
				HttpPost httpPost = new HttpPost(url);
				DefaultHttpClient client = getHttpClient(useProxy);
				try {
					
					httpPost.setEntity(new ByteArrayEntity(sendContent));
					HttpResponse httpResponse = client.execute(httpPost);
					
					responseCode = httpResponse.getStatusLine().getStatusCode();
					if (httpResponse.getEntity() != null) {
						receiverContent = EntityUtils.toByteArray(httpResponse.getEntity());
						flowSize=receiverContent.length;
					}
				} catch (Exception ex) {
					isException = true;
					Utils.log("postContentFromUrl EX:"+ex.toString());
				} finally {
					client.getConnectionManager().shutdown();
				}
				break;
			}
			case CONNECTION_MODE_GET_URL:
			{
				HttpURLConnection conn = getUrlConnection(url, useProxy);
				try {
					// Reading the status sends the request. As with POST, an error status makes
					// getInputStream throw and ends in the exception path.
					responseCode = conn.getResponseCode();
					
					if (conn.getInputStream() != null) {
						receiverContent = getByteArrayFromStream(conn.getInputStream());
						flowSize=receiverContent.length;
					}
				}catch (Exception ex) {
					isException = true;
					Utils.log("postContentFromUrl EX:"+ex.toString());
				}finally{
					if(conn!=null){
						conn.disconnect();
					}
				}
				break;
			}
			case CONNECTION_MODE_GET_HTTPCLIENT:
			{
				HttpGet httpRequest = new HttpGet(url);
				DefaultHttpClient client = getHttpClient(useProxy);
				try {
					HttpResponse httpResponse = client.execute(httpRequest);
					responseCode = httpResponse.getStatusLine().getStatusCode();
					if (httpResponse.getEntity() != null) {
						receiverContent = EntityUtils.toByteArray(httpResponse.getEntity());
						flowSize=receiverContent.length;
					}
				} catch (Exception ex) {
					isException = true;
					Utils.log("postContentFromUrl EX:"+ex.toString());
				} finally {
					client.getConnectionManager().shutdown();
				}
				break;
			}
			}

			httpFlowSize+=flowSize;
			this.receiverContent=receiverContent;
			
			// This request's copies are cleared before the callbacks run.
			connMode=CONNECTION_MODE_NULL;
			url=null;
			sendContent=null;
			// Example: an empty 0-byte body, or an exception after the body was read, leaves a
			// non-null array, so onFail gets ERROR_STR_NETWORK. A null body gets the fixed English
			// message, encoded in the platform default charset.
			if (isException || receiverContent == null || receiverContent.length == 0) {
				Utils.log("Httphelper。。。httphelper。。。server return data is null");
				state = HTTP_STATE_NULL;
				if (callback != null) {
					if (receiverContent != null) {
						try {
							callback.onFail(ERROR_STR_NETWORK.getBytes(charsetName));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						String s = "service return data is null";
						callback.onFail(s.getBytes());
					}
				}
			} else {
				state = HTTP_STATE_end;
				if (callback != null) {
					// Only 200 counts as success; a 201 with a body is passed to onFail.
					if (responseCode == HttpStatus.SC_OK) {
						if (receiverContent != null) {
							callback.onSuccess(receiverContent);
						}
					} else {
						if (receiverContent != null) {
							callback.onFail(receiverContent);
						}
					}
				}
			}
		}
	}

	/**
	 * Sent to onFail, encoded with charsetName, when a request failed but left a body array.
	 */
	private String ERROR_STR_NETWORK = "网络获取数据失败";
}
