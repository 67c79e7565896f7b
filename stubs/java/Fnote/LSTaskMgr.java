package Fnote;

import java.util.List;

/** Stand-in for Fnote's LSTaskMgr (the SDK is not served): one broadcast task (27 = microphone, 28 = file). */
public class LSTaskMgr {

    public int fID;
    public String fName;
    public int fType;
    public int fAudioSourceType;
    public List<LSTerminalID> fTerminalList;
    public int fTerminalListLen;
    public short fDefaultVol;
    public List<LSFile> fFileList;
    public int fFileListLen;
}
