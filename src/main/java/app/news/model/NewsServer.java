package app.news.model;

/**
 * A news server: its address (host or host:port) and its "sl" flag.
 */
public class NewsServer {
    public String ip;
    public String sl;
}
