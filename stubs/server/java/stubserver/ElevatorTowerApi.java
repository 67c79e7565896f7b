package stubserver;

/** Stand-in endpoints: elevators and tower cranes. */
final class ElevatorTowerApi {

    private ElevatorTowerApi() {
    }

    static void register() {
    }
}
