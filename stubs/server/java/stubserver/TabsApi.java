package stubserver;

/** Stand-in endpoints: the tabs: personnel dashboard, roster statistics, project settings, upload report, application hub, project home, contacts, door control. */
final class TabsApi {

    private TabsApi() {
    }

    static void register() {
    }
}
