/*
 * Gson target whose news array becomes the server list that NewsRequest2 sends to.
 */
package app.news.model;

public class NewsResponse {
    public NewsServer[] news;
}
