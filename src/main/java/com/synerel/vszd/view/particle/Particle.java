/*
 * Holds one particle's colour, radius, start point, start time, current position and velocity
 * parts; the current position begins at the start point.
 */
package com.synerel.vszd.view.particle;

public class Particle {
	int color;
	int r;
	int startX;
	int startY;
	double startTime;
	int x;
	int y;
	double vertical_v;
	double horizontal_v;
	
	public Particle(int color, int r, int startX, int startY) {
		super();
		this.color = color;
		this.r = r;
		this.startX = startX;
		this.startY = startY;
		this.x = startX;
		this.y = startY;
		this.startTime = startTime;
	}
	
	

}
