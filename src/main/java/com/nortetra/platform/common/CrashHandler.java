/*
 * Process-wide uncaught exception handler that records a crash and then ends the process. init
 * installs it and keeps the previous default handler. On a crash it reports the error to Umeng
 * analytics and writes the stack trace, together with any device info gathered earlier by
 * collectDeviceInfo, to a private properties file. It then opens ReportExceptionActivity with the
 * trace. One Properties object gathers all report fields between calls.
 */
package com.nortetra.platform.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.act.ReportExceptionActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	private static final String KEY_VERSION_NAME = "versionName";
	private static final String KEY_VERSION_CODE = "versionCode";
	private static final String KEY_STACK_TRACE = "STACK_TRACE";
	private static final String EMPTY_STRING = "";

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static CrashHandler instance;

	private Context context;
	private Properties properties = new Properties();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	/**
	 * Must run before any crash, because handleCrash and cleanupCrashFiles use this context.
	 */
	public void init(Context ctx) {
		this.context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The previous handler runs only when handleCrash declines, that is for a null throwable,
		// and only if one was installed. Every other path kills the current process.
		if (!handleCrash(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 已处理：结束进程，错误报告页在新进程中打开
			Process.killProcess(Process.myPid());
		}
	}

	/**
	 * 自定义错误日志处理
	 * 
	 * @param ex
	 * @return true-处理了该异常信息; 否则返回false
	 */
	private boolean handleCrash(Throwable ex) {
		// A null throwable is not handled, which hands control back to the previous handler.
		if (ex == null)
			return false;
		{
			MobclickAgent.reportError(context, ex);
		}
		// Must come before the intent is built, because it stores the trace under KEY_STACK_TRACE,
		// which is read on the next line.
		saveCrashReport(ex);
		Intent intent = new Intent(context, ReportExceptionActivity.class);
		intent.putExtra("error", properties.getProperty(KEY_STACK_TRACE));
		// NEW_TASK is needed to start an activity from a context that may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		// 没有 Looper 的线程不能弹 Toast
		if (Looper.myLooper() != null) {
			Toast.makeText(context.getApplicationContext(),
					"", Toast.LENGTH_SHORT).show();
		}

		return true;
	}

	/**
	 * Builds the trace text from the exception, then appends each cause's own trace. It stores the
	 * text and writes every collected property to a file named crash- plus the current millis.
	 * Returns the file name, or null if writing failed.
	 */
	private String saveCrashReport(Throwable ex) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		ex.printStackTrace(writer);

		for (Throwable cause = ex.getCause(); cause != null; cause = cause
				.getCause()) {
			cause.printStackTrace(writer);
		}

		String result = stringWriter.toString();
		writer.close();
		properties.put(KEY_STACK_TRACE, result);

		String reportFile = null;
		try {
			reportFile = "crash-" + System.currentTimeMillis() + EMPTY_STRING;
			FileOutputStream trace = context.openFileOutput(reportFile,
					Context.MODE_PRIVATE);
			// Writes the whole Properties object, so any version and Build fields added earlier go
			// into the same file.
			properties.store(trace, EMPTY_STRING);
			trace.flush();
			trace.close();
		} catch (Exception e) {
			e.printStackTrace();
			reportFile = null;
		}
		return reportFile;
	}

	/**
	 * Adds the app version name and code and every declared field of Build to the report
	 * properties. It is not called from the crash path, so its data appears in a report only if it
	 * ran earlier.
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing version name is stored as "not set" so the property is never null.
				String versionName = pi.versionName == null ? "not set"
						: pi.versionName;
				int versionCode = pi.versionCode;
				properties.put(KEY_VERSION_NAME, versionName);
				properties.put(KEY_VERSION_CODE, String.valueOf(versionCode));
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.errorWithThrowable(TAG, "Error while collect package info",
					e);
		}

		// 使用反射来收集设备信息.在Build类中包含各种设备信息,
		// 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
		Field[] fields = Build.class.getDeclaredFields();
		// Each field is read statically with get(null). A failure on one field is logged and does
		// not stop the others.
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Properties.store 只写字符串
				properties.put(field.getName(), String.valueOf(field.get(null)));
			} catch (Exception e) {
				LogUtil.errorWithThrowable(TAG,
						"Error while collect crash info", e);
			}
		}
	}

	/**
	 * Deletes every file the filter lists in the files directory, in lexicographic name order.
	 * Names that share the crash- prefix and a timestamp of the same length therefore go oldest
	 * first.
	 */
	private void deleteCrashFiles(Context ctx) {
		String[] crashFiles = listCrashFiles(ctx);
		if (crashFiles != null && crashFiles.length > 0) {
			TreeSet<String> sortedFiles = new TreeSet<String>();
			sortedFiles.addAll(Arrays.asList(crashFiles));

			for (String fileName : sortedFiles) {
				File cr = new File(ctx.getFilesDir(), fileName);
				onBeforeDelete(cr);
				cr.delete();
			}
		}
	}

	private String[] listCrashFiles(Context ctx) {
		return ctx.getFilesDir().list(new CrashFileFilter(this));
	}

	/**
	 * Empty hook called with each file just before it is deleted.
	 */
	private void onBeforeDelete(File crashFile) {
	}

	/**
	 * Uses the context stored by init.
	 */
	public void cleanupCrashFiles() {
		deleteCrashFiles(context);
	}
}
