// Stand-in for the old ASP.NET SignalR Java client, which no registry serves here.
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj) throws Exception;
}
