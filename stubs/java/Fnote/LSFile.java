package Fnote;

/** Stand-in for Fnote's LSFile (the SDK is not served): one audio file of a broadcast task. */
public class LSFile {

    public int fId;
    public boolean fIsDir;
    public int fLength;
    public String fName;
    public String fPath;
    public int fSize;
}
