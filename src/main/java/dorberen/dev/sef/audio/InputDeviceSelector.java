package dorberen.dev.sef.audio;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.openal.ALC11;
import org.lwjgl.openal.ALUtil;
import org.lwjgl.system.MemoryUtil;

/**
 * The OpenAL capture devices, in the order OpenAL lists them. The music player screen shows them
 * and "device://N" picks the N-th.
 */
public class InputDeviceSelector {

    private static final List<String> DEVICES = new ArrayList<>();

    /** Asks OpenAL again for its capture devices. */
    public static void refresh() {
        DEVICES.clear();
        List<String> found = ALUtil.getStringList(MemoryUtil.NULL, ALC11.ALC_CAPTURE_DEVICE_SPECIFIER);
        if (found != null)
            DEVICES.addAll(found);
    }

    /** A fresh copy the caller may change. */
    public static List<String> getDeviceNames() {
        return new ArrayList<>(DEVICES);
    }

    /** The specifier of the index-th device, or null when there is no such device. */
    public static String getDeviceSpecifier(int index) {
        if (DEVICES.isEmpty())
            refresh();
        return index >= 0 && index < DEVICES.size() ? DEVICES.get(index) : null;
    }
}
