/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. What became of a command that Shell ran.
 */
package tiny.lib.misc.shell;

public final class ShellResult {
    /** The shell could not be started at all. */
    public boolean failedToStart;

    /** The shell started, but the command failed or was refused. */
    public boolean hasError;
}
