// Stand-in for the Umeng update SDK's download callback, which no registry here serves.
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}
