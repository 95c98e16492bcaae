// Stand-in for the analytics SDK analytics.sdk.core: keeps the events it is given in memory and
// logs them; nothing is sent.
package analytics.sdk.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's agent for one app id and collector address; its tracker records the events.
 */
public final class AnalyticsAgent {
    static final String TAG = "AnalyticsAgent";

    private static AnalyticsAgent instance;
    private static boolean started;

    final String appId;
    final String url;
    private final List<AnalyticsEvent> events = new ArrayList<AnalyticsEvent>();
    private final AnalyticsEvent tracker = new AnalyticsEvent(this);

    private AnalyticsAgent(String appId, String url) {
        this.appId = appId;
        this.url = url;
    }

    public static synchronized AnalyticsAgent init(Context context, String appId, String url) {
        if (instance == null) {
            instance = new AnalyticsAgent(appId, url);
            Log.d(TAG, "init " + appId + " " + url);
        }
        return instance;
    }

    /**
     * The sessions of the agent begin: events are recorded from now on as sent in a session.
     */
    public static synchronized void start() {
        started = true;
    }

    public AnalyticsEvent getTracker() {
        return tracker;
    }

    final synchronized void record(AnalyticsEvent event) {
        events.add(event);
        Log.d(TAG, (started ? "" : "(before start) ") + event);
    }

    /**
     * The events recorded so far.
     */
    public synchronized List<AnalyticsEvent> getEvents() {
        return new ArrayList<AnalyticsEvent>(events);
    }
}
