// Stand-in for Unity's player (Unity is not rebuilt here): it prints each message sent to Unity
// and keeps it for a test or the example to read.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        System.out.println("[Unity] " + line);
        messages.add(line);
    }
}
