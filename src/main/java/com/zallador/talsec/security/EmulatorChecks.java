// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for the devices that an emulator's kernel provides.
 */
public class EmulatorChecks {

    public static final String[] pipes = {"/dev/qemu_pipe", "/dev/socket/qemud", "/dev/goldfish_pipe"};

    public static class Match {
        public final String name;
        public final File file;

        public Match(String name, File file) {
            this.name = name;
            this.file = file;
        }

        public JSONObject details() {
            JSONObject json = new JSONObject();
            try {
                json.put(name, file.lastModified());
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public List<Match> detect() {
        List<Match> found = new ArrayList<>();
        for (String pipe : pipes) {
            File file = new File(pipe);
            if (file.exists()) {
                found.add(new Match(pipe, file));
            }
        }
        return found;
    }
}
