/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Runs a command as root through su -c. The system property tiny.lib.shell.su names
 * another su program (default "su").
 */
package tiny.lib.misc.shell;

import java.io.IOException;
import java.io.InputStream;

public final class Shell {
    private Shell() {
    }

    public static ShellResult run(final String command) {
        final ShellResult result = new ShellResult();
        final Process process;
        try {
            process = new ProcessBuilder(System.getProperty("tiny.lib.shell.su", "su"), "-c", command)
                    .redirectErrorStream(true).start();
        } catch (final IOException e) {
            result.failedToStart = true;
            return result;
        }
        try (InputStream out = process.getInputStream()) {
            process.getOutputStream().close();
            final byte[] buffer = new byte[1024];
            while (out.read(buffer) >= 0) {
                // the output is drained so the command can finish
            }
            result.hasError = process.waitFor() != 0;
        } catch (final IOException e) {
            result.hasError = true;
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            result.hasError = true;
        }
        return result;
    }
}
