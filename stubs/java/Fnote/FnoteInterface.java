package Fnote;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Fnote broadcast (PA speaker) client (the SDK is not served). It never opens a
 * connection: Login counts as logged in; each task run is recorded with a
 * new id and reported started (state 0) through the listener, a stopped one reported with state 1;
 * the microphone audio written to it is kept. Everything recorded can be read back.
 */
public class FnoteInterface {

    public interface OnClientTaskCallbackListener {
        void onClientTaskCallback(int state);
    }

    private OnClientTaskCallbackListener listener;
    private boolean loggedIn;
    private int nextTaskId = 1;
    private final List<LSTaskMgr> runTasks = new ArrayList<>();
    private final List<LSTaskMgr> stoppedTasks = new ArrayList<>();
    private final ByteArrayOutputStream micData = new ByteArrayOutputStream();

    public void setOnClientTaskCallbackListener(OnClientTaskCallbackListener listener) {
        this.listener = listener;
    }

    /** Returns 0 (logged in). */
    public synchronized int Login(String ip, int port, String user, String password) {
        this.loggedIn = true;
        return 0;
    }

    /** 0 when logged in, -1 otherwise. */
    public synchronized int isLogin() {
        return loggedIn ? 0 : -1;
    }

    /** Records the task and returns its new id, then reports it started. */
    public int RunClientMicTask(LSTaskMgr task) {
        int id;
        synchronized (this) {
            id = nextTaskId++;
            runTasks.add(task);
        }
        if (listener != null) {
            listener.onClientTaskCallback(0);
        }
        return id;
    }

    /** Records the stop and reports it. */
    public void StopClientMicTask(LSTaskMgr task) {
        synchronized (this) {
            stoppedTasks.add(task);
        }
        if (listener != null) {
            listener.onClientTaskCallback(1);
        }
    }

    /** Keeps the microphone audio sent to the running task. */
    public synchronized void writeMicData(byte[] data, int length) {
        micData.write(data, 0, length);
    }

    public synchronized List<LSTaskMgr> getRunTasks() {
        return new ArrayList<>(runTasks);
    }

    public synchronized List<LSTaskMgr> getStoppedTasks() {
        return new ArrayList<>(stoppedTasks);
    }

    public synchronized byte[] getMicData() {
        return micData.toByteArray();
    }
}
