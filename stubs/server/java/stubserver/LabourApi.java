package stubserver;

/** Stand-in endpoints: labour part 1: enter a worker, roster, departed, exits, export, worker detail and edits. */
final class LabourApi {

    private LabourApi() {
    }

    static void register() {
    }
}
