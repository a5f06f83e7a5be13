package com.qq.e.comm.compliance;

import android.app.Activity;

/** Ad network stand-in: asked before an app download starts. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
