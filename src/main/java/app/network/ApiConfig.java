package app.network;

import e.E;

import h.r;

/**
 * Shared mutable network settings; client and retrofit stay null until assigned.
 */
public class ApiConfig {

    public static int timeoutSeconds = 60;

    public static E client;

    public static r retrofit;
}
