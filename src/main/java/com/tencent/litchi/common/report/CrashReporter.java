/*
 * Sets up crash collection and decides which uncaught exceptions reach the earlier handler. init
 * first configures CrashSdk with a device id, user id, version and the callback and listener built
 * here. It then creates the exception directory, enables native crash capture and wraps the
 * default uncaught-exception handler. The callback attaches a text block of device, version, login
 * and memory details to each crash report. The wrapping handler passes most exceptions on to the
 * handler that was the default before it, but holds back TimeoutExceptions and exceptions with
 * empty text and only records them in a static flag.
 */
package com.tencent.litchi.common.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.crash.listener.CrashListener;
import com.tencent.crash.report.CrashCallback;
import com.tencent.crash.report.CrashConfig;
import com.tencent.crash.report.CrashSdk;
import com.tencent.litchi.BuildInfo;
import com.tencent.litchi.login.LoginManager;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.TimeUtils;
import com.tencent.nuclearcore.common.utils.DeviceInfo;
import com.tencent.nuclearcore.common.utils.FileSizeUtils;

import java.io.File;
import java.util.Arrays;

public class CrashReporter
{

    /**
     * Set to true by the installed handler once it has held back a timeout or empty-text
     * exception. Nothing here resets it.
     */
    public static boolean timeoutExceptionSeen = false;

