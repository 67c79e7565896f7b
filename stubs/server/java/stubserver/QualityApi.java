package stubserver;

/** Stand-in endpoints: quality and safety inspections. */
final class QualityApi {

    private QualityApi() {
    }

    static void register() {
    }
}
