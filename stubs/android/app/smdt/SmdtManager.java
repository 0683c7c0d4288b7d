package android.app.smdt;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SMDT board's system API, a device that no registry serves. Its pins read back
 * the level last written to them, 1 or 0, and 0 for a pin never set.
 */
public class SmdtManager {
    private final Map<Integer, Boolean> levels = new HashMap<>();

    public static SmdtManager create(Context context) {
        return new SmdtManager();
    }

    public void smdtSetGpioValue(int pin, boolean value) {
        levels.put(pin, value);
    }

    public int smdtReadGpioValue(int pin) {
        return levels.getOrDefault(pin, false) ? 1 : 0;
    }
}
