/*
 * Holds shared constants for the find features: upper-case file extension names, direction codes,
 * a default visible row count, key codes and image resource paths for each file type.
 */
package net.java.dev.syvidor.find;

public class SyviDorFindConstants {

	/**
	 * File Extension Constants
	 */

	public static final String TXT = "TXT";

	public static final String JS = "JS";

	public static final String JAVA = "JAVA";

	public static final String JSP = "JSP";

	public static final String HTML = "HTML";

	public static final String HTM = "HTM";

	public static final String XML = "XML";

	/*
	 * Direction of navigation
	 */
	public static final int UP = 1;

	public static final int DOWN = 0;

	/*
	 * Default Visible Row Count
	 */
	public static final int VISIBLE_ROW_COUNT = 5;

	/*
	 * Special Character Constants
	 */

	public static final int ESC = 27;

	public static final int ENTER = 10;

	public static final int DELETE = 127;

	/**
	 * Image Constants for File Types
	 */

	public static final String HTML_IMAGE = "/net/java/dev/syvidor/images/html.gif";

	public static final String JAVA_IMAGE = "/net/java/dev/syvidor/images/java.gif";

	public static final String JS_IMAGE = "/net/java/dev/syvidor/images/js.gif";

	public static final String JSP_IMAGE = "/net/java/dev/syvidor/images/jsp.gif";

	public static final String TXT_IMAGE = "/net/java/dev/syvidor/images/txt.gif";

	public static final String XML_IMAGE = "/net/java/dev/syvidor/images/xml.gif";

}
