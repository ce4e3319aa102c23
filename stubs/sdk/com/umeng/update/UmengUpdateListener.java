// Stand-in for the Umeng update SDK (not served here): the update check's answer.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
