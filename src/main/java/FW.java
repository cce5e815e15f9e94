/*
 * Runs a MIDlet whose start and exit pass through VservManager before and after the main screen.
 * startApp hands a start-time configuration table to VservManager.showAtStart unless
 * VservManager.startMainApp is already set, in which case startMainApp runs directly. startMainApp
 * builds the shared screens and offscreen image on its first call, repaints on later calls, and
 * starts one thread on m. destroyApp clears the shared statics, then passes an end-time table to
 * VservManager.showAtEnd, while commandAction records each command in LC.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet implements CommandListener {

    /**
     * Static self-reference, set by startMainApp and cleared by destroyApp.
     */
    public static FW fw = null;
    public M m = null;
    public boolean threadStarted;
    public Display display;
    /**
     * Set to 0 each time startMainApp runs and to -1 by pauseMainApp.
     */
    public static int MP = 0;

    public static Form F = null;
    public static Displayable CD = null;
    public static Command LC = null;
    public static List L = null;
    public static Alert A = null;
    public static TextBox TB = null;
    
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    /**
     * These flags keep the start and end configuration from being built more than once; no shown
     * code resets them.
     */
    static boolean isStartInstanceRunning;
    static boolean isEndInstanceRunning;

    protected void startApp() {

        // Once VservManager.startMainApp is true, the start-time table is skipped and the main
        // screen is set up directly.
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        }
        // A second startApp call before startMainApp is set, such as a resume, returns without
        // building a new table.
        if (isStartInstanceRunning) {
            return;
        }
        isStartInstanceRunning = true;
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        (new VservManager(this, configHashTable)).showAtStart();
    }

    public void startMainApp() {
        MP = 0;
        display = Display.getDisplay(this);
        fw = this;
        LC = null;
        // Setup happens only while m is null; afterwards a call just repaints and flushes the
        // existing canvas.
        if (m == null) {
            m = new M();
            M.T = m;
            // The offscreen image takes m's current width and height, so it is sized once at
            // creation.
            M.I = Image.createImage(m.getWidth(), m.getHeight());
            M.G = M.I.getGraphics();
            M.KC = 0;

            L = new List("", Choice.IMPLICIT);
            A = new Alert("", "", null, AlertType.INFO);
            // This TextBox accepts at most 2 characters.
            TB = new TextBox("", "", 2, TextField.ANY);
            display.setCurrent(m);
            CD = m;
            try {
                m.setCommandListener(this);
            } catch (Exception ex) {
            }
            F = new Form("");
            F.setCommandListener(this);
        } else {
            m.repaint();
            m.serviceRepaints();
        }
        // The flag allows only one thread on m; constructorMainApp clears it together with m.
        if (!threadStarted) {
            new Thread(m).start();
            threadStarted = true;
        }
    }

    public void pauseApp() {
        // A pause before the main screen has started is ignored, so MP keeps its value.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void pauseMainApp() {
        MP = -1;
    }

    public void destroyApp(boolean unconditional) {
        m = null;
        M.I = null;
        M.G = null;
        CD = null;
        TB = null;
        F = null;
        A = null;
        L = null;
        fw = null;
        LC = null;
        
        // The references above are released first; this records the MIDlet passed to VservManager
        // for the end-time step.
        vservMidlet = this;
        if (isEndInstanceRunning) {
            return;
        }
        isEndInstanceRunning = true;
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");
        (new VservManager(vservMidlet, configHashTable)).showAtEnd();
    }

    public void constructorMainApp() {
        m = null;
        threadStarted = false;
    }

    public void commandAction(Command command, Displayable displayable) {
        // Only the most recent command is kept, and each new one overwrites the last; startMainApp
        // resets it to null.
        LC = command;
    }
}
