/*
 * Bridges a WebView page to its host activity. The page either asks for the UI language or sends a
 * command string whose first five characters choose an action: finish the activity, run or stop
 * generated code through DealWithOrder, save the generated XML with a picture, or list saved
 * programs to load or delete. Dialog calls cast the activity to BaseActivity, and the title and
 * WebView calls cast it to ProgramActivity, so the host must be both. A loaded program goes back
 * to the page through its reloadWork JavaScript function.
 */
package com.ralvomex.neotel.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.activity.ProgramActivity;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.manager.DealWithOrder;
import com.ralvomex.neotel.utils.DialogInputUtil;
import com.ralvomex.neotel.utils.DialogListUtil;
import com.ralvomex.neotel.utils.DialogMessageUtil;
import com.ralvomex.neotel.utils.FileUtil;
import com.ralvomex.neotel.utils.LanguageUtil;
import com.ralvomex.neotel.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MJavascriptInterface {
	/**
	 * Every handler uses this activity for strings, dialogs, file lookups and posting work to the
	 * UI thread. Only the constructor sets it.
	 */
	private Activity activity = null;

	public MJavascriptInterface(Activity activity){
		this.activity = activity;
	}
	
	@JavascriptInterface
	public String jsCallWebView(){
		if(LanguageUtil.getLocale(activity).toString().contains("zh")){
			return "zh";
		}else{
			return "en";
		}
	}
	
	@JavascriptInterface
	public void jsCallWebView(final String str){
		if(str != null && str.length() >= 5) {
			if(str.substring(0, 5).equals("back:")){
				//判断是否选择返回检查
				if(str.substring(5, 6).equals("1")){
					// With the flag "1", the user confirms in a dialog before the activity
					// finishes. The left button does nothing, so the page stays open.
					DialogMessageUtil.getInstance().showMessage((BaseActivity)activity, activity.getString(R.string.is_finish), new DialogMessageUtil.onButtonListener() {

						@Override
						public void onButtonRight(int state, int select, String message) {
							finishActivity();
						}

						@Override
						public void onButtonLeft() {
							
						}
					});
				}else{
					finishActivity();
				}
			}
			if(str.substring(0, 5).equals("runC:")){
				// The text after "runC:" goes to analyzeOrder with true on its own thread. The
				// "exit:" path and finishActivity pass an empty string with false instead.
				new Thread(new Runnable() {
					@Override
					public void run() {
						DealWithOrder.getInstance().analyzeOrder(str.substring(5),true);
					}
				}).start();
			}
			if(str.substring(0, 5).equals("exit:")){
				DealWithOrder.getInstance().analyzeOrder("",false);
				// After order processing stops, a fixed two-byte sequence is written over BLE.
				BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0xF1, (byte) 0xF1});
			}
			if(str.substring(0, 5).equals("none:")){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						Toast.makeText(activity, activity.getString(R.string.no_blocks), Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			if(str.substring(0, 5).equals("save:")){
				saveDialog(str.substring(5));
			}
			if(str.substring(0, 5).equals("list:")){
				//获取文件名
				String[] list = FileUtil.getSubDir(activity, "NeoTel", "Program").list(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) { 
						// The filter tests the suffix "xml" without a dot, so any name ending in
						// those letters is listed.
						return filename.endsWith("xml");
					} 
				});
				
				// An empty folder shows a toast and returns before any dialog opens.
				if(list.length == 0){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run(){
							Toast.makeText(activity, activity.getString(R.string.no_save_file), Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}
				
				//弹出选择框
				DialogListUtil.getInstance().showList((BaseActivity)activity, list, new DialogListUtil.OnListItemListener(){

					@Override
					public void onButtonLeft(final String name) {
						File dir = FileUtil.getSubDir(activity, "NeoTel", "Program");
						File file = new File(dir, name);
						if(!file.exists()){
							return;
						}
						// The left button loads the chosen file by reading it in 1024-byte chunks
						// into memory.
						ByteArrayOutputStream loadXml = new ByteArrayOutputStream();
						try {
							FileInputStream fis = new FileInputStream(file);
							byte[] buffer = new byte[1024];
							int len = fis.read(buffer);
							while (len > 0) {
								loadXml.write(buffer, 0, len);
								len = fis.read(buffer);
							}
							fis.close();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Because this runs in finally, whatever was read before an exception
							// is still used. An empty buffer ends the load.
							final String str = loadXml.toString();
							if(str == null || str.length() == 0){
								return;
							}
							// The title drops the last four characters, so "demo.xml" becomes
							// "demo". The text goes through StringUtil.encodeString before it is
							// placed inside the quoted JavaScript argument.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((ProgramActivity)activity).setProgramTitle(name.substring(0, name.length() - 4));
									((ProgramActivity)activity).getWebView().loadUrl("javascript:reloadWork(\"" + StringUtil.encodeString(str) + "\")");
								}
							});
						}
					}

					@Override
					public void onButtonRight(String str) {
						// The right button deletes the program and its picture. The picture name
						// replaces the four-character extension with ".jpg", so "demo.xml" pairs
						// with "demo.jpg". If either file is missing, neither is deleted.
						File dirP = FileUtil.getSubDir(activity, "NeoTel", "Program");
						File dirPIC = FileUtil.getSubDir(activity, "NeoTel", "Program_PIC");
						File fileP = new File(dirP, str);
						File filePIC = new File(dirPIC, str.substring(0, str.length() - 4) + ".jpg");
						if(!fileP.exists() || !filePIC.exists()){
							return;
						}
						fileP.delete();
						filePIC.delete();
						Toast.makeText(activity, activity.getString(R.string.delete_file) + str, Toast.LENGTH_SHORT).show();
					}
					
				});
			}
		}
	}
	
	/**
	 * The default name is the program title, or the current time in yyyyMMdd-HHmmss form when the
	 * title is null or empty.
	 */
	private void saveDialog(final String genCode){
		//获取文件名 确定文件名 以当前时间为默认名
		String saveFileName = ((ProgramActivity)activity).getProgramTitle();
		if(saveFileName == null || "".equals(saveFileName)){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss"); 
			saveFileName = simpleDateFormat.format(new Date(System.currentTimeMillis())); 
		}
		
		//弹出输入框 输入文件名
		final String finalFileName = saveFileName;
		
		DialogInputUtil.getInstance().showInputName((BaseActivity)activity, activity.getString(R.string.save_name), finalFileName, new DialogInputUtil.onInputNameListener() {
			@Override
			public void onButtonRight(String fileName) {
				// Empty input falls back to the default name. The XML and the .jpg picture share
				// one base name. Because && short-circuits, the picture is not saved if the XML
				// save fails, and the toast shows only when both saves succeed.
				if(fileName == null || fileName.equals("")){
					fileName = finalFileName;
				}
				if(FileUtil.saveProgram(activity, fileName + ".xml", genCode) && FileUtil.saveProgramPIC(activity, fileName + ".jpg")){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run(){
							Toast.makeText(activity, activity.getString(R.string.save_file), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	/**
	 * Stops order processing, writes a fixed twelve-byte sequence over BLE, and then closes the
	 * activity. The "back:" path uses it both with and without confirmation.
	 */
	public void finishActivity(){
		DealWithOrder.getInstance().analyzeOrder("",false);
		BLEServiceManager.getInstance().writeHex(new byte[]{(byte) 0xAA, (byte) 0xAA, 0, 0, 0, 0, 0, 0, 0, 100, 100, 0});
		activity.finish();
	}
}
