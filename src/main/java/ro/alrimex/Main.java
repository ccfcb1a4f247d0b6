/*
 * Rewrites an Android manifest in place: every line holding the version code or version name gets
 * that number raised by one, and all other lines are kept unchanged. All lines are collected in
 * memory before the file is reopened for writing, because opening it for output empties it.
 */
package ro.alrimex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class Main {


    private static final String VERSION_CODE = "android:versionCode";
    private static final String VERSION_NAME = "android:versionName";

    private static String incrementVersionCode(String line) {
        // skip past the attribute name and the following =" to reach the value
        int start = line.indexOf(VERSION_CODE) + VERSION_CODE.length() + 2;
        int end = line.indexOf('"', start);
        // Only the first occurrence on the line is changed; for example, versionCode="41" becomes
        // "42".
        int versionCode = Integer.parseInt(line.substring(start, end)) + 1;
        return line.substring(0, start) + versionCode + line.substring(end);
    }

    private static String incrementVersionName(String line) {
        // skip past the attribute name and the following =" to reach the value
        int start = line.indexOf(VERSION_NAME) + VERSION_NAME.length() + 2;
        // leave the first version component untouched
        start = line.indexOf('.', start) + 1;
        int end = line.indexOf('"', start);
        // Only the part after the first dot is split, so for "1.2.9" the parts are "2" and "9".
        String[] versionParts = line.substring(start, end).split("\\.");
        String versionName = "";
        for (int i = 0; i < versionParts.length - 1; ++i) {
            versionName += versionParts[i] + ".";
        }
        // The last part is raised by one and the others are rejoined with dots: "1.2.9" becomes
        // "1.2.10".
        versionName += Integer.parseInt(versionParts[versionParts.length - 1]) + 1;
        return line.substring(0, start) + versionName + line.substring(end);
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 1) {
            List<String> lines = new ArrayList<String>();
            BufferedReader br = new BufferedReader(new FileReader(args[0]));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                if (strLine.contains(VERSION_CODE)) {
                    strLine = incrementVersionCode(strLine);
                }
                // This check runs on the already edited line, so a line holding both attributes
                // gets both changes.
                if (strLine.contains(VERSION_NAME)) {
                    strLine = incrementVersionName(strLine);
                }
                lines.add(strLine);
            }
            br.close();
            // Lines are rewritten with the platform line separator.
            PrintWriter writer = new PrintWriter(args[0]);
            for (String line : lines) {
                writer.println(line);
            }
            writer.close();
        } else {
            System.out.println("Usage: version AndroidManifest.xml");
        }
    }
}
