package jp.co.velralio.advop.simplecopy;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The code reaches its resources through the ids of R.java; the packaged table (the aapt step's
 * target/aapt/R.txt, one {@code int <type> <name> 0x...} line per resource) must give each
 * resource the same id.
 */
public class ResourceIdsTest {

    @Test
    public void everyPackagedIdEqualsTheFieldOfR() throws Exception {
        File table = new File(System.getProperty("basedir", "."), "target/aapt/R.txt");
        List<String> wrong = new ArrayList<String>();
        int entries = 0;
        for (String line : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length != 4 || !"int".equals(f[0])) {
                continue;
            }
            entries++;
            int packaged = Integer.parseUnsignedInt(f[3].substring(2), 16);
            try {
                Field field = Class.forName(R.class.getName() + "$" + f[1]).getField(f[2]);
                if (field.getInt(null) != packaged) {
                    wrong.add(f[1] + "/" + f[2] + ": R.java 0x" + Integer.toHexString(field.getInt(null))
                            + ", packaged " + f[3]);
                }
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                wrong.add(f[1] + "/" + f[2] + ": no field in R.java");
            }
        }
        assertTrue("no entries in " + table, entries > 0);
        assertTrue(wrong.size() + " ids differ:\n" + String.join("\n", wrong), wrong.isEmpty());
    }
}
