package stubs.server;

/** Stand-in for the app's content server; filled in by the server work. */
public class ContentServer {
    public static void main(String[] args) {
    }
}
