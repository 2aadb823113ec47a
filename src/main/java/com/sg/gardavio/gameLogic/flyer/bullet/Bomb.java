/*
 * Bullet whose run is empty, skipping all per-frame hit and bounds checks.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

public class Bomb extends Bullet{
	
	@Override
	public void run() {
		
	}
}
