/*
 * Declares one no-argument callback, reDraw, through which an implementer can be asked to repaint.
 */
package xxx.android.example.com.mainlibrary.Custom.MkLoader.callback;

public interface InvalidateListener {

    void reDraw();

}
