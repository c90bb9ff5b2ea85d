package com.huawei.deveco.hdclib.ohos.hdc;

import com.huawei.deveco.hdclib.ohos.devices.Devices;
import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the device connector. The devices are read from the file named by the system
 * property {@code hdc.devices.file}, one a line: {@code SERIAL} for an OpenHarmony device or
 * {@code SERIAL harmony} for a HarmonyOS device. The file is read again every second; on the Swing
 * thread, a device that appears is announced before it is listed, one that goes is dropped before
 * it is announced, and one whose line changed is dropped, announced as changed, and listed again.
 */
public class HarmonyDebugConnector {
    /**
     * System property naming the device list file.
     */
    public static final String DEVICES_FILE_PROPERTY = "hdc.devices.file";

    private static final Logger LOG = Logger.getInstance(HarmonyDebugConnector.class);

    private static final List<IDeviceChangeListener> DEVICE_LISTENERS = new CopyOnWriteArrayList<>();

    private static final List<IConnectorChangeListener> CONNECTOR_LISTENERS = new CopyOnWriteArrayList<>();

    private static final Map<String, Devices> LISTED = new LinkedHashMap<>();

    private static final Map<String, String> LINES = new LinkedHashMap<>();

    static {
        readFile().forEach((serial, line) -> add(serial, line, newDevice(serial, line)));
        Timer timer = new Timer("device list", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Map<String, String> lines = readFile();
                SwingUtilities.invokeLater(() -> update(lines));
            }
        }, 1000, 1000);
    }

    private HarmonyDebugConnector() {
    }

    /**
     * Listens for devices coming, going and changing.
     */
    public interface IDeviceChangeListener {
        /**
         * A device came.
         *
         * @param device device
         */
        void deviceConnected(Devices device);

        /**
         * A device went.
         *
         * @param device device
         */
        void deviceDisconnected(Devices device);

        /**
         * A device changed.
         *
         * @param device device
         */
        void deviceChanged(Devices device);
    }

    /**
     * Listens for connector changes; the stand-in connector never changes.
     */
    public interface IConnectorChangeListener {
        /**
         * The connector changed.
         *
         * @param connector connector
         */
        void connectorChanged(HarmonyDebugConnector connector);

        /**
         * A connector was created.
         *
         * @param connector connector
         */
        void connectorCreated(HarmonyDebugConnector connector);
    }

    /**
     * Add a device listener.
     *
     * @param listener listener
     */
    public static void addDeviceChangeListener(IDeviceChangeListener listener) {
        DEVICE_LISTENERS.add(listener);
    }

    /**
     * Add a connector listener.
     *
     * @param listener listener
     */
    public static void addConnectorChangeListener(IConnectorChangeListener listener) {
        CONNECTOR_LISTENERS.add(listener);
    }

    /**
     * The devices listed now.
     *
     * @return devices in file order
     */
    public static List<Devices> getDevices() {
        synchronized (LISTED) {
            return new ArrayList<>(LISTED.values());
        }
    }

    private static Devices newDevice(String serial, String line) {
        return new Devices(serial, line.trim().endsWith(" harmony"));
    }

    private static Map<String, String> readFile() {
        Map<String, String> lines = new LinkedHashMap<>();
        String name = System.getProperty(DEVICES_FILE_PROPERTY);
        Path file = name == null || name.isEmpty() ? null : Paths.get(name);
        if (file == null || !Files.isRegularFile(file)) {
            return lines;
        }
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String trimmed = line.trim().replaceAll("\\s+", " ");
                if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                    lines.put(trimmed.split(" ")[0], trimmed);
                }
            }
        } catch (IOException e) {
            LOG.warn("cannot read device list " + file + ": " + e.getMessage());
        }
        return lines;
    }

    private static void update(Map<String, String> lines) {
        for (String serial : new ArrayList<>(LINES.keySet())) {
            String line = lines.get(serial);
            if (line == null) {
                Devices gone = remove(serial);
                gone.setOnline(false);
                DEVICE_LISTENERS.forEach(listener -> listener.deviceDisconnected(gone));
            } else if (!line.equals(LINES.get(serial))) {
                remove(serial);
                Devices changed = newDevice(serial, line);
                DEVICE_LISTENERS.forEach(listener -> listener.deviceChanged(changed));
                add(serial, line, changed);
            }
        }
        lines.forEach((serial, line) -> {
            if (!LINES.containsKey(serial)) {
                Devices device = newDevice(serial, line);
                DEVICE_LISTENERS.forEach(listener -> listener.deviceConnected(device));
                add(serial, line, device);
            }
        });
    }

    private static Devices remove(String serial) {
        LINES.remove(serial);
        synchronized (LISTED) {
            return LISTED.remove(serial);
        }
    }

    private static void add(String serial, String line, Devices device) {
        LINES.put(serial, line);
        synchronized (LISTED) {
            LISTED.put(serial, device);
        }
    }
}
