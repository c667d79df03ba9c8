// Stand-in for the old ASP.NET SignalR Java client, which no registry serves here.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
