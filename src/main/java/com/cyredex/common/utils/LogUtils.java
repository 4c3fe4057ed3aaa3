/*
 * Wraps android.util.Log with printf-style formatting behind one global switch, and appends tagged
 * lines to a log file on background threads. Each level method checks DEBUG, formats through
 * getFormatMessage, and passes the text, plus an optional Throwable, to the matching Log call.
 * File output needs setLogPath to run first; until then writeToFile returns at once.
 */
package com.cyredex.common.utils;

import android.content.res.Configuration;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * The calling of any interfaces should be harmless.
 * The api should support formatted output like Log.*
 */
public class LogUtils {
    /**
     * Starts as true, so logging is on until setDEBUG(false) is called. The flag affects only the
     * level methods, not writeToFile.
     */
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean DEBUG) {
        LogUtils.DEBUG = DEBUG;
    }

    public static void v(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.v(tag, getFormatMessage(tag, msg, args));
        }
    }

    /**
     * A call such as v(tag, "x", e) with a Throwable binds to this overload rather than to the
     * varargs one, because Java picks the more specific signature. Because of this, e is logged as
     * a stack trace and not used as a format argument.
     */
    public static void v(String tag, String msg, Throwable tr, Object... args) {
        if (DEBUG) {
            Log.v(tag, getFormatMessage(tag, msg, args), tr);
        }
    }

    public static void d(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.d(tag, getFormatMessage(tag, msg, args));
        }
    }

    public static void d(String tag, String msg, Throwable tr, Object... args) {
        if (DEBUG) {
            Log.d(tag, getFormatMessage(tag, msg, args), tr);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.i(tag, getFormatMessage(tag, msg, args));
        }
    }

    public static void i(String tag, String msg, Throwable tr, Object... args) {
        if (DEBUG) {
            Log.i(tag, getFormatMessage(tag, msg, args), tr);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.w(tag, getFormatMessage(tag, msg, args));
        }
    }

    public static void w(String tag, String msg, Throwable tr, Object... args) {
        if (DEBUG) {
            Log.w(tag, getFormatMessage(tag, msg, args), tr);
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (DEBUG) {
            // With no extra arguments, args is an empty array, not null, so the message is still
            // formatted. Only an explicit null array skips formatting.
            Log.e(tag, args != null ? getFormatMessage(tag, msg, args) : msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr, Object... args) {
        if (DEBUG) {
            Log.e(tag, getFormatMessage(tag, msg, args), tr);
        }
    }

    /**
     * Only its locale field is used, as the formatting locale for every message. String.format
     * accepts a null locale and then applies no localization.
     */
    private static final Configuration sConfiguration = new Configuration();

    private static String getFormatMessage(String tag, String msg, Object... args) {
        String formattedMsg;
        if (args == null) {
            formattedMsg = msg;
        } else {
            try {
                // A message such as "100%", or "%d" with no argument, makes format throw. The raw
                // message is then used, and the exception text is logged as a warning under the
                // same tag.
                formattedMsg = String.format(sConfiguration.locale, msg, args);
            } catch (Exception ex) {
                formattedMsg = msg;
                Log.w(tag, ex.getMessage());
            }
        }
        return formattedMsg;
    }


    public synchronized static void toFile(String msg) {
    }

    private static String genenateLogPrefix(String className) {
        String logPrefix = "";
        StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();

        if (null == stackTrace) {
            return logPrefix;
        }
        for (StackTraceElement element : stackTrace) {
            final String _className = element.getClassName();

            if (element.isNativeMethod()) {
                continue;
            } else if (_className.equals(Thread.class.getName())) {
                continue;
            } else if (!_className.endsWith(className)) {
                continue;
            } else {
                logPrefix = "[thread - "
                        + Thread.currentThread().getName()
                        + "]"
                        + "["
                        + element.getFileName()
                        + ":"
                        + element.getLineNumber() + "] ";
                break;
            }
        }
        return logPrefix;
    }

    private static String logPath;

    /**
     * The path is set only when the given path is non-null.
     */
    public static void setLogPath(String path) {
        if (path == null) {
            return;
        }
        // The containing directory is created below, so a later append can create the log file.
        logPath = path + "/xwatch_log.txt";
        // Calling again with another directory replaces the path. The file name is fixed, so each
        // directory holds a single log.
        File file = new File(logPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
    }


    public static void writeToFile(final String tag, final String msg) {
        if (logPath == null) {
            return;
        }
        // Each call starts its own thread and opens the file in append mode. Lines from separate
        // calls may land in any order, and every line costs one thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedWriter bufferedWriter = null;
                try {
                    String writeMsg = tag + " " + msg + "\n";
                    FileOutputStream outputStream = new FileOutputStream(logPath, true);
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
                    bufferedWriter.append(writeMsg);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the writer flushes the buffered line to the file before closing the
                    // underlying stream.
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }


}
