package Fnote;

/** Stand-in for Fnote's LSTerminalID (the SDK is not served): one broadcast terminal. */
public class LSTerminalID {

    public int ID;
}
