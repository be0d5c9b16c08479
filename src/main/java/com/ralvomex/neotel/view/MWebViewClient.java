/*
 * Hosts a Blockly block editor in a WebView: the view is hidden while a page loads, then once
 * loading ends the client injects a script that builds the workspace and the page functions, shows
 * the view, and may ask the host activity to load a stored project. The injected functions and the
 * Java side talk through a page object named rzweb. The functions send prefixed strings back
 * through it: 'list:', 'none:' or 'save:' plus XML, 'back:0' or 'back:1' plus XML, 'runC:' plus
 * code, and 'exit:'. Every function relies on the global workspace that the same script creates.
 */
package com.ralvomex.neotel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvomex.neotel.activity.ProgramActivity;
import com.ralvomex.neotel.base.BaseActivity;

public class MWebViewClient extends WebViewClient{

	private WebView mWebView;
	/**
	 * Null or empty means there is no project to reload. Its only use is deciding whether
	 * onPageFinished calls setXML.
	 */
	private String filePath = "";
	/**
	 * Held as Activity, but onPageFinished casts it to ProgramActivity whenever filePath is
	 * non-empty.
	 */
	private Activity activity = null;
	
	/**
	 * The whole setup sits inside a double-quoted JavaScript string that becomes script.text,
	 * which is why the inner code uses only single quotes. A bare double quote added inside would
	 * end that string early. The language comes from calling rzweb.jsCallWebView() with no
	 * argument. 'zh' replaces the RZMsg labels and uses toolbox_zh; any other value keeps the
	 * default labels with toolbox_en. Because workspace is declared with var inside the if/else,
	 * it becomes a script-level global that the later functions share.
	 */
	String injectScript = "var script = document.createElement('script');"+
		"script.type = 'text/javascript';"+
		"script.text = \"var language = rzweb.jsCallWebView();"+
		//根据语言代码，加载相应语言的指令语，默认加载英文
		//--------------中文指令开始------------------//
		"if (language == 'zh') {"+
		
		//更改触摸传感器
		"Blockly.RZMsg.rz_event_touchsensor = '当触摸传感器被触摸';"+
		//更改按键状态
		"Blockly.RZMsg.rz_event_modebutton = '当按键被按下';"+
		"Blockly.RZMsg.control_move_speed = '%1 速度(0~100) %2';"+
		"Blockly.RZMsg.control_move_speed1 = '前进';"+
		"Blockly.RZMsg.control_move_speed2 = '后退';"+
		"Blockly.RZMsg.control_move_speed3 = '左转';"+
		"Blockly.RZMsg.control_move_speed4 = '右转';"+
		"Blockly.RZMsg.control_motor_speed = '设置电机 %1 速度(-100~100) %2';"+
		"Blockly.RZMsg.control_led_light = '设置LED %1 亮度(0~255) %2';"+
		"Blockly.RZMsg.control_led_rgb = '设置LED %1 红(0~255) %2 绿(0~255) %3 蓝(0~255) %4';"+

		"Blockly.RZMsg.control_play_mp3 = '播放音乐 %1';"+
		"Blockly.RZMsg.control_stop_mp3 = '停止播放音乐';"+
		"Blockly.RZMsg.control_play_tone = '播放音调 %1';"+
		"Blockly.RZMsg.control_stop_tone = '停止播放音调';"+
		"Blockly.RZMsg.rz_controls_if1 = '如果 %1';"+
		"Blockly.RZMsg.rz_controls_if2 = '执行 %1';"+
		"Blockly.RZMsg.rz_controls_ifelse1 = '如果 %1 执行';"+
		"Blockly.RZMsg.rz_controls_ifelse2 = '否则';"+
		"Blockly.RZMsg.rz_main_delay_ms_default = '延时 %1 毫秒';"+
		"Blockly.RZMsg.rz_main_delay_s_default = '延时 %1 秒';"+
		"Blockly.RZMsg.rz_loop_times_default1 = '重复 %1 次';"+
		"Blockly.RZMsg.rz_loop_times_default2 = '执行 %1';"+
		"Blockly.RZMsg.rz_controls_whileUntil1 = '当 %1';"+
		"Blockly.RZMsg.rz_controls_whileUntil2 = '执行 %1';"+
		
