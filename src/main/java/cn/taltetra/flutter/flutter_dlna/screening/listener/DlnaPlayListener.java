/*
 * Callbacks for playback state changes and playback failures, where errorCode is annotated to lie
 * between 0 and 7 inclusive.
 */
package cn.taltetra.flutter.flutter_dlna.screening.listener;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import c.b.a.h.n.e;

public interface DlnaPlayListener {
    /**
     * 状态改变
     *
     * @param status 期望的状态
     */
    void onPlayStatus(@Nullable e status);

    /**
     * 播放失败回调
     */
    void onPlayError(@Nullable e status, @IntRange(from = 0, to = 7) int errorCode, @Nullable final String errorMsg);
}
