// Stand-in for the mainframe's TN3270 server (RFC 1576 / RFC 2355): one screen, answered anew for every input.
package host3270;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Listens on the loopback address (port from the first argument, default 3270), one thread per
 * client. Offers TN3270E first and falls back to TERMINAL-TYPE, END-OF-RECORD and BINARY when the
 * client refuses it; then sends a screen with a protected title and an unprotected input field, and
 * answers each inbound record with a screen showing its AID, cursor and field data.
 */
public class Host3270 implements Runnable
{
    // Telnet commands (RFC 854) and END-OF-RECORD (RFC 885)
    static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240, EOR = 239;
    // options: TRANSMIT-BINARY (RFC 856), TERMINAL-TYPE (RFC 1091), END-OF-RECORD (RFC 885), TN3270E (RFC 2355)
    static final int BINARY = 0, TTYPE = 24, OPT_EOR = 25, TN3270E = 40;
    // TERMINAL-TYPE subcommands
    static final int TT_IS = 0, TT_SEND = 1;
    // TN3270E subcommands and reason codes
    static final int ASSOCIATE = 0, CONNECT = 1, DEVICE_TYPE = 2, FUNCTIONS = 3, IS = 4, REASON = 5,
                     REJECT = 6, REQUEST = 7, SEND = 8;
    static final int INV_DEVICE_TYPE = 4, UNSUPPORTED_REQ = 7;
    // 3270 data stream: Erase/Write, WCC (keyboard restore, reset MDT), orders SBA, SF, IC
    static final int ERASE_WRITE = 0xF5, WCC = 0xC3, SBA = 0x11, SF = 0x1D, IC = 0x13;
    // field attributes: protected intensified, protected, unprotected
    static final int ATTR_TITLE = 0xE8, ATTR_TEXT = 0x60, ATTR_INPUT = 0x40;
    // 6-bit code of 12-bit buffer addresses
    static final int[] CODE = {
        0x40,0xC1,0xC2,0xC3,0xC4,0xC5,0xC6,0xC7,0xC8,0xC9,0x4A,0x4B,0x4C,0x4D,0x4E,0x4F,
        0x50,0xD1,0xD2,0xD3,0xD4,0xD5,0xD6,0xD7,0xD8,0xD9,0x5A,0x5B,0x5C,0x5D,0x5E,0x5F,
        0x60,0x61,0xE2,0xE3,0xE4,0xE5,0xE6,0xE7,0xE8,0xE9,0x6A,0x6B,0x6C,0x6D,0x6E,0x6F,
        0xF0,0xF1,0xF2,0xF3,0xF4,0xF5,0xF6,0xF7,0xF8,0xF9,0x7A,0x7B,0x7C,0x7D,0x7E,0x7F};
    // AID bytes of PF1 to PF24
    static final int[] PF = {0xF1,0xF2,0xF3,0xF4,0xF5,0xF6,0xF7,0xF8,0xF9,0x7A,0x7B,0x7C,
                             0xC1,0xC2,0xC3,0xC4,0xC5,0xC6,0xC7,0xC8,0xC9,0x4A,0x4B,0x4C};
    static final Charset EBCDIC = Charset.forName("IBM037");
    static final AtomicInteger devices = new AtomicInteger();

