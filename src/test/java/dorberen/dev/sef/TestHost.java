package dorberen.dev.sef;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.Game;

/** Starts the stand-in game for a test; the mod itself loads once per JVM, and what it logs then is kept. */
public final class TestHost {
    public static String loadLog = "";

    private TestHost() { }

    public static synchronized void start() {
        if (Game.mod == null) {
            PrintStream out = System.out;
            ByteArrayOutputStream captured = new ByteArrayOutputStream();
            System.setOut(new PrintStream(captured, true));
            try {
                Game.start();
            } finally {
                System.setOut(out);
                loadLog = captured.toString();
                out.print(loadLog);
            }
        } else {
            Game.start();
        }
    }
}
