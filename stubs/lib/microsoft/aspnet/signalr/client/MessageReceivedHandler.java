// Stand-in for the old ASP.NET SignalR Java client, which no registry serves here.
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}
