package stubserver;

/** Stand-in endpoints: dust and noise monitors (raise) and slag trucks. */
final class RaiseSlagcarApi {

    private RaiseSlagcarApi() {
    }

    static void register() {
    }
}
