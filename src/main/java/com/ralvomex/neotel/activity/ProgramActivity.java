/*
 * Hosts the block editor in a WebView and links it to the rest of the app. onCreate first prepares
 * the DealWithOrder runner, then reads the saved file path from the intent and sets the toolbar
 * title. It then loads the page with the rzweb bridge and a page client that receives xmlPath.
 * Once the page has loaded, MWebViewClient can call setXML to push the saved program into the page
 * through reloadWork. The hardware back key and the toolbar arrow both go through backPage, so the
 * page, not Java, decides whether leaving needs a confirmation.
 */
package com.ralvomex.neotel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActProgramBinding;
import com.ralvomex.neotel.manager.DealWithOrder;
import com.ralvomex.neotel.utils.StringUtil;
import com.ralvomex.neotel.view.MJavascriptInterface;
import com.ralvomex.neotel.view.MWebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * The block editor. Its page (assets/web/index.html) talks to Java through rzweb
 * (MJavascriptInterface). Started with "Title" and "XML_PATH" it loads that saved program; without
 * them it starts empty.
 */
public class ProgramActivity extends BaseActivity {

    private ActProgramBinding mDataBinding;
    private String programTitle = "";
    private String xmlPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(ProgramActivity.this, R.layout.act_program);
        // The runner's model must exist before the page can send runC:
        DealWithOrder.getInstance().initData();
        // xmlPath is read before initWebView because the page client is built with it. When the
        // extra is absent, getStringExtra gives null, which replaces the "" default.
        xmlPath = getIntent().getStringExtra("XML_PATH");
        initTitle();
        initWebView();
    }

    private void initTitle() {
        setProgramTitle(getIntent().getStringExtra("Title"));
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
    }

    private void initWebView() {
        WebView webView = mDataBinding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled and the interface is registered before loadUrl, so the rzweb
        // object already exists when the page's scripts run.
        webView.addJavascriptInterface(new MJavascriptInterface(ProgramActivity.this), "rzweb");
        webView.setWebViewClient(new MWebViewClient(webView, ProgramActivity.this, xmlPath));
        webView.loadUrl("file:///android_asset/web/index.html");
    }

    public String getProgramTitle() {
        return programTitle;
    }

    /**
     * Stores the title and shows it in the toolbar at once; initTitle calls this with the intent's
     * Title extra.
     */
    public void setProgramTitle(String title) {
        programTitle = title;
        mDataBinding.mtool.tvCenter.setText(title);
    }

    public WebView getWebView() {
        return mDataBinding.webView;
    }

    /**
     * @brief: Loads the program saved at XML_PATH into the workspace
     * @note: called by MWebViewClient once the page has finished loading
     */
    public void setXML() {
        try {
            // The whole file is read into memory in 1024-byte chunks and passed through
            // StringUtil.encodeString before it goes inside the double-quoted argument of
            // reloadWork. On any read or file error the trace is printed and reloadWork is never
            // called, so the workspace stays as it was.
            FileInputStream fis = new FileInputStream(xmlPath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            fis.close();
            mDataBinding.webView.loadUrl("javascript:reloadWork(\"" + StringUtil.encodeString(bos.toString()) + "\")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page decides: with blocks it asks first (back:1), otherwise it leaves (back:0).
     */
    private void backPage() {
        mDataBinding.webView.loadUrl("javascript:backPage()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished here; leaving
        // depends on the page's answer through backPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            backPage();
        }
    };
}
