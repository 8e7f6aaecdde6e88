/*
 * Video lifecycle callback whose end-of-video handler only passes the event on to the base
 * implementation.
 */
package app.util.common;

import com.google.android.gms.ads.VideoController;

public class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        // 在这里处理视频单元停止渲染媒体时的事件

        super.onVideoEnd();
    }
}
