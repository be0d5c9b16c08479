/*
 * Tests the app's BLE link against Robolectric's Bluetooth shadows: startApp enables the adapter,
 * queues a scan result for a device named Neo_Robot and starts MainActivity. connect() opens
 * SearchActivity, taps the robot, offers Robot's serial service and reports the connection; later
 * steps act on the first BluetoothGatt opened for that device. Robot replies come in through the
 * GATT callback's onCharacteristicChanged, and the main looper is idled after each step so posted
 * UI work has run.
 */
package com.ralvomex.neotel.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.Robot;
import com.ralvomex.neotel.activity.MainActivity;
import com.ralvomex.neotel.activity.SearchActivity;
import com.ralvomex.neotel.manager.DealWithOrder;
import com.ralvomex.neotel.utils.BluetoothScan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The BLE link as the app joins it: Robolectric's BLE shadows are the phone, the test is the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {
    /**
     * The shadowed default adapter; every fake device and scan result in the tests comes from it.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothDevice robot;
    /**
     * The serial service's first characteristic; the robot's notifications are delivered on it.
     */
    private BluetoothGattCharacteristic serial;
    private MainActivity main;
    private SearchActivity search;

    @Before
    public void startApp() {
        shadowOf(adapter).setEnabled(true);
        robot = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(robot).setName("Neo_Robot");
        // Every test starts with the robot already in the scan results, at -60.
        seen(robot, -60);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void scanListsEachNamedDeviceOnce() {
        // The robot is seen again, and a second device has no name set; the list keeps one row,
        // the robot's.
        seen(robot, -40);
        seen(adapter.getRemoteDevice("66:77:88:99:AA:BB"), -50);
        RecyclerView list = openSearch();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Neo_Robot", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void tapConnectsAndLostLinkHidesTheName() {
        RecyclerView list = connect();
        // Once connected, the robot leaves the device list and its name shows on both the search
        // and the main screen.
        assertEquals(0, list.getAdapter().getItemCount());
        assertShown(View.VISIBLE, "Neo_Robot");

        gatt().notifyDisconnection(robot.getAddress());
        shadowOf(getMainLooper()).idle();
        // A lost link hides the name on both screens and shows the disconnected_error toast.
        assertShown(View.GONE, "Neo_Robot");
        assertEquals(main.getString(R.string.disconnected_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameWritesNeoNameThenDisconnects() throws InterruptedException {
        connect();
        // An emptied field keeps the robot's own name, with no second prefix
        rename("");
        assertArrayEquals("Neo_Robot".getBytes(), gatt().getLatestWrittenBytes());
        Thread.sleep(1100); // past the tap filter, which runs on the wall clock
        rename("Bot2");
        // A typed name gets the Neo_ prefix before it is written.
        assertArrayEquals("Neo_Bot2".getBytes(), gatt().getLatestWrittenBytes());
        assertTrue(gatt().isConnected());

        // The link stays up right after the write and is closed within 500 ms of looper time,
        // which also hides the rename entry.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(gatt().isConnected());
        assertEquals(View.GONE, search.findViewById(R.id.layout_rename).getVisibility());
    }

    @Test
    public void robotNotificationIsTheReplyOfTheWaitingCommand() throws Exception {
        connect();
        DealWithOrder.getInstance().initData();
        // The outer command carries the reply to the inner one
        Thread program = new Thread(() -> DealWithOrder.getInstance().analyzeOrder("[0xB0 [0xA5 0x01]]", true));
        program.start();
        reply(new byte[]{(byte) 0xA5, 0x01}, new byte[]{(byte) 0xA5, 7});
        // The reply byte 7 to A5 01 becomes the outer command's argument, so B0 07 must be
        // written.
        reply(new byte[]{(byte) 0xB0, 7}, new byte[]{(byte) 0xB0, 0});
        program.join(5000);
        // The run ends only after both replies arrive; join gives it 5000 ms.
        assertFalse(program.isAlive());
    }

    @Test
    public void deviceWithoutSerialServiceIsDropped() {
        openSearch().getChildAt(0).performClick();
        // The device offers only a service other than the robot's serial one, so the app drops the
        // link and shows no rename entry.
        gatt().addDiscoverableService(new BluetoothGattService(
                UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        gatt().notifyConnection(robot.getAddress());
        shadowOf(getMainLooper()).idle();
        assertFalse(gatt().isConnected());
        assertEquals(View.GONE, search.findViewById(R.id.layout_rename).getVisibility());
    }

    @Test
    public void scanFailsWithBluetoothOff() {
        shadowOf(adapter).setEnabled(false);
        final int[] failure = {0};
        BluetoothScan.startScan(true, new BluetoothScan.BluetoothScanCallBack() {
            public void onLeScanInitSuccess(int code) {
            }

            public void onLeScanInitFailure(int code) {
                failure[0]++;
            }

            public void onLeScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            }
        });
        // The failure callback has already run once by the time startScan returns.
        assertEquals(1, failure[0]);
    }

    private void seen(BluetoothDevice device, int rssi) {
        // Queues a scan result for device, with the given signal strength, on the shadow LE
        // scanner.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, rssi, 0));
    }

    private RecyclerView openSearch() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return search.findViewById(R.id.recycle_view);
    }

    /** Taps the robot in the list; the robot accepts and offers its serial service. */
    private RecyclerView connect() {
        RecyclerView list = openSearch();
        list.getChildAt(0).performClick();
        BluetoothGattService service = Robot.serialService();
        serial = service.getCharacteristics().get(0);
        gatt().addDiscoverableService(service);
        gatt().notifyConnection(robot.getAddress());
        shadowOf(getMainLooper()).idle();
        return list;
    }

    private void rename(String name) {
        search.findViewById(R.id.layout_rename).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void reply(byte[] command, byte[] answer) throws InterruptedException {
        // Polls up to 100 times every 20 ms, so about 2 s, for the program thread to write
        // command, then fails if it never did.
        for (int i = 0; i < 100 && !Arrays.equals(command, gatt().getLatestWrittenBytes()); i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(command, gatt().getLatestWrittenBytes());
        // Delivers answer as a notification on the serial characteristic, as the robot would, then
        // idles so the main thread handles it.
        gatt().getGattCallback().onCharacteristicChanged(shadowOf(robot).getBluetoothGatts().get(0), serial, answer);
        shadowOf(getMainLooper()).idle();
    }

    private ShadowBluetoothGatt gatt() {
        BluetoothGatt gatt = shadowOf(robot).getBluetoothGatts().get(0);
        return shadowOf(gatt);
    }

    private void assertShown(int visibility, String name) {
        // The search screen and the main screen must show the same link state and the same name.
        assertEquals(visibility, search.findViewById(R.id.layout_rename).getVisibility());
        assertEquals(visibility, main.findViewById(R.id.layout_ble_tips).getVisibility());
        assertEquals(name, ((TextView) search.findViewById(R.id.tv_ble_name)).getText().toString());
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_ble_name)).getText().toString());
    }
}
