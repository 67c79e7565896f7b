package stubserver;

/** Stand-in endpoints: danger sources. */
final class DangerApi {

    private DangerApi() {
    }

    static void register() {
    }
}
