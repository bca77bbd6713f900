/*
 * Compares dotted version strings by parsing each part as an integer, returning 1, -1 or 0. A
 * non-numeric part makes Integer.parseInt throw NumberFormatException.
 */
package com.selsario.memo.util;

public class VersionCompare {
    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0 *
     * 
     * @param appVer
     * @param updateVer
     */
    public static int compareVersion(String appVer, String updateVer) {
        if (appVer.equals(updateVer)) {
            return 0;
        }

        String[] version1Array = appVer.split("\\.");
        String[] version2Array = updateVer.split("\\.");
        //相同位别比较
        for (int i = 0; i < Math.min(version1Array.length, version2Array.length); i++) {
        	if(Integer.parseInt(version1Array[i]) > Integer.parseInt(version2Array[i])) {            	
        		return 1;
	        }else if(Integer.parseInt(version1Array[i]) < Integer.parseInt(version2Array[i])){
	        	return -1;
	        }
        }
        
        // When every shared part matches, the longer version wins. For example, 1.2.0 against 1.2
        // gives 1.
        return version1Array.length > version2Array.length ? 1 : version1Array.length < version2Array.length ? -1 : 0;
    }
    
}
