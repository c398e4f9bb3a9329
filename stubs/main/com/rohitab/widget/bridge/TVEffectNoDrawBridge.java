package com.rohitab.widget.bridge;

/**
 * Stand-in for the com.rohitab TV widget library's focus-frame effect bridge: keeps the frame's
 * move time in ms.
 */
public class TVEffectNoDrawBridge {
	public int tranDurAnimTime;

	public void setTranDurAnimTime(int time) {
		tranDurAnimTime = time;
	}
}
