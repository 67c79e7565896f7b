package stubserver;

/** Stand-in endpoints: video projects, devices, streams, playback. */
final class VideoApi {

    private VideoApi() {
    }

    static void register() {
    }
}
