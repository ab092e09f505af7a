/*
 * Keeps one process-wide instance built on the application context, so every screen shares the
 * same adapter and chosen printer. Printers are the paired devices filtered by device class.
 * getActivePrinter falls back to the first printer when none was chosen. Each send opens a new
 * RFCOMM socket to that device, writes every byte and closes it. Listeners receive the instance
 * through attachContextListener.
 */
package com.dranezo.phlebio.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * One holder for the app: the paired Bluetooth printers, the active one, and the sending of
 * bytes to it.
 */
public class BluetoothStateHolder {

    public interface BluetoothStateListener {
        void onBluetoothStateUpdate();

        void attachStateHolder(BluetoothStateHolder bluetoothStateHolder);
    }

    // Serial Port Profile, the RFCOMM service of Bluetooth label printers.
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Created on the first get and never replaced, so the chosen printer lasts as long as the
     * process.
     */
    private static BluetoothStateHolder holder;

    /**
     * Null when the system gives no BluetoothManager. In that case getPrinters is empty,
     * getActivePrinter returns null and send throws IOException.
     */
    private final BluetoothAdapter adapter;
    private BluetoothDevice activePrinter;

    private BluetoothStateHolder(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized BluetoothStateHolder get(Context context) {
        if (holder == null) {
            // Built from the application context, so the single instance keeps no reference to the
            // activity that first asked for it.
            holder = new BluetoothStateHolder(context.getApplicationContext());
        }
        return holder;
    }

    /**
     * Hands the holder to the listener at once, so callers can use it right after this call.
     */
    public static void attachContextListener(Activity activity, BluetoothStateListener listener) {
        listener.attachStateHolder(get(activity));
    }

    /**
     * Paired devices whose class is imaging (printers), or unknown. Empty when Bluetooth is off
     * or the connect permission is not granted.
     */
    public List<BluetoothDevice> getPrinters() {
        List<BluetoothDevice> printers = new ArrayList<>();
        if (adapter == null) {
            return printers;
        }
        try {
            // getBondedDevices gives null on error.
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            for (BluetoothDevice device : bonded == null ? Collections.<BluetoothDevice>emptySet() : bonded) {
                BluetoothClass bluetoothClass = device.getBluetoothClass();
                // For example, a paired headset, whose major class is audio, is skipped, while a
                // device that reports imaging or no class at all is kept.
                if (bluetoothClass == null || bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    printers.add(device);
                }
            }
        } catch (SecurityException e) {
            // When the connect permission is missing, the scan ends with the devices gathered so
            // far, usually none.
            e.printStackTrace();
        }
        return printers;
    }

    /**
     * The printer chosen in PrintActivity, or else the first paired printer; null if there is none.
     */
    public BluetoothDevice getActivePrinter() {
        // A printer chosen through setActivePrinter is never overridden. The fallback is resolved
        // once and then kept, even if that device is later unpaired.
        if (activePrinter == null) {
            List<BluetoothDevice> printers = getPrinters();
            if (!printers.isEmpty()) {
                activePrinter = printers.get(0);
            }
        }
        return activePrinter;
    }

    public void setActivePrinter(BluetoothDevice printer) {
        activePrinter = printer;
    }

    /**
     * Sends the bytes to the active printer over RFCOMM and closes the connection. It blocks, so
     * it must run off the main thread.
     */
    public void send(byte[] data) throws IOException {
        BluetoothDevice printer = getActivePrinter();
        if (printer == null) {
            throw new IOException("No paired printer");
        }
        // try-with-resources closes the socket whether connect or write fails or not, so every
        // call starts a fresh connection.
        try (BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(SPP_UUID)) {
            socket.connect();
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (SecurityException e) {
            // Rewrapped so callers catch one IOException for both permission and transport
            // failures.
            throw new IOException(e.getMessage(), e);
        }
    }
}
