package stubserver;

/** Stand-in endpoints: labour part 2: attendance, bad records, blacklist, teams, analysis, safety education. */
final class LabourRecordApi {

    private LabourRecordApi() {
    }

    static void register() {
    }
}
