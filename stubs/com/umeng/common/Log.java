// Stand-in for the Umeng SDK's log switch, which no registry here serves.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;
}
