// Stand-in for LeanCloud's installation record (not served here): one per process with a generated id; there is no server, so saves always succeed.
package com.avos.avoscloud;

import java.util.UUID;

public class AVInstallation {

    private static AVInstallation current;

    private final String installationId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    /** Fields only matter to the server, which the stand-in does not have. */
    public void put(String key, Object value) {
    }

    public void saveInBackground() {
    }

    /**
     * The callback runs before this returns and never gets an error, unlike LeanCloud, whose save
     * reports back only after its server answers.
     */
    public void saveInBackground(SaveCallback callback) {
        callback.done(null);
    }

    public String getInstallationId() {
        return installationId;
    }
}
