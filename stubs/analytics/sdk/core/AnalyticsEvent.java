// Stand-in for the analytics SDK analytics.sdk.core: an event (category, action, label, value,
// interactive flag), and the agent's tracker that records events.
package analytics.sdk.core;

/**
 * Built with build(...); the agent's tracker records the events sent to it.
 */
public final class AnalyticsEvent {
    private final AnalyticsAgent agent;
    public final String category;
    public final String action;
    public final String label;
    public final int value;
    public final boolean interactive;

    AnalyticsEvent(AnalyticsAgent agent) {
        this(agent, null, null, null, 0, false);
    }

    private AnalyticsEvent(AnalyticsAgent agent, String category, String action, String label, int value,
            boolean interactive) {
        this.agent = agent;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.interactive = interactive;
    }

    public static AnalyticsEvent build(String category, String action, String label, int value, boolean interactive) {
        return new AnalyticsEvent(null, category, action, label, value, interactive);
    }

    /**
     * Records the event with this tracker's agent.
     */
    public void send(AnalyticsEvent event) {
        if (agent != null) {
            agent.record(event);
        }
    }

    @Override
    public String toString() {
        return category + "/" + action + "/" + label + " value=" + value + " interactive=" + interactive;
    }
}
