package galvovel.e_quran.DataBAse;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The storage roots the data folder can be made under.
 */
public class ExternalStorage {

    /**
     * "sdCard" is the primary external storage. "externalSdCard" is the removable card that the
     * system names first in SECONDARY_STORAGE, only where the device has one.
     */
    public static Map<String, File> getAllStorageLocations() {
        Map<String, File> locations = new HashMap<String, File>();
        locations.put("sdCard", Environment.getExternalStorageDirectory());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null && new File(secondary.split(":")[0]).isDirectory()) {
            locations.put("externalSdCard", new File(secondary.split(":")[0]));
        }
        return locations;
    }
}
