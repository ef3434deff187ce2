// Stand-in for the tracker library (an analytics service is not rebuilt here): it prints and
// keeps each event it is given.
package lib.core.tracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventLogger {

    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public void sendEvent(String category, String action, String label, boolean realTime) {
        record((realTime ? "realtime " : "event ") + category + "/" + action + "/" + label);
    }

    public void logEvent(String name) {
        record("log " + name);
    }

    private static void record(String line) {
        System.out.println("[tracker] " + line);
        sent.add(line);
    }
}
