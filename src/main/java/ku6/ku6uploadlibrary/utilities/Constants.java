package ku6.ku6uploadlibrary.utilities;

/**
 * 上传常量
 */
public class Constants {
	/**连接超时(毫秒)*/
	public static final int CONNECT_TIME = 30 * 1000;
	/**读取超时(毫秒)*/
	public static final int READ_TIME = 30 * 1000;
}
