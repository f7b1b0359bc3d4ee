/*
 * Switches a trace on or off by creating or deleting a file in the user's home directory, so the
 * file's presence is the only switch state. main handles the on/off argument. Traceln appends a
 * timestamped line to the file, but only while the file exists and is writable. TraceStack adds
 * the current call stack through Traceln. All state is in static fields, which are set up in the
 * order they are declared.
 */
package SymeVio;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;

/**
 * the StaticTrace activates or deactivates the trace
 **/

class StaticTrace
{
    final static String TRACE_NAME    = "tcastrace.txt";                             // name of traced dataset
    final static String LINE_SEPARATOR= System.getProperty("line.separator");        // line separator
    final static String FILE_SEPARATOR= System.getProperty("file.separator");        // file separator
    /**
     * Falls back to "." when the property is missing or cannot be read.
     */
    final static String USER_HOME     = GetUserHome();                               // user home directoy
    /**
     * This must come after FILE_SEPARATOR, because GetFile reads it; if it came earlier, GetFile
     * would get a null separator and class initialization would fail.
     */
    final static File TRACE_FILE      = GetFile(USER_HOME);                          // trace file

        public static void main
            (   String[] args                       // program arguments
            )
    {
        System.out.println ("");
        // Any count other than exactly one argument prints the usage text.
        if (args.length == 1)
           {
             // The argument is matched case-insensitively, so "ON", "On" and "1" all activate the
             // trace.
             if (args[0].toLowerCase().equals("on") || args[0].toLowerCase().equals("1"))
                {
                 try
                    {
                     if (TRACE_FILE != null)
                        {
                         // activate static trace
                         TRACE_FILE.createNewFile();
                         // createNewFile returns false when the file already exists, so the result
                         // is judged by existence instead; a file that already exists counts as
                         // activated.
                         if (TRACE_FILE.exists())
                            {
                             if (TRACE_FILE.canWrite())
                                {
                                 System.out.println("StaticTrace activated.");
                                 System.out.println("Trace file:  " + TRACE_FILE.getCanonicalPath());
                                 // The banner is appended after any earlier trace content, because
                                 // Traceln seeks to the end of the file.
                                 Traceln ("***********************************************************");
                                 Traceln ("                   StaticTrace activated");
                                 Traceln ("***********************************************************");
                                }
                             else
                                {
                                 System.out.println("NOT allowed to write into StaticTrace file: " + TRACE_FILE.getCanonicalPath());
                                 System.out.println("StaticTrace still deactivated.");
                                }
                            }
                         else
                            {
                             System.out.println("Unable to create StaticTrace file: " + TRACE_FILE.getCanonicalPath());
                             System.out.println("StaticTrace still deactivated.");
                            }
                        }
                    }
                 catch (java.io.IOException ioe)
                    {
                     System.out.println("IOException caught: " + ioe.toString());
                    }
                 catch (SecurityException se)
                    {
                     System.out.println("SecurityException caught: " + se.toString());
                    }
                 catch (Exception e)
                    {
                     System.out.println("Exception caught: " + e.toString());
                    }
                }
             else
             if (args[0].toLowerCase().equals("off") || args[0].toLowerCase().equals("0"))
                {
                 try
                    {
                     if (TRACE_FILE != null)
                        {
                         // deactivate static trace
                         if (TRACE_FILE.exists())
                            {
                             // Once the file is gone, every later Traceln or TraceStack call
                             // returns at once without writing.
                             if (TRACE_FILE.delete())
                                {
                                 System.out.println("StaticTrace deactivated.");
                                }
                             else
                                {
                                 System.out.println("Unable to delete StaticTrace file: " + TRACE_FILE.getCanonicalPath());
                                 System.out.println("StaticTrace still activated.");
                                }
                            }
                         else
                            {
                             // A file that is already absent is reported as deactivated, not as an
                             // error.
                             System.out.println("StaticTrace deactivated.");
                            }
                        }
                    }
                 catch (SecurityException se)
                    {
                     System.out.println("SecurityException caught: " + se.toString());
                    }
                 catch (Exception e)
                    {
                     System.out.println("Exception caught: " + e.toString());
                    }
                }
             else
                {
                 System.out.println("Usage: java StaticTrace [options]");
                 System.out.println("\nwhere options include:");
                 System.out.println (" on           - activate   static trace");
                 System.out.println (" off          - deactivate static trace");
                }
            }
         else
            {
             System.out.println("Usage: java StaticTrace [options]");
             System.out.println("\nwhere options include:");
             System.out.println (" on           - activate   static trace");
             System.out.println (" off          - deactivate static trace");
            }
    } // main

