/*
 * Holds upload settings in one lazily created shared instance. Callers read limits, the retry
 * count, the operation interval and the target directory through getters. They can change them
 * with setters or replace the whole instance through setConfig. getUploadFile maps a URL to a file
 * inside the configured directory.
 */
package ku6.ku6uploadlibrary;

import android.os.Environment;

import java.io.File;

import ku6.ku6uploadlibrary.utilities.FileUtilities;

/**
 * 上传配置类
 * 
 */
public class UploadConfig {
	
	
	/**单例*/
	private static UploadConfig mConfig;
	/**最大同时进行的任务数*/
	private int max_upload_tasks = 3;
	
	/**最大同时执行的线程数*/
	private int max_upload_threads = 3;
	
	/**保存的地址*/
	private File uploadDir = null;
	
	/**文件操作间隔*/
	private int min_operate_interval = 1000;
	
	/**是否manager开始就执行*/
	private boolean recoverUploadWhenStart = true;
	
	/**最大的重试次数*/
	private int max_retry_count = 3;

	private UploadConfig(){
		// The default directory is a public external-storage folder. setUploadDir overrides it.
		uploadDir = Environment.getExternalStoragePublicDirectory("acmeclient");
	}
	
	/**
	 * 初始化
	 */
	public static UploadConfig getConfig(){
		// The instance is created on first use. The check is not synchronized, so two threads
		// calling first can briefly build separate instances.
		if(mConfig==null){
			mConfig = new UploadConfig();
		}
		return mConfig;
	}

	public int getMax_upload_tasks() {
		return max_upload_tasks;
	}

	public void setMax_upload_tasks(int max_upload_tasks) {
		this.max_upload_tasks = max_upload_tasks;
	}

	public int getMax_upload_threads() {
		return max_upload_threads;
	}

	public void setMax_upload_threads(int max_upload_threads) {
		this.max_upload_threads = max_upload_threads;
	}

	public File getUploadDir() {
		return uploadDir;
	}

	public void setUploadDir(File uploadDir) {
		this.uploadDir = uploadDir;
	}

	public int getMin_operate_interval() {
		return min_operate_interval;
	}

	public void setMin_operate_interval(int min_operate_interval) {
		this.min_operate_interval = min_operate_interval;
	}

	public boolean isRecoverUploadWhenStart() {
		return recoverUploadWhenStart;
	}

	public void setRecoverUploadWhenStart(boolean recoverUploadWhenStart) {
		this.recoverUploadWhenStart = recoverUploadWhenStart;
	}

	public int getMax_retry_count() {
		return max_retry_count;
	}

	public void setMax_retry_count(int max_retry_count) {
		this.max_retry_count = max_retry_count;
	}

	/**
	 * Replaces the shared instance, so later getConfig calls return the caller's object. Passing
	 * null makes the next getConfig build fresh defaults.
	 */
	public static void setConfig(UploadConfig mConfig) {
		UploadConfig.mConfig = mConfig;
	}
	
	public File getUploadFile(String url){
		// The name comes from FileUtilities.getMd5FileName. The same URL always gives the same
		// name, so repeated calls point at the same file.
		return new File(uploadDir, FileUtilities.getMd5FileName(url));
	}
	
}
