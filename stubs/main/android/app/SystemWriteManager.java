package android.app;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the vendor firmware's SystemWriteManager service, which reads and writes sysfs
 * files. It does the same with plain file I/O; no such service is registered on other devices.
 */
public class SystemWriteManager {

    public String readSysfs(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    public boolean writeSysfs(String path, String value) {
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
