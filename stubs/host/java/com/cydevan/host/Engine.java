// Stand-in for the game engine's native side: prints and keeps, in order, each call the game code makes to it.
package com.cydevan.host;

import java.util.ArrayList;
import java.util.List;

public class Engine {
    private static final List<String> calls = new ArrayList<>();

    public static synchronized void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String call = sb.append(')').toString();
        System.out.println("engine <- " + call);
        calls.add(call);
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
