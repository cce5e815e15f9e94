/*
 * Drives the FW MIDlet inside a headless emulator and checks the static state FW and M share
 * through start, drawing and keys, commands, pause and resume, rebuild, and exit. Each test relies
 * on the state the one before it left. mainThreads tells whether the canvas loop thread is alive.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// FW's state is static: the tests run in this order, and exit comes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FWTest {

    @BeforeClass
    public static void startHost() throws Exception {
        // The system class loader lets these tests read the same static fields that the running
        // MIDlet sets.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FW"});
    }

    // The live main app threads, once any that are ending have had time to end.
    static List<Thread> mainThreads() throws InterruptedException {
        // M.run sleeps 50 ms per pass, so 300 ms gives an ending loop several passes to see its
        // exit condition.
        Thread.sleep(300);
        List<Thread> found = new ArrayList<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement s : e.getValue()) {
                // A thread counts if M.run is anywhere on its stack.
                if (s.getClassName().equals("M") && s.getMethodName().equals("run")) {
                    found.add(e.getKey());
                    break;
                }
            }
        }
        return found;
    }

    @Test
    public void t1Start() throws Exception {
        assertNotNull(FW.fw);
        assertSame(M.T, Display.getDisplay(FW.fw).getCurrent());
        assertEquals(M.T.getWidth(), M.I.getWidth());
        assertEquals(M.T.getHeight(), M.I.getHeight());
        assertNotNull(M.G);
        assertEquals(0, M.KC);
        assertTrue(FW.F != null && FW.L != null && FW.A != null && FW.TB != null);
        assertEquals(1, mainThreads().size());
    }

    @Test
    public void t2MainScreen() {
        // A pixel drawn through M.G into the buffer must come out at the same spot when paint
        // copies M.I.
        M.G.setColor(0x00ff00);
        M.G.fillRect(3, 4, 1, 1);
        Image shot = Image.createImage(M.T.getWidth(), M.T.getHeight());
        M.T.paint(shot.getGraphics());
        int[] px = new int[1];
        shot.getRGB(px, 0, 1, 3, 4, 1, 1);
        // getRGB returns ARGB, so the alpha byte is masked off.
        assertEquals(0x00ff00, px[0] & 0xffffff);
        M.T.keyPressed(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, M.KC);
    }

    @Test
    public void t3Commands() {
        Command b = new Command("B", Command.BACK, 1);
        // Only the later command is expected in FW.LC.
        FW.fw.commandAction(new Command("A", Command.OK, 1), M.T);
        FW.fw.commandAction(b, M.T);
        assertSame(b, FW.LC);
    }

    @Test
    public void t4PauseResume() throws Exception {
        M t = M.T;
        FW.fw.pauseApp();
        // M.run repaints only while MP is 0, so nothing is drawn while paused.
        assertEquals(-1, FW.MP);
        FW.fw.startApp();
        assertEquals(0, FW.MP);
        assertNull(FW.LC);
        assertSame(t, M.T);
        assertEquals(1, mainThreads().size());
    }

    @Test
    public void t5Rebuild() throws Exception {
        M t = M.T;
        Image i = M.I;
        List<Thread> before = mainThreads();
        // After a rebuild the old loop sees T is no longer itself and stops, so the one thread
        // left must be new.
        FW.fw.constructorMainApp();
        FW.fw.startApp();
        assertNotSame(t, M.T);
        assertNotSame(i, M.I);
        List<Thread> after = mainThreads();
        assertEquals(1, after.size());
        assertFalse(before.contains(after.get(0)));
    }

    @Test
    public void t6Exit() throws Exception {
        FW.fw.destroyApp(true);
        assertNull(FW.fw);
        assertNull(M.I);
        assertNull(M.G);
        assertTrue(FW.F == null && FW.L == null && FW.A == null && FW.TB == null);
        // A repaint still pending after exit paints nothing, and does not fail.
        M.T.paint(Image.createImage(1, 1).getGraphics());
        // With FW.fw cleared the loop condition fails, so no loop thread remains.
        assertEquals(0, mainThreads().size());
    }
}
