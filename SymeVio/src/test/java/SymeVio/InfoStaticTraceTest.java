/*
 * Runs the Info and StaticTrace main classes in child JVMs and checks their output and the trace
 * file. Run builds the class path and command, starts the process from the parent of the working
 * directory with user.home set to the temporary folder, and returns the combined output. The trace
 * test switches the trace on, reads its state through Info, then switches it off.
 */
package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Info and StaticTrace run as their users start them: each in its own JVM from the project root
 * with the README's class path, and user.home in a temporary folder (the static trace file lives
 * there).
 */
class InfoStaticTraceTest
{
  static String Run(File Home, String... szArgs) throws Exception
  {
    // The third entry is the jar or folder holding javax.resource.ResourceException, found through
    // its code source.
    String szCp = String.join(File.pathSeparator, "SymeVio/target/classes", "examples/target/classes",
        new File(javax.resource.ResourceException.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    List<String> Cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                                               "-Duser.home=" + Home, "-cp", szCp));
    Cmd.addAll(List.of(szArgs));
    File Out = new File(Home, "out.txt");
    // The relative class path entries are resolved against the parent of user.dir, and stdout and
    // stderr are merged into one file that is read after the process ends.
    Process p = new ProcessBuilder(Cmd).directory(new File(System.getProperty("user.dir")).getParentFile())
        .redirectErrorStream(true).redirectOutput(Out).start();
    // A process still running after 60 seconds is killed forcibly.
    if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
    String szOut = Files.readString(Out.toPath());
    // A non-zero exit fails the test and shows the output as the message.
    assertEquals(0, p.exitValue(), szOut);
    return szOut;
  }

  @Test
  void infoShowsTheVersionTheIniFileFoundAndTheStaticTrace(@TempDir File Home) throws Exception
  {
    String szOut = Run(Home, "SymeVio.Info", "-v");
    assertTrue(szOut.contains("Version:      " + Constants.STR_VERSION + "\n"), szOut);
    assertTrue(szOut.contains("INI file:     SymeVio/target/classes/jtca.ini\n"), szOut);
    assertTrue(szOut.contains("StaticTrace:  deactivated\n"), szOut);
  }

  @Test
  void staticTraceOnCreatesTheFileInUserHomeAndOffDeletesIt(@TempDir File Home) throws Exception
  {
    File Trace = new File(Home, "tcastrace.txt");
    String szOut = Run(Home, "SymeVio.StaticTrace", "on");
    assertTrue(szOut.contains("StaticTrace activated.\nTrace file:  " + Trace.getCanonicalPath() + "\n"), szOut);
    assertTrue(Files.readString(Trace.toPath()).contains(" StaticTrace activated"));
    // A new JVM with the same user.home reports the trace as active and names the file.
    assertTrue(Run(Home, "SymeVio.Info", "-v").contains("StaticTrace:  activated     (" + Trace + ")"));

    assertTrue(Run(Home, "SymeVio.StaticTrace", "off").contains("StaticTrace deactivated.\n"));
    // Switching the trace off removes the file, not just the activation.
    assertFalse(Trace.exists());
  }
}
