package com.dorvotra.ieapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Starts stubs/server/ApiServer.java once per test JVM on 127.0.0.1 with the users "demo:demo123",
 * points APIS.BaseUrl at it through the "dorvotra.baseUrl" property (before APIS is loaded) and
 * keeps what it prints, such as the OTPs it sends.
 */
final class ApiStandIn {
    static final String USER = "demo", PASSWORD = "demo123";
    static final List<String> OUTPUT = new CopyOnWriteArrayList<>();
    static String base;

    static synchronized void start() throws Exception {
        if (base != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ApiServer.java", String.valueOf(port), USER + ":" + PASSWORD)
                .redirectErrorStream(true).directory(new File(System.getProperty("user.dir"))).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        Thread reader = new Thread(() -> out.lines().forEach(OUTPUT::add));
        reader.setDaemon(true);
        reader.start();
        base = "http://127.0.0.1:" + port + "/prj/IEApp/dorvotra";
        System.setProperty("dorvotra.baseUrl", base);
        await(() -> OUTPUT.stream().anyMatch(line -> line.contains("listening")));
    }

    /** The last OTP the stand-in printed for that id. */
    static String lastOtp(String id) {
        String otp = null;
        for (String line : OUTPUT) {
            if (line.startsWith("OTP for " + id + ": ")) {
                otp = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return otp;
    }

    /**
     * Lets every AsyncTask queued so far finish (they run one after another) and runs their
     * results on the main looper.
     */
    static void settle() {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        await(done::isDone);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (Volley answers, AsyncTask results) until done holds, 20 s at most. */
    static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out; stand-in said: " + OUTPUT);
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
