/*
 * Keeps one process-wide handle to the RFBLEService bound through the application context. The
 * first initService binds the service. The connection callback then stores the service,
 * initializes it and starts autoConnect, while later initService calls connect directly.
 * releaseBLEService closes, unbinds and clears the handle, so the next initService binds again.
 * writeHex and rename act only while connected, but autoConnect, disconnect and getBLEName use the
 * handle directly and need the service to be bound first.
 */
package com.ralvomex.neotel.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralvomex.neotel.services.RFBLEService;

public class BLEServiceManager {

    /**
     * Created on the first getInstance call and kept for the life of the process. The null check
     * has no locking.
     */
    private static BLEServiceManager mManager ;
    /**
     * Non-null only between onServiceConnected and either releaseBLEService or
     * onServiceDisconnected.
     */
    private RFBLEService mBluetoothLeService;

    public static BLEServiceManager getInstance(){
        if(mManager == null) {
            mManager = new BLEServiceManager();
        }
        return mManager;
    }

    private BLEServiceManager(){
    }

    /**
     * Binding is asynchronous, so the handle stays null until onServiceConnected runs. Callers
     * must wait for that before calling the methods that use the handle directly.
     */
    public void initService() {
        if(mBluetoothLeService == null) {
            Intent gattServiceIntent = new Intent(RFActivityManager.getInstance().getApplication(), RFBLEService.class);
            RFActivityManager.getInstance().getApplication().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }else{
            autoConnect();
        }
    }

    public void autoConnect(){
        mBluetoothLeService.connect(null);
    }

    public void disconnect(){
        mBluetoothLeService.disconnect();
    }

    public void releaseBLEService(){
        if(mBluetoothLeService != null) {
            // 先关闭蓝牙，在注销服务
            mBluetoothLeService.close();
            // 服务注销
            RFActivityManager.getInstance().getApplication().unbindService(mServiceConnection);
            // An explicit unbind does not trigger onServiceDisconnected, so the handle is cleared
            // here to let initService bind again.
            mBluetoothLeService = null;
        }
    }

    // 服务处理
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast holds because the service returns its BLEBinder, which is reachable only in
            // the same process.
            mBluetoothLeService = ((RFBLEService.BLEBinder) service).getService();
            mBluetoothLeService.initialize();
            // autoConnect runs only when initialize reports success; on failure nothing connects.
            if (!mBluetoothLeService.initialize()) {
                //初始蓝牙失败
            } else
                autoConnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service's process is lost, not on unbindService.
            mBluetoothLeService = null;
        }
    };

    /**
     * Returns null before the first connection and after a release or disconnect.
     */
    public RFBLEService getBLEService(){
        return mBluetoothLeService;
    }

    /**
     * While not connected, the command is dropped without any error.
     */
    public void writeHex(byte[] cmd){
        if(isConnected()) {
            mBluetoothLeService.writeCharacteristic(cmd);
        }
    }

    /**
     * A null handle, unbound or released, counts as not connected.
     */
    public boolean isConnected(){
        if(mBluetoothLeService == null) {
            return false;
        }
        return mBluetoothLeService.isConnected();
    }

    public String getBLEName(){
        return mBluetoothLeService.getBleName();
    }

    public void rename(String name){
        // A name without the prefix gets it, so "abc" becomes "Neo_abc"; "Neo_abc" stays as it is.
        // The name is sent in the platform default charset.
        String neoName = name.startsWith("Neo_") ? name : "Neo_" + name;
        // While not connected, the prefixed name is computed but never sent.
        if(isConnected()) {
            mBluetoothLeService.renameBLE(neoName.getBytes());
        }
    }
}