    final Socket socket;
    final String who;
    InputStream in;
    final ByteArrayOutputStream reply = new ByteArrayOutputStream();
    final boolean[] him = new boolean[256], us = new boolean[256];           // option in force on the client's / our side
    final boolean[] askedHim = new boolean[256], askedUs = new boolean[256]; // our DO / WILL awaits its answer
    boolean plain, sentDeviceSend, sentTtypeSend, functions, screenSent;
    String terminal, device;

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3270;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress()))
        {
            System.out.println("Host3270 listening on " + server.getLocalSocketAddress());
            for (;;)
                new Thread(new Host3270(server.accept())).start();
        }
    }

    public Host3270(Socket socket)
    {
        this.socket = socket;
        who = "Host3270 " + socket.getRemoteSocketAddress() + ": ";
    }

    public void run()
    {
        System.out.println(who + "connected");
        try (Socket s = socket)
        {
            in = new BufferedInputStream(s.getInputStream());
            ask(DO, TN3270E);                      // RFC 2355: TN3270E first, RFC 1576 when refused
            flush();
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            for (;;)
            {
                int b = next();
                if (b != IAC)
                {
                    record.write(b);
                    continue;
                }
                int cmd = next();
                if (cmd == IAC)
                    record.write(IAC);
                else if (cmd == EOR)
                {
                    received(record.toByteArray());
                    record.reset();
                }
                else if (cmd >= WILL && cmd <= DONT)
                    option(cmd, next());
                else if (cmd == SB)
                    subnegotiation(readSub());
                // NOP, GA and the like carry nothing for a 3270 session
                progress();
                flush();
            }
        }
        catch (EOFException e)
        {
        }
        catch (IOException e)
        {
            System.out.println(who + e);
        }
        System.out.println(who + "disconnected");
    }

    int next() throws IOException
    {
        int b = in.read();
        if (b < 0)
            throw new EOFException();
        return b;
    }

    void flush() throws IOException
    {
        if (reply.size() == 0)
            return;
        socket.getOutputStream().write(reply.toByteArray());
        socket.getOutputStream().flush();
        reply.reset();
    }

    void put(int... bytes)
    {
        for (int b : bytes)
            reply.write(b);
    }

    void put(String ascii)
    {
        reply.writeBytes(ascii.getBytes(StandardCharsets.US_ASCII));
    }

    void ask(int cmd, int opt)
    {
        if (cmd == DO)
            askedHim[opt] = true;
        else
            askedUs[opt] = true;
        put(IAC, cmd, opt);
    }

    /** WILL / WONT / DO / DONT from the client: an answer to our request, or a request to be answered. */
    void option(int cmd, int opt)
    {
        boolean client = cmd == WILL || cmd == WONT;   // WILL and WONT are about the client's side
        boolean on = cmd == WILL || cmd == DO;
        boolean[] state = client ? him : us, asked = client ? askedHim : askedUs;
        if (asked[opt])
        {
            asked[opt] = false;
            state[opt] = on;
        }
        else if (state[opt] != on)                     // no answer to a request for the state in force
        {
            state[opt] = on && (opt == BINARY || opt == OPT_EOR || client && (opt == TTYPE || opt == TN3270E));
            put(IAC, client ? (state[opt] ? DO : DONT) : (state[opt] ? WILL : WONT), opt);
        }
    }

    byte[] readSub() throws IOException
    {
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        for (;;)
        {
            int b = next();
            if (b == IAC && (b = next()) == SE)
                return sb.toByteArray();
            sb.write(b);                               // IAC IAC stands for 255
        }
    }

    void subnegotiation(byte[] sb)
    {
        if (sb.length >= 2 && (sb[0] & 0xFF) == TTYPE && sb[1] == TT_IS)
            terminal = new String(sb, 2, sb.length - 2, StandardCharsets.US_ASCII);
        else if (sb.length >= 3 && (sb[0] & 0xFF) == TN3270E && sb[1] == DEVICE_TYPE && sb[2] == REQUEST)
        {
            int end = 3;
            while (end < sb.length && sb[end] != CONNECT && sb[end] != ASSOCIATE)
                end++;
            String type = new String(sb, 3, end - 3, StandardCharsets.US_ASCII);
            if (end < sb.length && sb[end] == ASSOCIATE)        // printers only; none here
                put(IAC, SB, TN3270E, DEVICE_TYPE, REJECT, REASON, UNSUPPORTED_REQ, IAC, SE);
            else if (!type.startsWith("IBM-3278") && !type.startsWith("IBM-3279"))
                put(IAC, SB, TN3270E, DEVICE_TYPE, REJECT, REASON, INV_DEVICE_TYPE, IAC, SE);
            else
            {
                String name = end + 1 < sb.length ? new String(sb, end + 1, sb.length - end - 1, StandardCharsets.US_ASCII)
                                                  : String.format("LU%06d", devices.incrementAndGet());
                terminal = type;
                device = name;
                put(IAC, SB, TN3270E, DEVICE_TYPE, IS);
                put(type);
                put(CONNECT);
                put(name);
                put(IAC, SE);
            }
        }
        else if (sb.length >= 3 && (sb[0] & 0xFF) == TN3270E && sb[1] == FUNCTIONS)
        {
            // no function is supported: the empty list is agreed, any other is answered with it
            if (sb.length == 3 && sb[2] == REQUEST)
                put(IAC, SB, TN3270E, FUNCTIONS, IS, IAC, SE);
            else if (sb[2] == REQUEST)
                put(IAC, SB, TN3270E, FUNCTIONS, REQUEST, IAC, SE);
            functions = sb.length == 3 && (sb[2] == REQUEST || sb[2] == IS);
        }
    }

    /** The next negotiation step, and the first screen once the session is in 3270 mode. */
    void progress()
    {
        if (him[TN3270E] && !sentDeviceSend)
        {
            sentDeviceSend = true;
            put(IAC, SB, TN3270E, SEND, DEVICE_TYPE, IAC, SE);
        }
        if (!him[TN3270E] && !askedHim[TN3270E] && !plain)
        {
            plain = true;
            ask(DO, TTYPE);
            ask(DO, OPT_EOR);
            ask(WILL, OPT_EOR);
            ask(DO, BINARY);
            ask(WILL, BINARY);
        }
        if (him[TTYPE] && !sentTtypeSend)
        {
            sentTtypeSend = true;
            put(IAC, SB, TTYPE, TT_SEND, IAC, SE);
        }
        if (!screenSent && (him[TN3270E] ? device != null && functions
                                         : terminal != null && him[BINARY] && us[BINARY] && him[OPT_EOR] && us[OPT_EOR]))
        {
            screenSent = true;
            System.out.println(who + (him[TN3270E] ? "TN3270E " + terminal + " " + device : "TN3270 " + terminal));
            screen(List.of("No input yet."));
        }
    }

    /** An inbound record: AID, cursor address, then SBA and field data (AID only for PA keys and CLEAR). */
    void received(byte[] rec)
    {
        int p = him[TN3270E] ? 5 : 0;                  // TN3270E header; only 3270-DATA is screen input
        if (!screenSent || rec.length <= p || p == 5 && rec[0] != 0)
            return;
        int aid = rec[p] & 0xFF;
        List<String> lines = new ArrayList<>();
        lines.add(String.format("AID %s (X'%02X')", aidName(aid), aid)
                  + (rec.length >= p + 3 ? ", cursor " + pos(addr(rec[p + 1], rec[p + 2])) : ""));
        for (int i = p + 3; i < rec.length; )
        {
            String where = "";
            if (rec[i] == SBA)
            {
                if (i + 2 < rec.length)
                    where = " at " + pos(addr(rec[i + 1], rec[i + 2]));
                i = Math.min(i + 3, rec.length);
            }
            int j = i;
            while (j < rec.length && rec[j] != SBA)
                j++;
            lines.add("Field" + where + ": '" + new String(rec, i, j - i, EBCDIC) + "'");
            i = j;
        }
        System.out.println(who + String.join(" | ", lines));
        screen(lines);
    }

    static String aidName(int aid)
    {
        for (int i = 0; i < PF.length; i++)
            if (PF[i] == aid)
                return "PF" + (i + 1);
        switch (aid)
        {
            case 0x7D: return "ENTER";
            case 0x6C: return "PA1";
            case 0x6E: return "PA2";
            case 0x6B: return "PA3";
            case 0x6D: return "CLEAR";
            default:   return "AID";
        }
    }

    static int addr(byte b1, byte b2)
    {
        if ((b1 & 0xC0) == 0)                          // 14-bit binary address
            return (b1 & 0x3F) << 8 | b2 & 0xFF;
        return (b1 & 0x3F) << 6 | b2 & 0x3F;
    }

    static String pos(int a)
    {
        return String.format("%02d/%02d", a / 80 + 1, a % 80 + 1);
    }

    /** Erase/Write of a 24x80 screen: title, the given lines, the input field with the cursor; IAC EOR. */
    void screen(List<String> lines)
    {
        ByteArrayOutputStream ds = new ByteArrayOutputStream();
        if (him[TN3270E])
            ds.writeBytes(new byte[5]);                // header: 3270-DATA, no response, sequence 0
        ds.write(ERASE_WRITE);
        ds.write(WCC);
        field(ds, 0, 0, ATTR_TITLE, "TN3270 STAND-IN HOST  "
                                    + (him[TN3270E] ? "TN3270E " + terminal + " " + device : "TN3270 " + terminal));
        for (int i = 0; i < lines.size() && i < 18; i++)
            field(ds, 2 + i, 0, ATTR_TEXT, lines.get(i));
        field(ds, 21, 0, ATTR_TEXT, "Input ===>");
        field(ds, 21, 11, ATTR_INPUT, "");
        ds.write(IC);
        field(ds, 21, 79, ATTR_TEXT, "");              // ends the input field
        field(ds, 23, 0, ATTR_TEXT, "Type into the field, then press ENTER or a PF / PA key.");
        for (byte b : ds.toByteArray())
        {
            reply.write(b);
            if ((b & 0xFF) == IAC)                     // 0xFF in the data is doubled
                reply.write(IAC);
        }
        put(IAC, EOR);
    }

    static void field(ByteArrayOutputStream ds, int row, int col, int attr, String text)
    {
        int a = row * 80 + col;
        ds.write(SBA);
        ds.write(CODE[a >> 6]);
        ds.write(CODE[a & 0x3F]);
        ds.write(SF);
        ds.write(attr);
        byte[] t = text.getBytes(EBCDIC);
        ds.write(t, 0, Math.min(t.length, 79 - col));
    }
}