		//更改红外遥控器积木
		"Blockly.RZMsg.control_remote_press = '红外遥控器按键检测';"+
		"Blockly.RZMsg.control_remote_press_value = '红外遥控器按键 %1';"+
		
		"Blockly.RZMsg.control_ultrasonic_sensor = '获取超声波 %1 的距离(厘米)';"+
		"Blockly.RZMsg.control_light_intensity = '获取光的强度';"+
		"Blockly.RZMsg.control_patrol_sensor = '获取循迹传感器 %1 状态';"+

		//更改循迹传感器的下拉框
		"Blockly.Blocks.control_patrol_sensor_value1 = '无出轨';"+
		"Blockly.Blocks.control_patrol_sensor_value2 = '左侧出轨';"+
		"Blockly.Blocks.control_patrol_sensor_value3 = '右侧出轨';"+
		"Blockly.Blocks.control_patrol_sensor_value4 = '两侧出轨';"+
		//更改触摸传感器积木
		"Blockly.RZMsg.control_touch = '是否被触摸了？';"+
		//更改按键传感器积木
		"Blockly.RZMsg.control_right_button = '按键是否按下了？';"+

		//初始化工作区
		"var workspace = Blockly.inject('blocklyDiv', {" +
		    "comments: false,"+
		    "disable: false,"+
			"collapse: false,"+		
		    "media: 'media/',"+
		    "readOnly: false,"+
		    "scrollbars: true,"+
		    "toolbox: BLOCKLY_TOOLBOX_XML['toolbox_zh'],"+
		    "trashcan: true,"+
		    "toolboxPosition: 'start',"+
		    "grid: {"+
		        "spacing: 16,"+
		        "length: 1,"+
				"colour: '#888888',"+ 
		        "snap: true"+ 
		    "},"+ 
		    "zoom: {"+
		        "controls: true,"+
		        "wheel: true,"+
		        "startScale: 0.7,"+
		        "maxScale: 4,"+
		        "minScale: 0.25,"+
		        "scaleSpeed: 1.1"+
		    "},"+
		    "colours: {"+
				"workspace: 'rgba(207, 237, 254, 1.0)',"+
				"flyout: '#283856',"+
				"scrollbar: '#283856',"+
				"scrollbarHover: '#283856',"+
				"insertionMarker: '#283856',"+
				"insertionMarkerOpacity: 0.6,"+
				"fieldShadow: 'rgba(255, 255, 255, 0.3)',"+
				"dragShadowOpacity: 0.6"+
		     "}"+
		"});"+
		"}"+
		//--------------中文指令结束------------------//
		"else {"+
		//--------------英文指令开始------------------//
	    //初始化工作区
		"var workspace = Blockly.inject('blocklyDiv', {"+
		    "comments: false,"+
		    "disable: false,"+
			"collapse: false,"+
		    "media: 'media/',"+
		    "readOnly: false,"+
		    "scrollbars: true,"+
		    "toolbox: BLOCKLY_TOOLBOX_XML['toolbox_en'],"+
		    "trashcan: true,"+
		    "toolboxPosition: 'start',"+
		    "grid: {"+
		        "spacing: 16,"+
		        "length: 1,"+
				"colour: '#888888'," +
		        "snap: true"+
		    "},"+
		    "zoom: {"+
		        "controls: true,"+
		        "wheel: true,"+
		        "startScale: 0.7,"+
		        "maxScale: 4,"+
		        "minScale: 0.25,"+
		        "scaleSpeed: 1.1"+
		    "},"+
		    "colours: {"+
				"workspace: 'rgba(207, 237, 254, 1.0)',"+
				"flyout: '#283856',"+
				"scrollbar: '#283856',"+
				"scrollbarHover: '#283856',"+
				"insertionMarker: '#283856',"+
				"insertionMarkerOpacity: 0.6,"+
				"fieldShadow: 'rgba(255, 255, 255, 0.3)',"+
				"dragShadowOpacity: 0.6"+
		     "}"+
		"});"+
		"}"+
		//--------------英文指令结束------------------//

		//列出保存的工程
		"function listWork() {"+
			"rzweb.jsCallWebView('list:');"+
		"}"+

