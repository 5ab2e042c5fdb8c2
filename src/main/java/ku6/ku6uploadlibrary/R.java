package ku6.ku6uploadlibrary;

/**
 * 资源文件
 *
 */
public final class R {

	public static final class string {
		/**
		 * 应用名字
		 */
		public static final int app_name = 2131623989;
	}
}