    public static String getAppVersion()
    {
        String pkgName;
        StringBuffer tag;
        PackageInfo pkgInfo;
        PackageManager pkgManager;
        // Builds "versionName_versionCode", so versionName "2.1" and versionCode 21 give "2.1_21".
        // If the lookup throws, the exception is swallowed and the text built so far is returned,
        // which is empty when getPackageInfo itself fails.
        tag = new StringBuffer();
        pkgName = AppContext.getContext().getPackageName();
        try
        {
            pkgManager = AppContext.getContext().getPackageManager();
            pkgInfo = pkgManager.getPackageInfo(pkgName, 0);
            tag.append(pkgInfo.versionName);
            tag.append("_");
            tag.append(pkgInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e)
        {
        } catch (Exception e)
        {
        }
        return tag.toString();
    }

    /**
     * Order matters here: installExceptionHandler captures whichever default handler is current
     * once initCrashSdk has finished, and wraps it.
     */
    public static void init(boolean isDebug)
    {
        initCrashSdk(isDebug);
        installExceptionHandler();
    }

    /**
     * Returns a new config with setEnabled(false) applied; it is passed as the last argument of
     * CrashSdk.init.
     */
    public static CrashConfig createCrashConfig()
    {
        CrashConfig config = new CrashConfig();
        config.setEnabled(false);
        return config;
    }

    private static void initCrashSdk(boolean isDebug)
    {
        Context context;
        // The application context is taken from AppContext and used for every SDK call below.
        context = AppContext.getContext().getApplicationContext();
        CrashSdk.setLogOptions(false, false);
        CrashSdk.setEnabled(true);
        // The value of Global.getImei() serves as both the device id and the user id.
        CrashSdk.setDeviceId(context, Global.getImei());
        CrashSdk.setUserId(context, Global.getImei());
        // The reported version joins getAppVersion and the build number, so "2.1_21" and build
        // "345" give "2.1_21_345".
        CrashSdk.setAppVersion(context, getAppVersion() + "_" + BuildInfo.getBuildNumber());
        CrashConfig config = createCrashConfig();

        CrashSdk.init(context, createCrashCallback(), createCrashListener(), isDebug,
                config);
        // Native crash files go in an "exception" folder under the storage directory; the folder
        // and any missing parents are created when absent, and the mkdirs result is not checked.
        String exceptionPath = FileStorage.getStorageDir() + "/exception";
        File file = new File(exceptionPath);
        if (!file.exists())
            file.mkdirs();
        // Native crash capture is started only on API level 8 or higher.
        if (Build.VERSION.SDK_INT >= 8)
        {
            CrashSdk.initNativeCrash(context, file.getAbsolutePath(), true);
        }
        // Report upload is switched on last, after both Java and native capture have been set up.
        CrashSdk.setReportEnabled(true);
    }

    /**
     * Builds the callback the SDK calls around each crash. Only getCrashExtraMessage adds content;
     * the other hooks return fixed values, either true or an empty byte array.
     */
    public static CrashCallback createCrashCallback()
    {
        return new CrashCallback()
        {

            @Override
            public void onCrashStart(boolean isAppCrash)
            {
            }

            @Override
            public boolean onCrashSaving(boolean isAppCrash, String processName,
                             String threadName, String errorType, int errorCharacter,
                             long crashTime, String errorMessage,
                             String errorStacktrace, String signature, String extraInfo)
            {
                return true;
            }

            @Override
            public byte[] getCrashExtraData(boolean isAppCrash, String processName, String threadName, String errorType,
                            int errorCode, long crashTime)
            {
                return new byte[0];
            }

            @Override
            public String getCrashExtraMessage(boolean isAppCrash, String processName,
                            String threadName, String errorType, int errorCode,
                            long crashTime)
            {
                String maxMemory;
                String totalMemory;
                String freeMemory;
                int loginType;
                StringBuffer extraMessage = new StringBuffer();

                // The message is a series of "key:value" lines, each ending in a newline; the ROM
                // info array is written in list form through Arrays.asList.
                extraMessage
                        .append("deviceInfo:")
                        .append(Arrays.asList(DeviceInfo.getRomInfo()))
                        .append("\n");
                extraMessage.append("qua:")
                        .append(Global.getChannelInfo()).append("\n");
                // Stays empty when there is no current base activity, so the contact line then
                // ends with an empty activity part.
                StringBuilder activityName = new StringBuilder();
                if (AppContext.getCurrentBaseActivity() != null)
                {
                    activityName.append(AppContext.getCurrentBaseActivity()
                            .getClass().getSimpleName());
                }

                // Debug builds add only a version label and a contact line; the login, crash time
                // and memory lines are written only in non-debug builds.
                if (Global.debug)
                {
                    String buildNumber = BuildInfo.getBuildNumber();

                    // Build number "0000" is labelled "dev". Any other build number is labelled
                    // "dailybuild" and is also written into the contact line, as in
                    // "contact:345,MainActivity".
                    if (buildNumber.equals("0000"))
                    {
                        extraMessage.append("versionName:dev\n");
                        extraMessage.append("contact:DE,")
                                .append(activityName.toString() + "\n");
                    }
                    else
                    {
                        extraMessage.append("versionName:dailybuild\n");
                        extraMessage.append("contact:").append(buildNumber
                                                                           + "," + activityName.toString() + "\n");
                    }
                }
                else
                {
                    // Uses getVersionTag, giving a line such as "versionName:2.1.345".
                    extraMessage
                            .append("versionName:")
                            .append(CrashReporter.getVersionTag() + "\n");
                    // Login type 2 writes "wx:" followed by the WX login info, type 1 writes "qq:"
                    // followed by the QQ login info, and any other value writes the channel id.
                    // The activity name follows after "--".
                    loginType = LoginManager.getInstance().getLoginType();
                    StringBuffer loginInfoSb = new StringBuffer();
                    if (loginType == 2)
                    {
                        loginInfoSb.append("wx:");
                        loginInfoSb.append(LoginManager.getInstance().getWXLoginInfo());
                    } else if (loginType == 1)
                    {
                        loginInfoSb.append("qq:");
                        loginInfoSb.append(LoginManager.getInstance().getQQLoginInfo());
                    } else
                    {
                        loginInfoSb.append(Global.getChannelId());
                    }
                    loginInfoSb.append("--");
                    loginInfoSb.append(activityName.toString());
                    // When a context class loader exists, its description is added after another
                    // "--". Any exception while reading it is ignored, so the message is still
                    // returned.
                    try
                    {
                        ClassLoader classLoader = Thread.currentThread()
                                .getContextClassLoader();
                        if (classLoader != null)
                        {
                            loginInfoSb.append("--");
                            loginInfoSb.append(classLoader.toString());
                        }
                    } catch (SecurityException se)
                    {
                    } catch (Exception ex)
                    {
                    }
                    extraMessage.append("contact:").append(loginInfoSb.toString() + "\n");
                    extraMessage.append("crashTime:")
                            .append(TimeUtils.currentServerTime() + "\n");
                    // Memory figures are taken from the current Runtime and formatted with
                    // FileSizeUtils, in the order max, total, free.
                    maxMemory = FileSizeUtils.formatFileSize(Runtime.getRuntime()
                            .maxMemory());
                    totalMemory = FileSizeUtils.formatFileSize(Runtime.getRuntime()
                            .totalMemory());
                    freeMemory = FileSizeUtils.formatFileSize(Runtime.getRuntime()
                            .freeMemory());
                    extraMessage.append("vmMemory:").append(
                            "maxMemory=" + maxMemory + ", totalMemory="
                                    + totalMemory + ", freeMemory=" + freeMemory + "\n");
                }
                return extraMessage.toString();
            }

            @Override
            public boolean onCrashEnd(boolean isAppCrash)
            {
                return true;
            }
        };
    }

    /**
     * Returns a listener whose two hooks do nothing.
     */
    public static CrashListener createCrashListener()
    {
        return new CrashListener()
        {

            @Override
            public void onStart(int processId)
            {
            }

            @Override
            public void onFinish(int eventType, int processId, long eventTime,
                           long interval, boolean consume, String eventInfo)
            {
            }
        };
    }

    /**
     * Like getAppVersion, but joins versionName and the build number with a dot, so "2.1" and
     * "345" give "2.1.345". A failure returns the text built so far, which is empty when the
     * lookup fails.
     */
    public static String getVersionTag()
    {
        String pkgName;
        StringBuffer tag;
        PackageInfo pkgInfo;
        PackageManager pkgManager;
        tag = new StringBuffer();
        pkgName = AppContext.getContext().getPackageName();
        try
        {
            pkgManager = AppContext.getContext().getPackageManager();
            pkgInfo = pkgManager.getPackageInfo(pkgName, 0);
            tag.append(pkgInfo.versionName);
            tag.append(".");
            tag.append(BuildInfo.getBuildNumber());
        } catch (PackageManager.NameNotFoundException e)
        {
        } catch (Exception e)
        {
        }
        return tag.toString();
    }

    /**
     * The previous default handler is captured once in a final local and used for every later
     * exception.
     */
    private static void installExceptionHandler()
    {
        final Thread.UncaughtExceptionHandler previousHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler()
        {

            @Override
            public void uncaughtException(Thread thread, Throwable ex)
            {
                // A null throwable is neither passed on nor recorded.
                if (ex != null)
                {
                    String exString = ex.toString();
                    // The test is made on the text of ex.toString(). Any exception whose text
                    // contains "java.util.concurrent.TimeoutException" is held back, including a
                    // wrapper whose message names it, and so is one whose text is empty.
                    if (!TextUtils.isEmpty(exString)
                            && !exString.contains("java.util.concurrent.TimeoutException"))
                    {
                        if(timeoutExceptionSeen)
                        {
                        }
                        // Every other exception goes to the handler that was the default before
                        // installation.
                        previousHandler.uncaughtException(thread, ex);
                    }
                    else
                    {
                        // timeouts are not passed on, only remembered
                        timeoutExceptionSeen = true;
                    }
                }
            }
        };
        // Replaces the process-wide default, so this applies to every thread that has no handler
        // of its own.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
