package aykj.net.commerce.server;

/** Endpoints of the backend stand-in for one area of the app. */
public class NewsApi {
    private final StubServer s;

    public NewsApi(StubServer s) {
        this.s = s;
    }
}