		//重载一个工程文件
		"function reloadWork(xml_reload) {"+
			"workspace.clear();" +
			"var xml = Blockly.Xml.textToDom(xml_reload);"+
			"Blockly.Xml.domToWorkspace(xml, workspace);"+
		"}"+
		//当用户点击保存按钮
		"function saveWork() {"+
			"if (workspace.getAllBlocks().length == 0) {"+
				"rzweb.jsCallWebView('none:');"+
				"return;"+
			"}"+
			"var xml = Blockly.Xml.workspaceToDom(workspace);"+
			"var xml_save = Blockly.Xml.domToText(xml);"+
			"rzweb.jsCallWebView('save:' + xml_save);"+
		"}"+
		
		//返回代码编辑页面
		"function backPage() {"+
			"if (workspace.getAllBlocks().length > 0) {"+
				"var xml = Blockly.Xml.workspaceToDom(workspace);"+
				"var xml_save = Blockly.Xml.domToText(xml);"+
				"rzweb.jsCallWebView('back:1' + xml_save);"+
				"return;"+
			"}"+
			"rzweb.jsCallWebView('back:0');"+
		"}"+
		
		//执行代码，并将指令集交给Java解析
		"function showCmd() {"+
			"if (workspace.getAllBlocks().length == 0) {"+
				"return;"+
			"}"+
			
			"var runBox = document.getElementById('runBox');"+
			"if (runBox.src.indexOf('event_whenflagclicked') >= 0) {"+
				"runBox.src = 'media/icons/control_stop.svg';"+
				"if (workspace.getAllBlocks().length==1 && (workspace.getTopBlocks()[0].type=='rz_logic_compare' || workspace.getTopBlocks()[0].type == 'rz_logic_boolean' || workspace.getTopBlocks()[0].type == 'rz_logic_operation') ) {" +
					//只有比较、布尔、逻辑操作积木，则不运行
					"return;" + 
				"}"+
				//生成Javascript代码
				"Blockly.JavaScript.INFINITE_LOOP_TRAP = null;"+
			    "var code = Blockly.JavaScript.blockToCode(workspace.getTopBlocks()[0]);"+
				//发送运行指令到Java端，Java端收到指令后开始解析
			    "rzweb.jsCallWebView('runC:' + code);" +
			"}"+
			" else {"+
				"runBox.src = 'media/icons/event_whenflagclicked.svg';"+    //stop停止运行
				"rzweb.jsCallWebView('exit:');" +
			"}"+
		"};\";"+
		"document.getElementsByTagName('head')[0].appendChild(script);";
	
	/**
	 * The cast below throws ClassCastException unless ctx is a BaseActivity.
	 */
	public MWebViewClient(WebView webView,Context ctx,String path) {
		super();
		this.mWebView = webView;
		this.filePath = path;
		activity = (BaseActivity) ctx;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link, whatever its scheme or host, loads in this same WebView, and returning true
		// stops the system from handling it. Each navigation therefore passes through
		// onPageStarted and onPageFinished again, and the script is injected anew.
		mWebView.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// Stays hidden until onPageFinished has run the injection, so the page is not shown before
		// Blockly.inject builds the workspace.
		view.setVisibility(View.GONE);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Running this only after the page has finished loading is needed because the script
		// appends to the head and calls Blockly.inject on blocklyDiv with BLOCKLY_TOOLBOX_XML.
		// Those must already exist in the loaded page, along with the rzweb object. In showCmd,
		// only the first top block is turned into code, so a run sends 'runC:' plus that block's
		// code. When the icon already shows stop, it sends 'exit:' instead.
		view.loadUrl("javascript:" + injectScript);
		
		view.setVisibility(View.VISIBLE);
		
		// setXML is called after the injection line above, once workspace and reloadWork have been
		// queued to exist. With a non-empty path, the host must be a ProgramActivity or the cast
		// throws.
		if (filePath != null && !"".equals(filePath)) {
			//设置XML
			((ProgramActivity)activity).setXML();
			
		}
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		// Only delegates to the base class and adds no behaviour.
		super.onLoadResource(view, url);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Delegating keeps the default WebViewClient handling, which cancels the load on any SSL
		// error.
		super.onReceivedSslError(view, handler, error);
	}
}
