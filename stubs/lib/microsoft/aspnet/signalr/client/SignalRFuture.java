// Stand-in for the old ASP.NET SignalR Java client, which no registry serves here.
// A result that may come later: actions given to done() run once it is set.
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real SignalRFuture, this one can't be failed or cancelled.
 */
public class SignalRFuture<V> {
    private final List<Action<V>> actions = new ArrayList<>();
    private boolean isDone;
    private V result;

    public SignalRFuture<V> done(Action<V> action) {
        synchronized (this) {
            if (!isDone) {
                actions.add(action);
                return this;
            }
        }
        runAction(action);
        return this;
    }

    public void setResult(V value) {
        List<Action<V>> pending;
        synchronized (this) {
            result = value;
            isDone = true;
            pending = new ArrayList<>(actions);
            actions.clear();
        }
        for (Action<V> action : pending) {
            runAction(action);
        }
    }

    private void runAction(Action<V> action) {
        try {
            action.run(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
