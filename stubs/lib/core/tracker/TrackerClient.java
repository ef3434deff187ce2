// Stand-in for the tracker library (an analytics service is not rebuilt here): it prints the
// server and app id it is made with and hands out an EventLogger that keeps what it is given.
package lib.core.tracker;

import android.content.Context;

public class TrackerClient {

    private final EventLogger eventLogger = new EventLogger();

    public static TrackerClient create(Context context, String server, String appId, String channel) {
        System.out.println("[tracker] client for " + appId + " at " + server);
        return new TrackerClient();
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public void setDebugEnabled(boolean enabled) {
    }
}