    /**
     * A null or empty directory becomes the current directory, and a separator is added only when
     * missing; for example "/home/u" gives "/home/u/tcastrace.txt" on Unix. Returns null if
     * building the File throws, and callers check for that.
     */
    static File GetFile(String szDir)
    {
      String szTraceFile = szDir;
      if ((szTraceFile == null || szTraceFile.length() == 0))
         {
          szTraceFile = ".";
         }
      if (!szTraceFile.endsWith(FILE_SEPARATOR))
         {
          szTraceFile = szTraceFile + FILE_SEPARATOR;
         }
      szTraceFile = szTraceFile + TRACE_NAME;
      try
         {
          return new File(szTraceFile);
         }
         catch (Exception e)
         {
          return null;
         }
    } //GetFile

    /**
     * A SecurityException from reading the property also gives ".".
     */
    static String GetUserHome()
    {
      try
         {
          return System.getProperty("user.home",".");
         }
         catch (SecurityException e)
         {
          return ".";
         }
    }//GetUserHome

    /**
     * Opens, appends to and closes the file on each call. Returns "Trace deactivated." when the
     * file is missing or not writable, or on any exception. Otherwise it returns "Alles OK", even
     * when a write fails and the error is only printed or ignored.
     */
    static String Traceln (String szTrace)
    // This function is for the static Trace
    {
     try
        {
         if (TRACE_FILE == null || !TRACE_FILE.exists() || !TRACE_FILE.canWrite())
            {
             return "Trace deactivated.";
            }
         String  szReturn="Alles OK";
         RandomAccessFile RAF = null;

         if (TRACE_FILE != null)
            {
             try
                {
                 RAF = new RandomAccessFile(TRACE_FILE, "rw");
                 // Seeking to the current length makes each entry append to the file instead of
                 // overwriting from the start.
                 RAF.seek(RAF.length());
               }
             catch (java.io.IOException e)
                {
                 System.out.println("StaticTrace::Traceln --> Unable to open trace file: "+TRACE_FILE.getAbsolutePath());
                 System.out.println(e.toString());
                }

             long lTime = System.currentTimeMillis();
             java.sql.Time time = new java.sql.Time(lTime);
             StringBuffer szTime = new StringBuffer(time.toString()+":");
             // These checks pad the milliseconds to three digits. For 7: 7/10/10 is 0 and 7/10 is
             // 0, which gives "007". For 45 only the second check fails to hold, which gives
             // "045". The full prefix reads like "hh:mm:ss:045 ".
             if (lTime % 1000 / 10 / 10 == 0)
                {
                 szTime.append("0");
                }
             if (lTime % 1000 / 10 == 0)
                {
                 szTime.append("0");
                }
             szTime.append(lTime % 1000);

             szTime.append(" ");

             try
                {
                 // writeBytes keeps only the low byte of each char, so characters outside one byte
                 // are not written as they are.
                 RAF.writeBytes(szTime.toString());
                }
             catch (java.io.IOException e)
                {
                }

             // Ensure line-end indicator at the end

              if (!szTrace.endsWith(LINE_SEPARATOR))
                 {
                  // Adds the separator only when it is missing, so each entry ends with exactly
                  // one line end.
                  szTrace = szTrace + LINE_SEPARATOR;
                 }
             try
                {
                 RAF.writeBytes(szTrace);
                 // Close runs only if the write succeeds; the catch tries a second close so the
                 // file handle is released after a write error.
                 RAF.close();
                }
             catch (java.io.IOException e)
                {
                 System.out.println("StaticTrace::Traceln --> Error closing RandomAccessFile!");
                 System.out.flush();
                 try
                    {
                     RAF.close();
                    }
                 catch (java.io.IOException ce)
                    {
                    }
                }
            }
         return  szReturn;
        }
     catch (Exception e)
        {
         return "Trace deactivated.";
        }

    }

    /**
     * Makes an Exception only to capture the current call stack, whose first frame is TraceStack
     * itself. Appends the stack as one Traceln entry, so only the first line gets a timestamp.
     * Every exception is swallowed.
     */
    static void TraceStack(String szTrace)
    {
      try
         {
          // Returns before building the stack trace when tracing is off, so an inactive trace
          // costs only the file checks.
          if (!(TRACE_FILE != null && TRACE_FILE.exists() && TRACE_FILE.canWrite()))
             {
              return;
             }
          PrintWriter             PW = null;
          StringWriter            Sout = new StringWriter();
          PW = new PrintWriter(Sout);
          Exception ex = new Exception ("Exception for getting the Call-Stack");
          ex.printStackTrace (PW);
          PW.flush();
          PW.close();
          StringBuffer Buffer = Sout.getBuffer();

          // The separator places the caller's message on its own line, with the stack trace lines
          // below it.
          szTrace = szTrace + LINE_SEPARATOR;
          szTrace = szTrace + Buffer.toString();
          Traceln (szTrace);
         }
      catch (Exception e)
         {
         }
    }

}

// StaticTrace
