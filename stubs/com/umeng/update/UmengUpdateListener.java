// Stand-in for the Umeng update SDK's callback, which no registry here serves.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
