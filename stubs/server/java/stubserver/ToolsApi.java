package stubserver;

/** Stand-in endpoints: face lookup, cloud disk, quick photo, broadcast. */
final class ToolsApi {

    private ToolsApi() {
    }

    static void register() {
    }
}
