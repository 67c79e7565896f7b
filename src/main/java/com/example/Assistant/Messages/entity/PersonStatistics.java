/*
 * Holds personnel statistics as seven int counters and rates with plain accessors. Each rate is
 * stored as received, not computed from the counters. Because the rates are ints they hold only
 * whole numbers, so a share such as 87.5 cannot be kept.
 */
package com.example.Assistant.Messages.entity;

public class PersonStatistics {

    /**
     * manager and managers, like worker and workers, are separate fields with separate accessors;
     * nothing here links the singular and plural values.
     */
    private int manager;
    private int managers;
    private int worker;
    private int workers;
    private int attendanceRate;
    private int workerRate;
    private int managerRate;

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getManagers() {
        return managers;
    }

    public void setManagers(int managers) {
        this.managers = managers;
    }

    public int getWorker() {
        return worker;
    }

    public void setWorker(int worker) {
        this.worker = worker;
    }

    public int getWorkers() {
        return workers;
    }

    public void setWorkers(int workers) {
        this.workers = workers;
    }

    public int getAttendanceRate() {
        return attendanceRate;
    }

    public void setAttendanceRate(int attendanceRate) {
        this.attendanceRate = attendanceRate;
    }

    public int getWorkerRate() {
        return workerRate;
    }

    public void setWorkerRate(int workerRate) {
        this.workerRate = workerRate;
    }

    public int getManagerRate() {
        return managerRate;
    }

    public void setManagerRate(int managerRate) {
        this.managerRate = managerRate;
    }
}
