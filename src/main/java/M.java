import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class M extends Canvas implements Runnable {

    public static M T = null;
    public static Image I = null;
    public static Graphics G = null;
    public static int KC = 0;

    protected void paint(Graphics g) {
        // destroyApp may clear I while a repaint is still pending.
        Image i = I;
        if (i != null) {
            g.drawImage(i, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(int keyCode) {
        KC = keyCode;
    }

    public void run() {
        // Ends once a rebuild makes a new canvas or destroyApp clears FW.fw.
        while (T == this && FW.fw != null) {
            if (FW.MP == 0) {
                repaint();
                serviceRepaints();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }
    }
}
