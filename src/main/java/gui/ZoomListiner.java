/*
 * Callback that ZoomController calls with the new factor after rebuilding its fonts and
 * background.
 */
package gui;

import java.util.EventListener;

public interface ZoomListiner extends EventListener {
	
	public void zoom(double zoomFactor);

}
