/*
 * Keeps one shared client wrapper, logs it in on a background thread, and runs a second thread
 * that polls the login state every 5 seconds. When the client reports 0, the login flag is set and
 * polling ends. If six polls (30 seconds) pass without success, a new login thread is started and
 * polling starts over. getInstance rebinds the callback listener on each call, and stop interrupts
 * whichever threads start and the poller last created.
 */
package com.example.Assistant.module.broadcast.manager;

import Fnote.FnoteInterface;

public class FnoteManager {

    private static FnoteManager instance;
    /**
     * Volatile because the polling thread writes it and callers on other threads read it through
     * isLogin().
     */
    private volatile boolean isLogin = false;
    private FnoteInterface clientInterface = new FnoteInterface();


    private FnoteManager(FnoteInterface.OnClientTaskCallbackListener listener) {
        clientInterface.setOnClientTaskCallbackListener(listener);
    }

    /**
     * Each call replaces the listener on the shared client, so callbacks go to the most recent
     * caller's listener.
     */
    public static FnoteManager getInstance(FnoteInterface.OnClientTaskCallbackListener listener) {
        if (instance == null) {
            instance = new FnoteManager(listener);
        }
        instance.clientInterface.setOnClientTaskCallbackListener(listener);
        return instance;
    }

    /**
     * Creates the two threads that stop later interrupts.
     */
    public void start() {
        loginThread = new LoginThread();
        loginThread.start();
        isLoginThread = new IsLoginThread();
        isLoginThread.start();
    }

    public void stop() {
        try {
            isLoginThread.interrupt();
            loginThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LoginThread loginThread;

    class LoginThread extends Thread{
        @Override
        public void run() {
            // A single login attempt; retries come only from IsLoginThread starting a fresh
            // LoginThread.
            clientInterface.Login("203.0.113.10", 6800, "admin", "YOUR_PASSWORD");
        }
    }


    private IsLoginThread isLoginThread;

    class IsLoginThread extends Thread{
        @Override
        public void run() {
            //检查是否登陆，设置状态
            while (true){
                // time rises 5, 10, …, 30 before each check, so the loop checks six times and
                // takes about 30 seconds.
                int time = 0;
                do {
                    time += 5;
                    try {
                        sleep(5000);
                    } catch (InterruptedException e) {
                        // An interrupt from stop during the sleep ends polling for good.
                        return;
                    }

                    int isLogin = clientInterface.isLogin();
                    if (isLogin == 0){
                        FnoteManager.this.isLogin = true;
                        return;
                    }
                } while (time < 30);
                //30秒内未登录成功，重新登录
                try {
                    // The field is overwritten so stop interrupts the newest login thread.
                    loginThread = new LoginThread();
                    loginThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public FnoteInterface getClientInterface() {
        return clientInterface;
    }

    public boolean isLogin(){
        return isLogin;
    }
}
