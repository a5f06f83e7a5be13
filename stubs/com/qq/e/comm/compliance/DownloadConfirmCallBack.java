package com.qq.e.comm.compliance;

/** Ad network stand-in: the answer to a download confirmation. */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
