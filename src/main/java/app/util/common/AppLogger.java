/*
 * Logging helpers share one enabled flag. printLog writes to the Android log. writeLog also
 * appends a timestamped line to a local file that SdkInitializer holds, creating that file on
 * first use.
 */
package app.util.common;

import android.util.Log;

import app.core.SdkInitializer;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class AppLogger {
    /**
     * Volatile, so a change made on one thread is seen by callers on others. While it is false,
     * both console and file output are skipped.
     */
    public static volatile boolean enabled = true;

    public static void info(String tag, String message) {
        // 以 DEBUG 级别输出日志
        printLog(Log.DEBUG, tag, message, null);
    }

    /**
     * 启用日志记录
     */
    public static void enableLogging() {
        enabled = true;
    }

    public static void writeLog(String tag, String message) {
        printLog(Log.INFO, tag, message, null);
        if (enabled) {
            // 获取当前日志的时间以及标签和信息内容
            String timestamp = SdkInitializer.getTimestamp();
            // Each file entry reads as the timestamp, three spaces, the tag, a full-width colon
            // and then the message.
            String logInfo = timestamp + "   " + tag + "：" + message;

            try {
                // 创建并写入本地日志文件
                if (SdkInitializer.logFile == null) SdkInitializer.createLogFile();
                // Append mode keeps earlier entries. An IOException is only printed, so a failed
                // write never reaches the caller.
                FileWriter fileWriter = new FileWriter(SdkInitializer.logFile, true);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(logInfo);
                bufferedWriter.newLine();
                bufferedWriter.close();
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印日志
     *
     * @param priority   级别
     * @param tag        标签
     * @param message    消息
     */
    public static void printLog(int priority, String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.println(priority, tag, message);
        }
    }
}
