// Stand-in for the init report library (an analytics service is not rebuilt here): it prints and
// keeps each report it is given.
package sdk.init.report;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InitReporter {

    public static final List<String> reports = new CopyOnWriteArrayList<>();

    public static void report(Context context, String version, String locale) {
        System.out.println("[init report] version " + version + " locale " + locale);
        reports.add(version + " " + locale);
    }
}
